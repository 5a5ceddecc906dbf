/*
 * Shows the launch URL in the shared WebView screen and adds swipe-to-close and broadcast control.
 * When there is no network, onCreate only sets up the back button. Otherwise it wires the views,
 * registers the action receiver, then sets fresh clients and loads the page. The receiver and the
 * touch handler both use swipeBackEnabled, and onDestroy unregisters the receiver and clears that
 * flag.
 */
package webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.ali.auth.third.ui.context.CallbackContext;
import com.xg.nine.R;

import common.CommonUtils;
import network.ApiRequests;

import java.net.URL;

import login.LoginInterface;

public class CommonWebView extends BaseWebView implements View.OnTouchListener,
		LoginInterface {

	// 以下定义应用级变量
	private CommonActionReceiver actionReceiver = null;
	/**
	 * Cleared by the action.h5.hide.titlebar broadcast and on destroy; onTouch closes the screen
	 * only while it is true.
	 */
	boolean swipeBackEnabled = true;

	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
		case 100:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disablePullRefresh();
		int net_type = CommonUtils.getNetworkType(this);
		// A type of 0 is taken as no connection: no page load and no receiver, so
		// unregisterActionReceiver later finds nothing to remove.
		if (net_type == 0) {
			CommonUtils.showToast(this, getString(R.string.net_error));
			configureGoBackButton();
		} else if (!isFinishing()) {
			setupViews();
			refreshConfig();
			registerActionReceiver();
			loadWebContent();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadWebContent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterActionReceiver();
		swipeBackEnabled = false;
	}

	/**
	 * Hides the back button for the two fixed hosts and otherwise shows it with a
	 * GoBackClickListener. A null or unparsable mWebUrl throws inside the try and leaves the
	 * button unchanged.
	 */
	private void configureGoBackButton() {
		try {
			String web_url = mWebUrl;
			URL net_url = new URL(web_url);
			String host = net_url.getHost();
			CommonUtils.log('i', "XG--->CommonWebView,host=" + host);
			// Hide the back button on the mall hosts
			if (!CommonUtils.isEmpty(host)
					&& (host.equals("app.mall.store.example") || host
							.equals("test.app.mall.store.example"))) {
				mGoBack.setVisibility(View.GONE);
			} else {
				// Otherwise set the click method
				mGoBack.setVisibility(View.VISIBLE);
				mGoBack.setOnClickListener(new GoBackClickListener(this));
			}
		} catch (Exception e) {
		}
	}

	private void setupViews() {
		setSubViewGone();
		mWebView.setOnTouchListener(this);
		configureGoBackButton();
	}

	private void unregisterActionReceiver() {
		if (null != actionReceiver) {
			unregisterReceiver(actionReceiver);
			actionReceiver = null;
		}
	}

	/**
	 * The null check makes repeat calls do nothing. The permission argument limits delivery to
	 * broadcasters holding ACTION_PERMISSION.
	 */
	public void registerActionReceiver() {
		if (null == actionReceiver) {
			actionReceiver = new CommonActionReceiver();
			IntentFilter fileter = new IntentFilter();
			fileter.addAction("action.finish.webview");
			fileter.addAction("action.h5.customer");
			fileter.addAction("action.h5.hide.titlebar");
			fileter.addAction("set.h5.goback.view");
			registerReceiver(actionReceiver, fileter, ACTION_PERMISSION, null);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void loadWebContent() {
		// Clients are replaced before loadUrl so the new page's callbacks reach them, including on
		// a reload from onNewIntent.
		mWebView.setWebViewClient(new CommonWebViewClient(this));
		mWebView.setWebChromeClient(new CommonChromeClient(this));
		if (!CommonUtils.isEmpty(mWebUrl)) {
			String web_url = ApiRequests.appendCommonParams(mWebUrl);
			CommonUtils.log('i', "XG--->CommonWebView,web_url=" + web_url);
			mWebView.loadUrl(web_url);
		}
		// The file-URL access setters exist only from API 16, so older releases skip them.
		if (Build.VERSION.SDK_INT >= 16) {
			mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
	}

	/**
	 * On each move, the screen finishes if the finger is more than XDISTANCE_MIN right of the
	 * ACTION_DOWN point, the tracker speed exceeds XSPEED_MIN and vertical drift stays under
	 * YDISSTANCE_MIN. For example, down at (100, 500) and a move to (300, 540) gives xDiff 200 and
	 * yDiff 40, so speed decides. A leftward move gives a negative xDiff and never closes the
	 * screen.
	 */
	public boolean onTouch(View v, MotionEvent ev) {
		createVelocityTracker(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			xMove = ev.getRawX();
			yMove = ev.getRawY();
			int xDiff = (int) (xMove - xDown);
			int xSpeed = getScrollVelocity();
			CommonUtils.log('i', "XG--->move event,yMove=" + yMove);
			int yDiff = (int) Math.abs((yMove - yDown));
			if ((xDiff > XDISTANCE_MIN) && (xSpeed > XSPEED_MIN)
					&& (yDiff < YDISSTANCE_MIN) && swipeBackEnabled
					&& (mWebView != null)) {
				finish();
			}
			break;
		case MotionEvent.ACTION_DOWN:
			xDown = ev.getRawX();
			yDown = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			recycleVelocityTracker();
			break;
		default:
			break;
		}
		// Returning false leaves the event to the WebView, so scrolling and taps still work.
		return false;
	}

	/**
	 * Every branch runs only while the activity is not finishing, msgHandler exists and the intent
	 * carries a non-empty action.
	 */
	private class CommonActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isFinishing()) {
				if (null != msgHandler) {
					if (null != intent) {
						String action = intent.getAction();
						if (!CommonUtils.isEmpty(action)) {
							if (action
									.equals("action.finish.webview")) {
								msgHandler
										.sendEmptyMessage(100);
							} else if (action
									.equals("action.h5.customer")) {
								String qq = intent.getStringExtra("qq");
								String android_msg = intent
										.getStringExtra("android_msg");
								CommonUtils
										.log('i', "XG--->CommonH5Activity,qq="
												+ qq + ",android_msg="
												+ android_msg);
								// The chat starts only when a qq extra is present; android_msg may
								// be null.
								if (!CommonUtils.isEmpty(qq)) {
									CommonUtils.startQQChat(
											CommonWebView.this, qq, android_msg);
								}
							} else if (action
									.equals("action.h5.hide.titlebar")) {
								swipeBackEnabled = false;
							} else if (action
									.equals("set.h5.goback.view")) {
								// A missing is_show defaults to 1, which shows the back button.
								int is_show = intent.getIntExtra("is_show", 1);
								setGoBackView(is_show);
							}
						}
					}
				}
			}
		}
	}
}
