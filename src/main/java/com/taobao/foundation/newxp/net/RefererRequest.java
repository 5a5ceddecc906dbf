/*
 * GET request that sends a Referer header. When it parses a response, it reports that response's
 * Location header to its LocationListener. It then returns an empty JSONObject as a success,
 * cached according to the response headers. With the redirect-following stack, the response parsed
 * here is the last one that stack returned.
 */
package com.taobao.foundation.newxp.net;

import android.text.TextUtils;

import com.taobao.foundation.munion.base.LogUtil;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * 发出有referer请求的request ""的referer请求
 * 
 */
public final class RefererRequest extends JsonRequest {

    /** Referer header field. */
    private String referer = "";

    /**
     * Kept separately because JsonRequest's listener is private and typed only as
     * JsonResponseListener, which has no onLocation.
     */
    private LocationListener listener;

    public RefererRequest(String url, LocationListener listener) {
        super(url, listener, (byte) 0);// 上级listener传递
        this.listener = listener;// 保存listener
    }

    /**
     * Sets the referer.
     * 
     * @param referer
     *            the new referer
     */
    public final void setReferer(String referer) {
        // Null and empty both become "", so the header is always present, if possibly blank.
        if (TextUtils.isEmpty(referer)) {
            referer = "";
        }
        this.referer = referer;// 来源页面地址
    }

    @Override
    public final Map<String, String> getHeaders() {
        // 使用Referer请求
        Map<String, String> headers = super.getHeaders();
        LogUtil.log("referer : " + this.referer);
        // Added to the fresh map from the superclass, so the Accept header is kept.
        headers.put("referer", this.referer);

        // 起始参数
        final HttpParams params = new BasicHttpParams();

        return headers;
    }

    @Override
    protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // --获取跳转链接--
        String url = response.headers.get("Location");
        // An empty Location is not reported to the listener.
        if (this.listener != null && !"".equals(url))
            this.listener.onLocation(url);

        // The body is discarded, since the useful result is the location already delivered through
        // onLocation.
        return Response.success(new JSONObject(),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
