/*
 * Mirrors WebView progress and title events onto CommonWebView's progress bar and title view
 * through package fields; either view may be null and is then left alone.
 */
package webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 通用网页的WebChromeClient：更新加载进度条；没有传入标题时用网页标题
 */
class CommonChromeClient extends WebChromeClient {
	final CommonWebView activity;

	CommonChromeClient(CommonWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (activity.mProgressBar != null) {
			activity.mProgressBar.setProgress(newProgress);
			// The bar hides at 100 and shows below it: 35 shows it at 35, and a later load brings
			// it back.
			activity.mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Only an empty title is filled, so a caller-given title, or the first page title
		// received, is not overwritten by later pages.
		if (activity.mTitle != null && TextUtils.isEmpty(activity.mTitle.getText()) && !TextUtils.isEmpty(title)) {
			activity.mTitle.setText(title);
		}
	}
}
