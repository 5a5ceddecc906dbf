/*
 * Starts the app as a returning user and checks the main screen: switching tabs through
 * CommonTabLayout, the dot on the second tab, the update dialog and the two-step back exit. Setup
 * marks the guide as seen and clears the stored "1002" value. start() writes the stored "runtime"
 * value, then launches through the launcher intent. Tabs and their dots are reached through the
 * tab layout's view tree, and shown() finds the fragment visible in the container.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.xg.nine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import common.PrefsHelper;
import fragment.PersonCenterFragment;
import fragment.ShoppingCartFragment;
import manage.AppHost;
import stubs.server.NineServer;

/** The main screen as the splash opens it: four tabs, their dots, the update offer, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;

	@Before
	public void guideSeen() {
		NineServer.startForApp();
		app = RuntimeEnvironment.getApplication();
		PrefsHelper.putBoolean2(app, "isHas_see", true);
		// With nothing stored under "1002", the first start shows the dot on the second tab.
		PrefsHelper.putString2(app, "1002", null);
	}

	private MainActivity start(String runtime) throws Exception {
		// Written before launch; the comment-prompt test relies on the activity reading and
		// rewriting this value.
		PrefsHelper.putString2(app, "runtime", runtime);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return (MainActivity) AppHost.run(launcher, 5);
	}

	private static View tab(MainActivity main, int position) {
		CommonTabLayout tabs = main.findViewById(R.id.nav_tab_layout);
		// The tab layout's first child holds one view per tab, so position counts tabs left to
		// right.
		return ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
	}

	private static boolean dotShown(MainActivity main, int position) {
		// The second child of a tab view is the dot; only VISIBLE counts as shown, so both GONE
		// and INVISIBLE read as hidden.
		return ((ViewGroup) tab(main, position)).getChildAt(1).getVisibility() == View.VISIBLE;
	}

	private static Fragment shown(FragmentActivity activity) {
		Fragment visible = null;
		// Walks every fragment the support manager holds and keeps those in the container that are
		// not hidden; the inline assertion fails if two are visible, and null comes back if none
		// is.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f.getId() == R.id.fl_container && !f.isHidden()) {
				assertEquals("one tab shown at a time", null, visible);
				visible = f;
			}
		}
		return visible;
	}

	@Test
	public void fourTabsSwitchTheDotFollowsTheServerAndTheUpdateIsOffered() throws Exception {
		MainActivity main = start("0");
		// update check against the server: version 1 < 20
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", Shadows.shadowOf(update).getTitle().toString());
		// the config's navigat_date "1002" puts a dot on the hot tab until it is opened
		assertTrue(dotShown(main, 1));
		// A reference comparison: the home tab must be the exact fragment the activity keeps in
		// its field.
		assertTrue(shown(main) == main.homeFragment);

		tab(main, 1).performClick();
		AppHost.idle(300);
		assertTrue(shown(main) == main.hotFragment);
		assertFalse(dotShown(main, 1));
		// Opening the tab stores this value under "1002", and that is what keeps the dot off on
		// the next start.
		assertEquals("1800010800", PrefsHelper.getString(app, "1002", null));

		tab(main, 2).performClick();
		AppHost.idle(300);
		assertTrue(shown(main) instanceof ShoppingCartFragment);
		tab(main, 3).performClick();
		AppHost.idle(300);
		assertTrue(shown(main) instanceof PersonCenterFragment);
		tab(main, 0).performClick();
		AppHost.idle(300);
		assertTrue(shown(main) == main.homeFragment);

		// the next start with the same value shows no dot
		assertFalse(dotShown(start("0"), 1));
	}

	@Test
	public void backTwiceExitsAfterTheCommentPromptOfTheFifthStart() throws Exception {
		// parise_num of the server's config is "5": the fifth start asks for a comment on the first back
		MainActivity main = start("4");
		main.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The first back shows the prompt and also rewrites the stored "runtime" value.
		assertEquals("51", PrefsHelper.getString(app, "runtime", null));
		ShadowDialog.getLatestDialog().dismiss();
		// After the prompt, one back only toasts the exit hint and leaves the activity running;
		// the next back finishes it.
		main.onBackPressed();
		assertEquals(app.getString(R.string.str_app_exit_confirm), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
