package com.taobao.foundation.newxp.net;

import com.taobao.foundation.munion.base.LogUtil;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 监听跳转
 * 
 */
final class RedirectResponseListener extends LocationListener {

    /** The listener. */
    final LocationListener listener;

    /** The parent. */
    final RedirectResolver owner;

    /**
     * Instantiates a new redirect response listener.
     * 
     * @param owner
     *            the redirect resolver
     * @param listener
     *            the listener
     */
    RedirectResponseListener(
            RedirectResolver owner,
            LocationListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onLocation(String url) {
        // An empty url is dropped. A null url is still forwarded, because "".equals(null) is
        // false.
        if (!"".equals(url))
            this.listener.onLocation(url);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Errors are logged and forwarded to the wrapped listener.
        LogUtil.log("onErrorResponse ：" + error.toString());
        this.listener.onErrorResponse(error);
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Responses are only logged. The cast requires a JSONObject.
        JSONObject json = (JSONObject) response;
        LogUtil.log("onResponse ：" + json.toString());
    }
}
