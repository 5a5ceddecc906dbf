/*
 * Checks the cart tab of the main screen in both login states. With the isHas_see preference
 * preset, the launch path reaches MainActivity within four-second hops. Signed out, the cart tab
 * shows its login tip and starts nothing. After BaiChuanTradeHelper.login, leaving the tab and
 * returning is expected to start ShoppingCartActivity, whose web view must load the trade SDK's
 * base URL followed by /cart.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.xg.nine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import common.BaiChuanTradeHelper;
import common.PrefsHelper;
import entryView.MainActivity;
import entryView.ShoppingCartActivity;
import manage.AppHost;
import stubs.server.NineServer;

/** The cart tab: a login tip while signed out, the cart page of the trade SDK after signing in. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

	@Test
	public void cartTabShowsLoginTipThenCartPageAfterLogin() throws Exception {
		NineServer.startForApp();
		android.app.Application app = RuntimeEnvironment.getApplication();
		PrefsHelper.putBoolean2(app, "isHas_see", true);
		Activity main = AppHost.run(app.getPackageManager().getLaunchIntentForPackage("com.xg.nine"), 4);
		assertTrue(main.getClass().getName(), main instanceof MainActivity);

		clickText(main.findViewById(R.id.nav_tab_layout), "购物车");
		AppHost.idle(300);
		View tip = main.findViewById(R.id.layout_carts_login_content);
		assertEquals(View.VISIBLE, tip.getVisibility());
		// This relies on the start queue being empty here, which holds because AppHost.run pops
		// each started intent it follows.
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());

		BaiChuanTradeHelper.login(null);
		// Switching to another tab and back selects the cart tab again, now with a session, and
		// the test expects that selection to start the cart activity.
		clickText(main.findViewById(R.id.nav_tab_layout), "首页");
		clickText(main.findViewById(R.id.nav_tab_layout), "购物车");
		Intent cart = Shadows.shadowOf(app).getNextStartedActivity();
		assertNotNull(cart);
		assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
		// One second per hop is enough here because only the cart screen itself is expected to
		// run.
		Activity screen = AppHost.run(cart, 1);
		android.webkit.WebView web = screen.findViewById(R.id.web_view);
		assertEquals(AlibcBasePage.baseUrl + "/cart", Shadows.shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Unlike the version in PersonCenterTest, this climbs to the first ancestor that has a click
	 * listener and asserts that one exists, so a matching label that nothing handles fails the
	 * test instead of being skipped.
	 */
	private static boolean clickText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			View v = view;
			while (v != null && !v.hasOnClickListeners()) {
				v = (View) v.getParent();
			}
			assertNotNull(v);
			v.performClick();
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
