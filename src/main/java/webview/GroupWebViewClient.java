/*
 * Routes the group-buy page's navigation by url prefix: urls starting with mScremTel go to the
 * dialer, urls starting with mFilterUrl go to BaiChuanTradeHelper.showUrlAuto, and the rest load
 * in place. mLoadError connects the page callbacks so that a failed page keeps its error view.
 */
package webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.BaiChuanTradeHelper;

/**
 * 拼团网页的WebViewClient：电话链接交给拨号，淘宝登录页交给交易SDK打开，其余在本页加载
 */
class GroupWebViewClient extends WebViewClient {
	final GroupWebView activity;
	private boolean mLoadError;

	GroupWebViewClient(GroupWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null) {
			return false;
		}
		// Checked before mFilterUrl, so a url that matches both prefixes goes to the dialer.
		if (url.startsWith(activity.mScremTel)) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} catch (Exception e) {
				// no dialer
			}
			// True even when no dialer exists, so the link never loads in the page.
			return true;
		}
		if (url.startsWith(activity.mFilterUrl)) {
			BaiChuanTradeHelper.showUrlAuto(activity, url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Cleared at each start so that an error from an earlier page does not keep the error view
		// up.
		mLoadError = false;
		if (activity.mProgressBar != null) {
			activity.mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.mProgressBar != null) {
			activity.mProgressBar.setVisibility(View.GONE);
		}
		// The error view is hidden only if no error was reported since onPageStarted, so a failed
		// page keeps it shown.
		if (activity.mErrorView != null && !mLoadError) {
			activity.mErrorView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		mLoadError = true;
		if (activity.mErrorView != null) {
			activity.mErrorView.setVisibility(View.VISIBLE);
		}
	}
}
