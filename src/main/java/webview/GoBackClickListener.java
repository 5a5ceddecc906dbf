/*
 * Steps back one history entry per click and closes the activity once there is no history left or
 * no WebView.
 */
package webview;

import android.view.View;

/**
 * 网页返回按钮：网页能后退则后退，否则关闭页面
 */
class GoBackClickListener implements View.OnClickListener {
	final CommonWebView activity;

	GoBackClickListener(CommonWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mWebView != null && activity.mWebView.canGoBack()) {
			activity.mWebView.goBack();
		} else {
			activity.finish();
		}
	}
}
