/*
 * Hosts a WebView screen that subclasses extend. initViews first builds the page URL from the
 * launch intent, then binds the layout's views, applies WebView settings and attaches a JsBridge
 * to the bound WebView. Subclasses call disablePullRefresh and the visibility helpers after
 * creation, and use the swipe thresholds declared here. On destroy the WebView is stopped,
 * detached and destroyed, and both it and mPonto become null.
 */
package webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.CommonUtils;
import entryView.base.BaseActivity;
import manage.AppCore;
import modules.JsBridge;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import login.LoginInterface;

public class BaseWebView extends BaseActivity implements View.OnClickListener,
		LoginInterface {

	/**
	 * The three thresholds are checked together in the subclasses' swipe-to-close test; distances
	 * are compared against raw touch coordinates.
	 */
	protected final static int XDISTANCE_MIN = 150; // 滑动的最小距离
	protected final static int YDISSTANCE_MIN = 80; // 垂直方向滑动的最大距离
	protected final static int XSPEED_MIN = 200; // 滑动的最小速度
	// Signature permission that the web views' action broadcasts are sent and received with.
	public final static String ACTION_PERMISSION = "com.xg.nine.permission.WEBVIEW_ACTION";

	// 以下定义控件变量
	protected PtrFrameLayout mPtrFrame = null;
	protected WebView mWebView = null;
	protected RelativeLayout mLayoutRootWebView = null;
	protected RelativeLayout mLayoutHead = null; // 包含标题栏和返回按钮
	protected LinearLayout layout_right_account = null;
	protected ImageView mGoBack = null;
	protected TextView mTitle;
	/**
	 * Holds the KEY_WEBURL extra with query parameters appended by webUrlVerify; it is null when
	 * the intent has no such extra.
	 */
	protected String mWebUrl = null;
	protected View mErrorView;
	protected ProgressBar mProgressBar = null;
	// 以下定义应用级功能变量
	protected JsBridge mPonto;

	@Override
	public int getLayoutId() {
		return R.layout.base_web_view;
	}

	/**
	 * Message 100 closes the screen; the subclasses' receivers post it so that finish runs from
	 * the handler rather than inside onReceive.
	 */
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
	protected void initViews() {
		if (!webUrlVerify()) {
		}
		// initModule must follow initResource, because JsBridge is built around mWebView, which
		// stays null until initResource binds it.
		initResource();
		initModule();
	}

	/**
	 * Loading stops and JavaScript is switched off before the view is detached, and
	 * WebView.destroy runs only after removal from its parent. Afterwards mWebView and mPonto are
	 * null, so any later use must null-check them.
	 */
	private void destroyWebView() {
		if (mWebView != null) {
			mWebView.setVisibility(View.GONE);
			mWebView.stopLoading();
			mWebView.getSettings().setJavaScriptEnabled(false);
			mWebView.freeMemory();
			mWebView.clearView();
			mWebView.destroyDrawingCache();
			mWebView.setFocusable(true);
			mWebView.clearHistory();
			mLayoutRootWebView.removeView(mWebView);
			mWebView.removeAllViews();
			ViewGroup mWebViewParent = (ViewGroup) mWebView.getParent();
			mWebViewParent.removeView(mWebView);
			mWebView.destroy();
			mWebView = null;
			mPonto = null;
		}
	}

	/**
	 * 释放webview回调 防止某些系统找不到BrowserFrame 而出现崩溃
	 */
	public void releaseAllWebViewCallback() {
		// Below API 16 the static sConfigCallback is reached through the field types of
		// mWebViewCore and mBrowserFrame; from 16 on it is looked up directly on
		// android.webkit.BrowserFrame. A missing field or class is ignored, so where these
		// internals do not exist the call does nothing.
		if (Build.VERSION.SDK_INT < 16) {
			try {
				Field field = WebView.class.getDeclaredField("mWebViewCore");
				field = field.getType().getDeclaredField("mBrowserFrame");
				field = field.getType().getDeclaredField("sConfigCallback");
				field.setAccessible(true);
				field.set(null, null);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			}
		} else {
			try {
				Field sConfigCallback;
				sConfigCallback = Class.forName("android.webkit.BrowserFrame")
						.getDeclaredField("sConfigCallback");
				if (sConfigCallback != null) {
					sConfigCallback.setAccessible(true);
					sConfigCallback.set(null, null);
				}
			} catch (NoSuchFieldException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalAccessException e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Subclass onDestroy overrides call super first, so by the time their own steps run,
		// mWebView is already null.
		destroyWebView();
	}

	@SuppressWarnings("deprecation")
	private void initResource() {
		mTitle = (TextView) this.findViewById(R.id.text_title);
		mWebView = (WebView) findViewById(R.id.webview_content);
		mErrorView = findViewById(R.id.layout_topic_reload);
		findViewById(R.id.button_right_account).setVisibility(View.GONE);
		mPtrFrame = (PtrFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
		CommonUtils.attachRotateHeader(this, mPtrFrame);
		mLayoutRootWebView = (RelativeLayout) findViewById(R.id.layout_root_webview);
		mGoBack = (ImageView) findViewById(R.id.iv_go_back);
		mLayoutHead = (RelativeLayout) findViewById(R.id.layout_head_title);
		layout_right_account = (LinearLayout) findViewById(R.id.ll_account_right_account);
		layout_right_account.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_loading);
		webViewSetting();
	}

	private void initModule() {
		mPonto = new JsBridge(mWebView, "modules");
	}

	@Override
	public void onBackPressed() {
		if (mWebView != null && mWebView.canGoBack())
			mWebView.goBack();
		else {
			super.onBackPressed();
		}
	}

	private boolean webUrlVerify() {
		boolean ret = false;
		mWebUrl = getIntent().getStringExtra("KEY_WEBURL");
		String symbol = "?";
		if (!CommonUtils.isEmpty(mWebUrl) && mWebUrl.contains("?")) {
			symbol = "&";
		}
		if (!CommonUtils.isEmpty(mWebUrl)) {
			StringBuffer url_buffer = new StringBuffer(mWebUrl.length() + 50)
					.append(mWebUrl);
			url_buffer.append(symbol).append("pkg=")
					.append(CommonUtils.packageName).append("&uid=")
					.append(AppCore.getDeviceId()).append("&v=")
					.append(CommonUtils.apiVersion).append("&c=")
					.append(CommonUtils.channel).append("&platform=android")
					.append("&app_version=")
					.append(String.valueOf(CommonUtils.appVersion));
			mWebUrl = url_buffer.toString();
			CommonUtils.log('i', "XG--->CommonWebView,url=" + mWebUrl);
			ret = true;
		}
		return ret;
	}

	@SuppressWarnings("deprecation")
	private void webViewSetting() {
		// 设置密码不保存
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setSaveFormData(false);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setDomStorageEnabled(true);
		// 缓存8M
		mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		mWebView.getSettings().setAppCachePath(appCachePath);
		// 设置可以访问文件、设置缓存模式
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		setUpWebViewDefaults(mWebView);
	}

	/**
	 * Creates an empty file in the shared Pictures directory named "JPEG_", then a yyyyMMdd_HHmmss
	 * stamp, then "_", then createTempFile's unique digits, then ".jpg". Returns null if creation
	 * fails, so callers must check.
	 */
	protected File createImageFile() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File imageFile = null;
		try {
			imageFile = File.createTempFile(imageFileName, // prefix
					".jpg", // suffix
					storageDir // directory
			);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageFile;
	}

	/**
	 * Pages without a viewport tag render zoomed out to full width. On API 19+, remote debugging
	 * is enabled only when the installed app is flagged debuggable.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setUpWebViewDefaults(WebView webView) {
		WebSettings settings = webView.getSettings();

		// Enable Javascript
		settings.setJavaScriptEnabled(true);

		// Use WideViewport and Zoom out if there is no viewport defined
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			// Hide the zoom controls
			settings.setDisplayZoomControls(false);
		}

		// Enable remote debugging via chrome://inspect
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	protected void setSubViewVisible() {
		mLayoutHead.setVisibility(View.VISIBLE);
	}

	protected void setGoBackViewGone() {
		mGoBack.setVisibility(View.GONE);
	}

	/**
	 * Zero or any negative value hides the back button and any positive value shows it; the
	 * broadcast default of 1 therefore shows it.
	 */
	protected void setGoBackView(int visible) {
		mGoBack.setVisibility(visible <= 0 ? View.GONE : View.VISIBLE);
	}

	protected void setSubViewGone() {
		mLayoutHead.setVisibility(View.GONE);
	}

	/**
	 * Empty hook; both subclasses call it in onCreate before the page is loaded.
	 */
	protected void refreshConfig() {

	}

	/**
	 * Installs a PullRefreshListener on the pull frame, then shows the header titled with the
	 * KEY_WEB_TITLE extra, or hides it when that extra is empty. mPtrFrame, mLayoutHead and mTitle
	 * must already be bound by initViews.
	 */
	protected void disablePullRefresh() {
		mPtrFrame.setPtrHandler(new PullRefreshListener(this));
		Intent intent = getIntent();
		if (intent != null) {
			String title = intent.getStringExtra("KEY_WEB_TITLE");
			if (!CommonUtils.isEmpty(title)) {
				mLayoutHead.setVisibility(View.VISIBLE);
				mTitle.setText(title);
			} else {
				mLayoutHead.setVisibility(View.GONE);
			}
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageview_back:
			finish();
			break;
		case R.id.ll_account_right_account:
			// Receivers of action.h5.notice_close.self are notified before this screen finishes
			// and setOutAnim is called.
			sendBroadcast(new Intent("action.h5.notice_close.self"));
			finish();
			setOutAnim();
			break;
		}
	}
}
