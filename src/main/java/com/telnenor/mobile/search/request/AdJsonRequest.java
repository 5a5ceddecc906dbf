/*
 * A Volley GET request whose reply body is read as one JSON object and sent to an AdCallback.
 */
package com.telnenor.mobile.search.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdJsonRequest extends Request<JSONObject> {

	/**
	 * 持有者的引用 _
	 */
	private final AdCallback<JSONObject> listener;

	/**
	 * Http Get 构造方法 _
	 */
	public AdJsonRequest(String url, AdCallback<JSONObject> listener) {
		// 0: GET
		super(0, url, listener);
		this.listener = listener;
	}

	/**
	 * Response解析
	 */
	@Override
	protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> resultResp;
		try {
			// The charset comes from the response headers before the bytes are decoded.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// Cache settings are also taken from the headers, so Volley's cache follows the
			// server.
			resultResp = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset or JSON that will not parse both turn into a ParseError, which
			// Volley passes to the error callback.
			resultResp = Response.error(new ParseError(e));
		} catch (JSONException e) {
			resultResp = Response.error(new ParseError(e));
		}
		return resultResp;
	}

	/**
	 * 唤醒回调函数 _
	 */
	@Override
	protected final void deliverResponse(JSONObject response) {
		if (listener != null) {
			// Only successful parses get here.
			listener.onResponse(response);
		}
	}
}
