package com.taobao.foundation.newxp.net;

import com.taobao.foundation.newxp.common.AlimmContext;

/**
 * 跳转获取URI
 */
public final class RedirectResolver {
    /**
     * Resolve url redirect url.
     * 
     * @param url
     *            the url
     * @param referer
     *            the referer
     * @param listener
     *            the location listener
     */
    public final void resolveRedirect(String url, String referer,
            LocationListener listener) {

        RedirectResponseListener redirectResponseListener = new RedirectResponseListener(this,
                listener);

        // 发出URI请求--Referer请求,添加referer
        RefererRequest request = new RefererRequest(url, redirectResponseListener);
        request.setReferer(referer);
        RequestAdder redirectQueue = AlimmContext.getAliContext()
                .getRedirctQueue();
        // The cast requires the redirect queue to be an AdRequestQueue. Any other RequestAdder
        // throws ClassCastException.
        AdRequestQueue rq = (AdRequestQueue) redirectQueue;
        // Both settings go on the shared queue before add, so this request runs with them.
        rq.setFollowRedirects(true);
        rq.setAllowedHost("simba.taobao.com");
        redirectQueue.add(request);
    }
}
