/*
 * Drives the first-run guide against a local stub server. Setup clears the guide-seen flag and the
 * stored user id, so the launcher intent lands on the first guide page. Each test then taps
 * through the pages with Robolectric, running the main looper through AppHost.idle after every
 * click. The server keeps the users it creates, so a test counts them before and after to find the
 * new one and check the fields the pages sent. The stored preferences confirm which id the app
 * kept.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.xg.nine.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import common.PrefsHelper;
import manage.AppHost;
import stubs.server.NineServer;

/** The first-run guide: identity and age, then hobbies, then the user made on the server and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * Application context used for preferences and for reading the next started activity from its
	 * shadow.
	 */
	private Application app;
	/**
	 * Stub server for this test; its user list grows by one for each user the app creates.
	 */
	private NineServer server;

	@Before
	public void firstRun() {
		server = NineServer.startForApp();
		app = RuntimeEnvironment.getApplication();
		// Clearing "isHas_see" and the stored user id makes the launch behave as a first run,
		// which launch() then asserts by checking for the guide page.
		PrefsHelper.putBoolean2(app, "isHas_see", false);
		PrefsHelper.putString2(app, "userid", null);
	}

	private Activity launch() throws Exception {
		// The package's launcher intent, so the start goes through the same entry activity as a
		// normal app start.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity guide = AppHost.run(launcher, 1);
		assertEquals(GuidOneActivity.class, guide.getClass());
		return guide;
	}

	private Intent nextStarted() throws Exception {
		Intent next = null;
		// Polls up to 100 times with a 100 ms idle each, so it waits at most about 10 s for a
		// start that follows a server reply, and returns null if none came.
		for (int i = 0; i < 100 && next == null; i++) {
			AppHost.idle(100);
			next = Shadows.shadowOf(app).getNextStartedActivity();
		}
		return next;
	}

	private static void tapItem(Activity activity, int position) throws Exception {
		// position indexes the list's laid-out children, so the item must already be on screen.
		RecyclerView list = activity.findViewById(R.id.gird_item);
		list.getChildAt(position).performClick();
		AppHost.idle(100);
	}

	/** A click; Butter Knife's listeners take the next click only after the main looper ran. */
	private static void tap(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		AppHost.idle(100);
	}

	private JSONObject lastUser(int before) {
		List<JSONObject> users = server.users();
		// Fails unless exactly one user was added since before was read; the newest is the last in
		// the server's list.
		assertEquals(before + 1, users.size());
		return users.get(users.size() - 1);
	}

	@Test
	public void identityAgeAndHobbiesMakeTheUserAndOpenMain() throws Exception {
		// Counted before launching, so lastUser can tell the new user apart from users left by
		// other tests.
		int before = server.users().size();
		Activity one = launch();
		tapItem(one, 1); // 在校学生
		tap(one, R.id.tv_age3); // 90后
		tap(one, R.id.tv_next_step);
		// Read straight after the tap without polling, so moving to the second page must not wait
		// on the server.
		Intent toTwo = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(GuidTwoActivity.class.getName(), toTwo.getComponent().getClassName());

		// The second page is built from the captured intent, so it gets whatever extras the first
		// page attached.
		Activity two = Robolectric.buildActivity(GuidTwoActivity.class, toTwo).setup().get();
		AppHost.idle(200);
		tapItem(two, 0); // 女装 "3"
		tapItem(two, 1); // 美妆 "25"
		tap(two, R.id.tv_next_steps);
		Intent toMain = nextStarted();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		JSONObject user = lastUser(before);
		assertEquals("2", user.getString("identity"));
		assertEquals("3", user.getString("age"));
		// Hobbies are joined with a trailing comma after each one, so two picks give "3,25,".
		assertEquals("3,25,", user.getString("hobby"));
		// The id the server assigned must be the one the app stored under "userid".
		assertEquals(user.getString("id"), PrefsHelper.getString(app, "userid", null));
	}

	@Test
	public void emptySubmitIsRefusedAndSkipMakesAnEmptyUserOnce() throws Exception {
		Activity one = launch();
		tap(one, R.id.tv_next_step);
		assertEquals("尚未选择身份", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());

		// The second page is opened directly with fixed extras, independent of what the first page
		// holds.
		Intent toTwo = new Intent(app, GuidTwoActivity.class).putExtra("identity", "1").putExtra("age", "0");
		Activity two = Robolectric.buildActivity(GuidTwoActivity.class, toTwo).setup().get();
		tap(two, R.id.tv_next_steps);
		assertEquals("尚未选择感兴趣的点！", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());

		// skip on the first page: the user is made with nothing chosen, then the main screen opens once
		int before = server.users().size();
		// Skip is tapped on the first page, which is still held from the start of this test.
		tap(one, R.id.tv_skip);
		Intent toMain = nextStarted();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		JSONObject user = lastUser(before);
		assertEquals("0", user.getString("identity"));
		assertEquals("0", user.getString("age"));
		assertNotNull(PrefsHelper.getString(app, "userid", null));
		AppHost.idle(300);
		// After a further 300 ms there is still no other start, so skipping leads to exactly one
		// main-screen start.
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());

		// next tapped again before the screen closes sends each chosen hobby once
		tapItem(two, 0); // 女装 "3"
		tap(two, R.id.tv_next_steps);
		tap(two, R.id.tv_next_steps);
		// Read from preferences: after two quick taps the single choice appears once, not
		// repeated.
		assertEquals("3,", PrefsHelper.getString(app, "hobby", null));
	}
}
