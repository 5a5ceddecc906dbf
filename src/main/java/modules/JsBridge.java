package modules;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.json.JSONObject;

import common.CommonUtils;

/**
 * H5页面调用app方法的桥:页面js调用 window.H5ToMobileRequest.invoke(name, params),
 * the bridge runs the method of that name, taking the params string and giving a JSONObject, on an
 * H5ToMobileRequest from the package it was given. The reply is returned to the caller as text and
 * also posted to the page as javascript:responseCallback('reply'), with "name" set to the method.
 */
public class JsBridge {
	private final WebView webView;
	private final Object target;

	/**
	 * @param pkg package holding H5ToMobileRequest, e.g. "modules"
	 */
	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public JsBridge(WebView webView, String pkg) {
		this.webView = webView;
		Object request = null;
		try {
			Class<?> cls = Class.forName(pkg + ".H5ToMobileRequest");
			request = cls.getConstructor(Context.class).newInstance(webView.getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.target = request;
		if (target != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(this, target.getClass().getSimpleName());
		}
	}

	/**
	 * Unknown names, and methods that are not String -> JSONObject, give null and post nothing.
	 */
	@JavascriptInterface
	public String invoke(String name, String params) {
		CommonUtils.log('i', "XG--->JsBridge,invoke " + name + ",params=" + params);
		JSONObject reply = null;
		try {
			Method method = target.getClass().getMethod(name, String.class);
			if (method.getReturnType() == JSONObject.class) {
				reply = (JSONObject) method.invoke(target, params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (reply == null) {
			return null;
		}
		try {
			if (!reply.has("name")) {
				reply.put("name", name);
			}
		} catch (Exception e) {
		}
		final String text = reply.toString();
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:responseCallback('"
						+ text.replace("\\", "\\\\").replace("'", "\\'") + "')");
			}
		});
		return text;
	}
}
