/*
 * Chrome client for the coupon activity's web view; both overridden callbacks only call the
 * WebChromeClient defaults, so it behaves like a plain client.
 */
package entryView;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ReceiveCouponChromeClient extends WebChromeClient {
    ReceiveCouponActivity activity;

    ReceiveCouponChromeClient(ReceiveCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
