/*
 * Opens CommonWebView on a stub URL and calls the JsBridge that the page registers as
 * H5ToMobileRequest, invoking invoke(method, json) directly as page script would. The first test
 * checks the common query parameters appended to the URL and the session-id reply with its login
 * side effects. It then checks the goods and H5 page launches, the chat setting and the share
 * sheet, reading each launch back as the next started intent. The second test checks that unknown
 * methods, malformed JSON and an unsupported argument return null and load nothing into the web
 * view.
 */
package modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.xg.nine.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import common.CommonUtils;
import entryView.GoodsDetailActivity;
import entryView.ShareActivity;
import manage.AppHost;
import stubs.server.NineServer;
import webview.CommonWebView;

/** An H5 page in the app's web view, with the common parameters, calling the app through its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

	@Test
	public void pageGetsCommonParamsAndCallsTheApp() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		Activity page = AppHost.run(new Intent(app, CommonWebView.class)
				.putExtra("KEY_WEBURL", "http://h5.nine.example/act?id=7"), 1);
		WebView web = page.findViewById(R.id.webview_content);
		String url = Shadows.shadowOf(web).getLastLoadedUrl();
		// The page URL already has a query, so the app's parameters follow with &: pkg and uid
		// come first, and v, c and platform come later; the uid value itself is not checked.
		assertTrue(url, url.startsWith("http://h5.nine.example/act?id=7&pkg=" + CommonUtils.packageName + "&uid="));
		assertTrue(url, url.contains("&v=" + CommonUtils.apiVersion + "&c=" + CommonUtils.channel + "&platform=android"));
		JsBridge bridge = (JsBridge) Shadows.shadowOf(web).getJavascriptInterface("H5ToMobileRequest");

		// no session yet: an empty id, and the trade login then the group login run
		JSONObject reply = new JSONObject(bridge.invoke("getSessionId", "{\"from\":2}"));
		// Without a session the reply still names its method, but session_id is JSON null.
		assertEquals("getSessionId", reply.getString("name"));
		assertTrue(reply.isNull("session_id"));
		// Polls up to 50 times at 100 ms each, about 5 seconds, for the cookie that the login
		// leaves behind.
		for (int i = 0; i < 50 && CommonUtils.getCookie(app) == null; i++) {
			AppHost.idle(100);
		}
		assertTrue(AlibcLogin.getInstance().isLogin());
		reply = new JSONObject(bridge.invoke("getSessionId", "{}"));
		assertFalse(reply.getString("session_id").isEmpty());
		// Once logged in, the reported session id is exactly the stored cookie.
		assertEquals(CommonUtils.getCookie(app), reply.getString("session_id"));
		AppHost.idle(100);
		// The reply is also delivered to the page: after idling, the last loaded URL is a
		// javascript: call of responseCallback with the JSON text of the second reply in single
		// quotes.
		assertEquals("javascript:responseCallback('" + reply + "')", Shadows.shadowOf(web).getLastLoadedUrl());

		// open a goods item by id: the detail screen gets its coupon extras
		bridge.invoke("openTaobaoByID", "{\"pid\":\"1001\",\"source_id\":\"560000001001\",\"price\":\"30.4\",\"goods_type\":5,"
				+ "\"result\":{\"coupon_url\":\"http://coupon.nine.example/get?id=1001\",\"num\":100,\"coupon_price\":3}}");
		Intent goods = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("560000001001", goods.getStringExtra("source_id"));
		assertEquals("3", goods.getStringExtra("coupon_price"));
		assertEquals("http://coupon.nine.example/get?id=1001", goods.getStringExtra("conpon_url"));

		// an H5 goods opens its URL in a web page; chat opens the conversation of the setting id
		bridge.invoke("activityGoods", "{\"pid\":\"1002\",\"goods_type\":1,\"url\":\"http://h5.nine.example/goods?id=1002\"}");
		Intent h5 = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(CommonWebView.class.getName(), h5.getComponent().getClassName());
		assertEquals("http://h5.nine.example/goods?id=1002", h5.getStringExtra("KEY_WEBURL"));
		// xnKFChat returns a non-null reply and registers the given setting id as the first entry
		// of the chat SDK's setting list.
		assertNotNull(bridge.invoke("xnKFChat", "{\"settingid\":\"kf_9_1\",\"goodsTitle\":\"Dress\"}"));
		assertEquals("kf_9_1", Ntalker.getInstance().getSettingInfoList().get(0).get("settingid"));

		// share: the share sheet opens with the page's content
		bridge.invoke("popupShareView", "{\"title\":\"Act\",\"link\":\"http://h5.nine.example/act?id=7\",\"desc\":\"d\",\"goods_id\":\"9\"}");
		// The test idles before reading the share intent, so the start need not happen inside
		// invoke itself.
		AppHost.idle(100);
		Intent share = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("Act", share.getStringExtra("KEY_SHARE_TITLE"));
		assertEquals("9", share.getStringExtra("KEY_GOODS_ID"));
	}

	@Test
	public void unknownOrMalformedCallsGetNoReply() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		Activity page = AppHost.run(new Intent(app, CommonWebView.class)
				.putExtra("KEY_WEBURL", "http://h5.nine.example/act?id=7"), 1);
		WebView web = page.findViewById(R.id.webview_content);
		JsBridge bridge = (JsBridge) Shadows.shadowOf(web).getJavascriptInterface("H5ToMobileRequest");
		// Captures the URL loaded so far, so the later equality check proves that none of the
		// calls below loaded a callback.
		String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
		assertNull(bridge.invoke("noSuchMethod", "{}"));
		assertNull(bridge.invoke("openTaobaoUrl", "not json"));
		assertNull(bridge.invoke("sendCloseBrocatest", "home"));
		AppHost.idle(100);
		assertEquals(loaded, Shadows.shadowOf(web).getLastLoadedUrl());
		// setGoBackView is a known method with valid JSON, so unlike the calls above it returns a
		// reply.
		assertNotNull(bridge.invoke("setGoBackView", "{\"is_show\":0}"));
	}
}
