/*
 * Checks how push messages turn into screen starts. Each test builds the main screen with
 * Robolectric and drains the starts it made at launch. route() then hands it a push as a new
 * intent and returns the activity started next. The notification test broadcasts a MiPushMessage
 * to the package, so the receiver restarts the main screen carrying the message. The push JSON
 * names a screen by its type and carries that screen's data under "result".
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import entryView.list.CommonListActivity;
import entryView.list.SearchADListActivity;
import entryView.list.ShopListActivity;
import entryView.list.SpecialListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import manage.AppHost;
import stubs.server.NineServer;
import webview.GroupWebView;

/** A push names a screen by its type; a tapped notification brings it to the running main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

	private Application app;
	/**
	 * Kept so that later messages reach the same running main screen through newIntent.
	 */
	private ActivityController<MainActivity> main;

	/** The message the push SDK hands over: {"PUSH": {type, result}}. */
	private static String push(String type, String result) {
		// result is inserted as is, so the caller passes a JSON value rather than a string;
		// push("8", "{}") gives {"PUSH":{"type":"8","result":{}}}.
		return "{\"PUSH\":{\"type\":\"" + type + "\",\"result\":" + result + "}}";
	}

	/** The main screen gets the message as onNewIntent and opens the screen the type names. */
	private Intent route(String message) throws Exception {
		main.newIntent(new Intent(app, MainActivity.class).putExtra("push_msg", message).putExtra("push.type", 1));
		AppHost.idle(200);
		// Null when the main screen started nothing.
		return Shadows.shadowOf(app).getNextStartedActivity();
	}

	private void start() throws Exception {
		NineServer.startForApp();
		app = RuntimeEnvironment.getApplication();
		main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
		AppHost.idle(500);
		// The empty loop drains every start queued during launch, so the next read sees only the
		// start a push causes.
		while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	@Test
	public void aTappedNotificationOpensTheListItNames() throws Exception {
		start();
		MiPushMessage message = new MiPushMessage();
		// Flagged as notified, the case in which the receiver answers by starting the main screen.
		message.setNotified(true);
		// The title arrives URL-encoded, and the list is expected to receive it decoded.
		message.setContent(push("1", "{\"result\":{\"content\":\"7\",\"title\":\"%E7%88%86%E6%AC%BE\"}}"));
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
				.putExtra(PushMessageReceiver.KEY_MESSAGE, message));
		AppHost.idle(100);
		Intent toMain = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

		// The intent the receiver started is handed back to the main screen that is already
		// running.
		main.newIntent(toMain);
		AppHost.idle(200);
		Intent list = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(CommonListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("爆款", list.getStringExtra("title"));
	}

	@Test
	public void eachTypeOpensItsScreen() throws Exception {
		start();
		// Type 3 chooses by linkType: 1 opens the special list, and 2 opens linkUrl in
		// GroupWebView.
		assertEquals(SpecialListActivity.class.getName(), route(push("3",
				"{\"result\":{\"id\":12,\"linkType\":1,\"title\":\"s\"}}")).getComponent().getClassName());
		assertEquals(GroupWebView.class.getName(), route(push("3",
				"{\"result\":{\"id\":12,\"linkType\":2,\"linkUrl\":\"http://act.nine.example/a/3\"}}")).getComponent().getClassName());
		assertEquals(SearchADListActivity.class.getName(), route(push("6",
				"{\"result\":{\"content\":\"9\",\"title\":\"t\"}}")).getComponent().getClassName());
		assertEquals(FightGroupsActivity.class.getName(), route(push("8", "{}")).getComponent().getClassName());
		// For type 10 the source_id sits at the top level of result and is passed on to the goods
		// detail.
		Intent goods = route(push("10", "{\"source_id\":\"560000001001\",\"price\":\"30.4\"}"));
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("560000001001", goods.getStringExtra("source_id"));
		assertEquals(ShopListActivity.class.getName(), route(push("12",
				"{\"title\":\"店\",\"result\":{\"id\":6}}")).getComponent().getClassName());
		// a message that is not JSON opens nothing
		assertEquals(null, route("not json"));
	}
}
