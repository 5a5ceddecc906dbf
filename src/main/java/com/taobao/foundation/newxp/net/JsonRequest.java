/*
 * Volley GET request that asks for a browser-style Accept header, declares a UTF-8 JSON content
 * type, and hands a JSONObject to a JsonResponseListener. The body is always null, because the
 * only constructor that sets it sets null, so no payload is ever sent. Parsing returns no response
 * here; subclasses such as RefererRequest supply their own parseNetworkResponse.
 */
package com.taobao.foundation.newxp.net;

import com.taobao.foundation.munion.base.JsonResponseListener;
import com.taobao.foundation.munion.base.LogUtil;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求任意网址，返回json格式的request
 * 
 */
public class JsonRequest extends Request<JSONObject> {

    /** Charset for request. */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /** Content type for request. */
    private static final String CONTENT_TYPE_JSON = String.format(
            "application/json; charset=%s", PROTOCOL_CHARSET);
    /**
     * Never reassigned, so the JSON content type is reported on every request.
     */
    private String contentType = CONTENT_TYPE_JSON;

    /** Post and put body; may be null. */
    private final String body;

    /** Response listener for this JsonRequest. */
    private final JsonResponseListener listener;

    private JsonRequest(String url, JsonResponseListener listener) {
        // The listener is also Volley's error listener, so failures reach the same object as
        // successes.
        super(Request.Method.GET, url, listener);
        this.listener = listener;
        this.body = null;
    }

    /**
     * The byte argument is ignored; it only gives a public signature distinct from the private
     * constructor.
     */
    public JsonRequest(String url, JsonResponseListener listener, byte unused) {
        this(url, listener);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        final JSONObject json = (JSONObject) response;
        // With no listener, the parsed response is silently dropped.
        if (listener != null) {
            listener.onResponse(json);
        }
    }

    @Override
    public String getPostBodyContentType() {
        // The older post-body methods delegate to the current ones, so both Volley code paths
        // report the same type and body.
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body yields null bytes, meaning nothing is written.
            return body == null ? null : body.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            LogUtil.error("Unsupported Encoding while trying to get the bytes of %s using %s",
                    body, PROTOCOL_CHARSET);
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map on each call lets subclasses add headers without touching other requests.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept",
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return null;
    }
}
