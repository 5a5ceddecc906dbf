package webview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xg.nine.R;
import com.xg.nine.wxapi.WXPayEntryActivity;

import manage.AppHost;

import modules.JsBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.NineServer;

/** The group H5 page: a payment the page asks for goes to the pay SDK, and "unpaid" comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class GroupWebViewTest {

	@Test
	public void unpaidPaymentsAreReportedBackToThePage() throws Exception {
		NineServer.startForApp();
		// as the "to pay" orders button of "my group buys" opens it (AdNavigator.openGroupWebUrl)
		Activity page = AppHost.run(new Intent(RuntimeEnvironment.getApplication(), GroupWebView.class)
				.putExtra("KEY_WEBURL", "http://app.mall.example/#/regiment/order/list?entry=order&type=1")
				.putExtra("KEY_WEB_TITLE", ""), 1);
		WebView web = page.findViewById(R.id.webview_content);
		JsBridge bridge = (JsBridge) Shadows.shadowOf(web).getJavascriptInterface("H5ToMobileRequest");

		// WeChat Pay: the WeChat app answers through WXPayEntryActivity, here with the user's cancel (-2)
		String wxOrder = "p1&w2&n3&t4&Sign=WXPay&s6";
		bridge.invoke("payment", "{\"pay_type\":\"100002\",\"order_str\":\"" + wxOrder + "\"}");
		PayResp resp = new PayResp();
		resp.errCode = -2;
		Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
		JSONObject failure = waitForPaymentFailure(web);
		assertEquals("-2", failure.getString("order_status"));
		assertEquals("100002", failure.getString("pay_type"));

		// Alipay: the SDK (no Alipay app here) does not pay
		String order = Base64.encodeToString("partner=\"p1\"&out_trade_no=\"T1\"&total_fee=\"9.90\"".getBytes("UTF-8"), Base64.NO_WRAP);
		bridge.invoke("payment", "{\"pay_type\":\"100001\",\"order_str\":\"" + order + "\"}");
		failure = waitForPaymentFailure(web);
		assertEquals("100001", failure.getString("pay_type"));
		assertEquals(order, failure.getString("order_str"));
	}

	/** The JSON the app passed to the page's paymentFailure(...), waiting for the pay SDK's answer. */
	private static JSONObject waitForPaymentFailure(WebView web) throws Exception {
		String prefix = "javascript:paymentFailure(";
		for (int i = 0; i < 100; i++) {
			AppHost.idle(100);
			String js = Shadows.shadowOf(web).getLastLoadedUrl();
			if (js != null && js.startsWith(prefix)) {
				web.loadUrl("about:blank");
				return new JSONObject(js.substring(prefix.length(), js.length() - 1));
			}
		}
		throw new AssertionError("no payment result reached the page: " + Shadows.shadowOf(web).getLastLoadedUrl());
	}
}
