/*
 * Robolectric tests that open GoodsDetailActivity through AdNavigator.openGoodsDetail from a bare
 * activity. The first test checks the item page URL built on the trade SDK's base URL. It also
 * checks that the coupon dialog opens once, when page progress passes half. Finally it checks the
 * cursor icon and the share intent. The second test checks that goods without a coupon get no
 * dialog and a hidden cursor. goods builds the GoodsDetail, and texts gathers every TextView's
 * text for substring checks.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import baseclass.GoodsDetail;

import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.xg.nine.R;

import common.AdNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import manage.AppHost;
import stubs.server.NineServer;

/** A goods item opened from a list: its page through the trade SDK, the coupon dialog, the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

	@Test
	public void showsGoodsPageCouponDialogAndShares() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		GoodsDetailActivity detail = open(goods("560000001001", 3));
		// The page's WebView is the first child of the layout_webview container.
		WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_webview)).getChildAt(0);
		assertEquals(AlibcBasePage.baseUrl + "/item/detail?id=560000001001", Shadows.shadowOf(web).getLastLoadedUrl());

		// the dialog waits for the page to pass half, and shows once
		Dialog dialog = detail.couponDialog; // an ad alert may show over it
		// The chrome client is taken from the shadow, so calling onProgressChanged directly acts
		// as page load progress.
		WebChromeClient chrome = Shadows.shadowOf(web).getWebChromeClient();
		// At exactly 50 the dialog stays closed, so it needs progress above half.
		chrome.onProgressChanged(web, 50);
		assertFalse(dialog.isShowing());
		chrome.onProgressChanged(web, 60);
		assertTrue(dialog.isShowing());
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("3元优惠券"));
		dialog.dismiss();
		// Progress reaching 100 after a dismiss does not reopen it, so the dialog shows only once.
		chrome.onProgressChanged(web, 100);
		assertFalse(dialog.isShowing());
		AppHost.idle(100);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imageview_cursor).getVisibility());

		detail.findViewById(R.id.imageview_goods_share).performClick();
		Intent share = null;
		// The share screen is started asynchronously, so this polls up to 50 times, 100ms apart.
		for (int i = 0; i < 50 && share == null; i++) {
			AppHost.idle(100);
			share = Shadows.shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(share);
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("韩版连衣裙A款", share.getStringExtra("KEY_SHARE_TITLE"));
		// 27.4 is the price 30.4 minus the 3 coupon.
		assertEquals("券后仅需27.4元", share.getStringExtra("KEY_SHARE_CONTENT"));
		assertEquals("http://share.nine.example/goods?id=560000001001", share.getStringExtra("KEY_SHARE_URL"));
	}

	@Test
	public void goodsWithoutCouponGetsNoDialog() throws Exception {
		NineServer.startForApp();
		GoodsDetailActivity detail = open(goods("560000001002", 0));
		assertNull(detail.couponDialog);
		assertEquals(View.GONE, detail.findViewById(R.id.imageview_cursor).getVisibility());
	}

	private static GoodsDetail goods(String sourceId, int couponPrice) {
		GoodsDetail gf = new GoodsDetail();
		gf.source_id = sourceId;
		// The type, coupon count and coupon URL all switch together on couponPrice. Without a
		// coupon the URL is null.
		gf.gtype = couponPrice > 0 ? 5 : 1;
		gf.price = "30.4";
		gf.couponNum = couponPrice > 0 ? 100 : 0;
		gf.couponPrice = couponPrice;
		gf.couponUrl = couponPrice > 0 ? "http://coupon.nine.example/get?id=" + sourceId : null;
		return gf;
	}

	private static GoodsDetailActivity open(GoodsDetail gf) throws Exception {
		Activity list = Robolectric.setupActivity(Activity.class);
		AdNavigator.openGoodsDetail(list, gf, 1);
		// openGoodsDetail only starts an intent; its target is checked before it is run.
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		return (GoodsDetailActivity) AppHost.run(intent, 1);
	}

	/**
	 * Depth-first, with a newline after each TextView's text, so the result is meant for contains
	 * checks.
	 */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
