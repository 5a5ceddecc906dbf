/*
 * Sends a goods item that carries a coupon URL through AdNavigator.openGoodsDetail and checks that
 * ReceiveCouponActivity is what it starts. The test then runs that activity and checks that its
 * web view loaded the coupon URL and that its title is set.
 */
package entryView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import baseclass.GoodsDetail;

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

/** A goods item whose coupon is taken on the shop's coupon page opens that page in the coupon screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCouponActivityTest {

	@Test
	public void couponGoodsOpensCouponUrl() throws Exception {
		NineServer.startForApp();
		// The item carries a source id, the type values 5 and 1 and the coupon URL; with these the
		// navigator is expected to start the coupon screen.
		GoodsDetail gf = new GoodsDetail();
		gf.source_id = "560000001001";
		gf.gtype = 5;
		gf.couponUrlType = 1;
		gf.couponUrl = "http://coupon.nine.example/get?id=1001";
		// A bare Activity serves as the caller, so the started intent is read from the
		// application's shadow.
		Activity list = Robolectric.setupActivity(Activity.class);
		AdNavigator.openGoodsDetail(list, gf, 1);
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ReceiveCouponActivity.class.getName(), intent.getComponent().getClassName());

		Activity coupon = AppHost.run(intent, 1);
		WebView web = coupon.findViewById(R.id.web_view);
		// The web view must be given the coupon URL unchanged.
		assertEquals("http://coupon.nine.example/get?id=1001", Shadows.shadowOf(web).getLastLoadedUrl());
		assertEquals("领取优惠券", ((TextView) coupon.findViewById(R.id.text_title)).getText().toString());
	}
}
