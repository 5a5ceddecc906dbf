/*
 * Shows a coupon page in an embedded WebView. initViews reads the URL from the KEY_COUPON_URL
 * extra and loads it through BaiChuanTradeHelper.showUrlInWebView with this activity's chrome and
 * web clients. Back steps through the page history until the start URL is reached. onDestroy
 * dismantles the WebView and tears down the trade SDK.
 */
package entryView;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.auth.third.ui.context.CallbackContext;
import com.xg.nine.R;

import entryView.base.BaseActivity;

public class ReceiveCouponActivity extends BaseActivity implements View.OnClickListener {
	TextView titleText;
	private RelativeLayout titleLayout;
	private WebView webView;
	/**
	 * Intent extra key under which callers pass the starting coupon URL.
	 */
	public static String KEY_COUPON_URL = "coupon_url";
	public static String KEY_IS_TMALL = "is_tmall";
	String couponUrl;
	private WebChromeClient chromeClient = new ReceiveCouponChromeClient(this);
	private WebViewClient webViewClient = new ReceiveCouponWebViewClient(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every activity result to CallbackContext so SDK flows started from the page can
		// finish.
		super.onActivityResult(requestCode, resultCode, data);
		/** 在onActivityResult方法中调用CallbackContext的onActivityResult方法 */
		CallbackContext.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {

		common.CommonUtils.log('e', "onBackPressed --" + couponUrl);
		common.CommonUtils.log('e', "onBackPressed2 --" + webView.getUrl());
		// Back on the starting coupon URL closes the screen; otherwise it goes back in web
		// history, and with no history it closes.
		if (null != webView && (null != couponUrl && couponUrl.equals(webView.getUrl()))) {
			super.onBackPressed();
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_receive_coupon;
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.web_view);
		titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
		titleText = (TextView) findViewById(R.id.text_title);
		titleText.setText(getText(R.string.app_name_coupon));
		titleLayout.setVisibility(View.VISIBLE);
		// This is null when the extra is absent. In that case onBackPressed never takes its first
		// branch.
		couponUrl= getIntent().getStringExtra(KEY_COUPON_URL);
		common.BaiChuanTradeHelper.showUrlInWebView(this, couponUrl, webView, webViewClient, chromeClient);
	}



	@Override
	public void onClick(View v) {
		// Any click closes the screen; the view is not checked.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseWebView();
	}

	private void releaseWebView() {
		// The WebView is stopped and cleared, then removed from its parent before destroy. The
		// field is nulled afterwards.
		common.CommonUtils.disableWebViewConfigCallback();
		if (null != webView) {
			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.freeMemory();
			webView.clearView();
			webView.destroyDrawingCache();
			webView.setFocusable(true);
			webView.clearHistory();
			webView.removeAllViews();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		common.BaiChuanTradeHelper.destroySdk();
	}
}
