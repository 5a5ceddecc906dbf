/*
 * Keeps link navigation inside the WebView. After each page finishes, it records URLs on
 * GoodsDetailActivity and sets the coupon cursor image. firstUrl and tagUrl keep the first
 * finished URL, while lastUrl always takes the latest one. The cursor is shown when checkFirstUrl
 * accepts the URL and a coupon URL exists with its dialog hidden; otherwise it is hidden with the
 * slide animation.
 */
package entryView;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.CommonUtils;

class GoodsDetailWebViewClient extends WebViewClient {
	final GoodsDetailActivity activity;

	GoodsDetailWebViewClient(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets this WebView load every clicked URL itself rather than passing it
		// to another app.
		return false;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
		
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
		
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String logString = "XG--->GoodsDetailActivity,page finished url=" + url;
		CommonUtils.log('i', logString);
		
		// Filled only while empty, so later pages leave the first URL in place.
		if (CommonUtils.isEmpty(activity.firstUrl)) {
			activity.firstUrl = url;
		}
		activity.lastUrl = url;
		
		if (CommonUtils.isEmpty(activity.tagUrl)) {
			activity.tagUrl = url;
			if (!CommonUtils.isEmpty(activity.couponUrl) && activity.couponDialog != null && !activity.couponDialog.isShowing()) {
				activity.mImageViewCursor.setVisibility(View.VISIBLE);
			}
		}

		// This check runs on every page after the tagUrl block, so its result decides the final
		// cursor visibility, even on the first page.
		if (activity.checkFirstUrl(url) && !CommonUtils.isEmpty(activity.couponUrl) && activity.couponDialog != null && !activity.couponDialog.isShowing()) {
			activity.mImageViewCursor.setVisibility(View.VISIBLE);
		} else {
			activity.mImageViewCursor.setVisibility(View.GONE);
			activity.mImageViewCursor.startAnimation(activity.slideAnimation);
		}

	}
}
