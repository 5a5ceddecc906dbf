/*
 * Checks the group-buy orders entry from signed out to signed in. The test clears the cookie and
 * the authorization, opens the group-buys screen by class name and follows its tap to
 * MyPinTuanActivity. It then taps the orders button twice. The first tap must start nothing, and
 * must send a third-party login to the stub server and leave a cookie. The second tap must open
 * the orders page in GroupWebView with the expected URL.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.config.TbAuthorization;

import com.alibaba.fastjson.JSONObject;
import com.xg.nine.R;

import common.CommonUtils;

import manage.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.NineServer;

import webview.GroupWebView;

/** "My group buys": the first tap signs in (trade SDK, then the group login), the next opens the orders. */
@RunWith(RobolectricTestRunner.class)
public class MyPinTuanActivityTest {

	@Test
	public void signsInThroughTheTradeSdkAndTheGroupLoginThenOpensTheOrders() throws Exception {
		// The server records each request as an event with its route, which the test scans later.
		NineServer server = NineServer.startForApp();
		// signed out (PrefsHelper holds its preferences statically, so they outlive other tests)
		CommonUtils.clearCookie(RuntimeEnvironment.getApplication());
		TbAuthorization.clearAuthorization(RuntimeEnvironment.getApplication());
		// Opened by class name within the app's package, not by class literal.
		Activity groups = AppHost.run(new Intent().setClassName("com.xg.nine", "entryView.FightGroupsActivity"), 1);
		groups.findViewById(R.id.tv_my_pintuan).performClick();
		Activity mine = AppHost.run(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 1);
		assertTrue(mine instanceof MyPinTuanActivity);

		mine.findViewById(R.id.btn_order_obligation).performClick();
		AppHost.idle(1500);
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		JSONObject login = null;
		// Keeps the last thirdLogin event; if none was sent, login stays null and the version
		// check fails with a NullPointerException.
		for (JSONObject e : server.events()) {
			if ("user/thirdLogin".equals(e.getString("route"))) {
				login = e;
			}
		}
		assertEquals("8", login.getString("version"));
		assertFalse(CommonUtils.isEmpty(CommonUtils.getCookie(mine)));

		// With the cookie now present, the same button goes straight to the orders page.
		mine.findViewById(R.id.btn_order_obligation).performClick();
		Intent orders = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GroupWebView.class.getName(), orders.getComponent().getClassName());
		assertEquals("http://app.mall.example/#/regiment/order/list?entry=order&type=1", orders.getStringExtra("KEY_WEBURL"));
	}
}
