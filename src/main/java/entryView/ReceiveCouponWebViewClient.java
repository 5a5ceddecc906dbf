/*
 * Web view client for the coupon page that keeps navigation inside the web view and sets the title
 * each time a page finishes.
 */
package entryView;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xg.nine.R;

class ReceiveCouponWebViewClient extends WebViewClient {
    ReceiveCouponActivity activity;

    ReceiveCouponWebViewClient(ReceiveCouponActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Returning false lets the web view load the URL itself instead of handing it to another
        // app.
        return false;
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
    }

    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        // Any finished URL other than couponUrl gets the fixed detail title; the coupon URL
        // itself, or a null couponUrl, gets the app_name_coupon string.
        if (activity.couponUrl != null && !activity.couponUrl.equals(s) && activity.titleText != null)
            activity.titleText.setText("宝贝详情");
        else if (activity.titleText != null)
            activity.titleText.setText(activity.getText(R.string.app_name_coupon));
    }

    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        super.onReceivedSslError(webview, sslerrorhandler, sslerror);
    }
}
