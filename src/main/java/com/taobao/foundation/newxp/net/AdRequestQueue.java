package com.taobao.foundation.newxp.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * A Volley queue over one CookieHttpClientStack. The redirect switches go to the stack when it is
 * a RedirectFollowingClientStack and are ignored otherwise.
 */
public class AdRequestQueue implements RequestAdder {
    private final RequestQueue queue;
    private final CookieHttpClientStack stack;

    public AdRequestQueue(Context context, CookieHttpClientStack stack) {
        this.stack = stack;
        this.queue = Volley.newRequestQueue(context, stack);
    }

    @Override
    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }

    public void setFollowRedirects(boolean followRedirects) {
        if (stack instanceof RedirectFollowingClientStack) {
            ((RedirectFollowingClientStack) stack).setFollowRedirects(followRedirects);
        }
    }

    public void setAllowedHost(String allowedHost) {
        if (stack instanceof RedirectFollowingClientStack) {
            ((RedirectFollowingClientStack) stack).setAllowedHost(allowedHost);
        }
    }
}
