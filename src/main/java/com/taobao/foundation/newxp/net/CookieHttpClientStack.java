/*
 * Volley HTTP stack that runs every request through the wrapped Apache client with one shared
 * HttpContext, so a cookie store set once applies to all later requests, including those sent by
 * subclasses.
 */
package com.taobao.foundation.newxp.net;

import com.android.volley.toolbox.HttpClientStack;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class CookieHttpClientStack extends HttpClientStack {
    /**
     * Null until setCookieStore is called; execute passes it as it stands.
     */
    protected HttpContext context;

    public CookieHttpClientStack(HttpClient client) {
        super(client);
    }

    /**
     * @param cookieStore the cookie store used for all following requests
     */
    public final void setCookieStore(CookieStore cookieStore) {
        // Each call builds a fresh context, so a later store replaces the earlier one instead of
        // adding to it.
        context = new BasicHttpContext();
        context.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
    }

    /**
     * @see com.android.volley.toolbox.HttpClientStack#execute
     */
    protected HttpResponse execute(HttpUriRequest request) throws IOException {
        return mClient.execute(request, context);
    }
}
