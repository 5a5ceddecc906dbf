/*
 * Decides in shouldOverrideUrlLoading which urls stay in the WebView and hands the others to the
 * system. The page callbacks switch CommonWebView's progress bar and error view on and off, and
 * each callback checks those views for null.
 */
package webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 通用网页的WebViewClient：http(s)页面在本页打开，其他协议(tel:、mailto:等)交给系统；
 * 加载时显示进度条，出错时显示重新加载视图
 */
class CommonWebViewClient extends WebViewClient {
	final CommonWebView activity;

	CommonWebViewClient(CommonWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// null, http, https and javascript: urls return false and load in the WebView; anything
		// else, such as a mailto: link, goes to an ACTION_VIEW activity.
		if (url != null && !url.startsWith("http://") && !url.startsWith("https://")
				&& !url.startsWith("javascript:")) {
			try {
				// startActivity throws when no app takes the scheme; the link is then ignored.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				// no app takes this scheme
			}
			// True even after a failed launch, so the WebView never tries to load a non-web scheme
			// itself.
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (activity.mProgressBar != null) {
			activity.mProgressBar.setVisibility(View.VISIBLE);
		}
		// A new load hides the error view; onReceivedError shows it again if this load fails.
		if (activity.mErrorView != null) {
			activity.mErrorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.mProgressBar != null) {
			activity.mProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (activity.mErrorView != null) {
			activity.mErrorView.setVisibility(View.VISIBLE);
		}
	}
}
