/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Shows trade pages. A page is loaded into the WebView the caller passes; the stand-in has no
 * page or shopping client of its own, so without a WebView it hands the page to the browser.
 */
public class AlibcTrade {
    /** The page has no address. */
    public static final int ERR_NO_URL = 1001;

    public static int show(Activity activity, WebView webView, WebViewClient webViewClient,
                           WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                           AlibcTradeCallback callback) {
        String url = page == null ? null : page.genOpenUrl();
        if (url == null || url.length() == 0) {
            return fail(callback, ERR_NO_URL, "the page has no url");
        }
        if (webView == null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return 0;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(url);
        return 0;
    }

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                           AlibcTradeCallback callback) {
        return show(activity, null, null, null, page, showParams, taokeParams, trackParams, callback);
    }

    private static int fail(AlibcTradeCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onFailure(code, msg);
        }
        return -1;
    }
}
