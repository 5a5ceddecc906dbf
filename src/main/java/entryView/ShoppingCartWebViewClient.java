/*
 * Web view client for the shopping cart page. Apart from remembering the first finished URL, it
 * only calls the WebViewClient defaults for navigation, page start, SSL errors and load errors.
 */
package entryView;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.CommonUtils;

class ShoppingCartWebViewClient extends WebViewClient {
    ShoppingCartActivity activity;

    ShoppingCartWebViewClient(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {


        // The default implementation decides whether the load is overridden.
        return super.shouldOverrideUrlLoading(view, url);


    }

    @Override
    public void onPageStarted(WebView view, String s, Bitmap bitmap) {
        super.onPageStarted(view, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView view, String s) {

        super.onPageFinished(view, s);
        // initialUrl is filled by the first page to finish, and later pages leave it alone unless
        // it is empty again.
        if (CommonUtils.isEmpty(activity.initialUrl)) {
            activity.initialUrl = s;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView webview,
                                WebResourceRequest webresourcerequest,
                                WebResourceError webresourceerror) {
        super.onReceivedError(webview, webresourcerequest, webresourceerror);
    }

}
