package com.taobao.foundation.newxp.common;

import android.content.Context;

import com.taobao.foundation.newxp.net.AdRequestQueue;
import com.taobao.foundation.newxp.net.CookieHttpClientStack;
import com.taobao.foundation.newxp.net.RedirectFollowingClientStack;
import com.taobao.foundation.newxp.net.RequestAdder;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import java.net.ProxySelector;

/**
 * The ad client's shared state: the query queue (ad requests) and the redirect queue (click
 * redirects), both sharing one cookie store. init must run before either queue is used.
 */
public class AlimmContext {
	private static AlimmContext aliContext = null;

	private AdRequestQueue mQueryQueue = null;
	private AdRequestQueue redirectQueue = null;

	public static synchronized AlimmContext getAliContext() {
		if (aliContext == null) {
			aliContext = new AlimmContext();
		}
		return aliContext;
	}

	/**
	 * Builds the two queues on the first call; later calls do nothing.
	 */
	public synchronized void init(Context context) {
		if (mQueryQueue != null) {
			return;
		}
		Context app = context.getApplicationContext();
		CookieStore cookies = new BasicCookieStore();
		CookieHttpClientStack queryStack = new CookieHttpClientStack(newClient());
		queryStack.setCookieStore(cookies);
		RedirectFollowingClientStack redirectStack = new RedirectFollowingClientStack(newClient());
		redirectStack.setCookieStore(cookies);
		mQueryQueue = new AdRequestQueue(app, queryStack);
		redirectQueue = new AdRequestQueue(app, redirectStack);
	}

	/**
	 * A client that takes the system proxy settings, as the platform's own HttpClient does.
	 */
	private static DefaultHttpClient newClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
				ProxySelector.getDefault()));
		return client;
	}

	public RequestAdder getmQueryQueue() {
		return mQueryQueue;
	}

	public RequestAdder getRedirctQueue() {
		return redirectQueue;
	}
}
