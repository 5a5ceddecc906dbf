/*
 * Watches the WebView's load progress and, once it passes 98, ends the pull-to-refresh, saves the
 * update time and tells the fragment's listener that loading has finished.
 */
package fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActChromeClient extends WebChromeClient {
    final ActFragment fragment;

    ActChromeClient(ActFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress > 98) {
            this.fragment.refreshFrame.refreshComplete();
            this.fragment.saveUpdateTime();
            this.fragment.listener.onLoadFinished();
        }
    }
}
