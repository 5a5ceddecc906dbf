/*
 * Works from the fragment's WebView load callbacks: onReceivedError sets loadFailed, and the
 * onPageFinished that follows reads it so the reload view stays shown, then clears it for the next
 * load.
 */
package fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 活动页的WebViewClient：页面加载完成时结束下拉刷新，加载成功时隐藏重新加载视图，加载出错时显示它
 */
class ActWebViewClient extends WebViewClient {
    final ActFragment fragment;
    /**
     * True only between an error and the next finished page; without it, a page finish after an
     * error would hide the reload view again.
     */
    private boolean loadFailed;

    ActWebViewClient(ActFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link stays inside this page.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.refreshFrame != null) {
            fragment.refreshFrame.refreshComplete();
        }
        if (fragment.reloadLayout != null && !loadFailed) {
            fragment.reloadLayout.setVisibility(View.GONE);
        }
        // Reset so the next load counts as successful unless it reports its own error.
        loadFailed = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        loadFailed = true;
        if (fragment.reloadLayout != null) {
            fragment.reloadLayout.setVisibility(View.VISIBLE);
        }
    }
}
