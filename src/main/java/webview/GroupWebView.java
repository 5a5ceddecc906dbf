/*
 * Runs a WebView page that exchanges results with its script through broadcasts and javascript:
 * URLs. onCreate registers a receiver for close, chat, title-bar, payment-result and back-button
 * actions, then loads the launch URL with this class's clients. Payment and share outcomes are
 * pushed back to the page by loading javascript: calls on mWebView. File-chooser results arrive in
 * onActivityResult, which hands them to the pending ValueCallback for the current API level and
 * then clears it.
 */
package webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.ali.auth.third.ui.context.CallbackContext;
import com.xg.nine.R;

import common.CommonUtils;
import network.ApiRequests;

import java.util.HashMap;

import login.LoginInterface;

import manage.NineApplication;

import org.json.JSONObject;

public class GroupWebView extends BaseWebView implements LoginInterface {

	// For old Android version
	ValueCallback<Uri> mFilePathCallback4;
	// For new Android version
	ValueCallback<Uri[]> mFilePathCallback;
	/**
	 * Returned as the chosen file when a successful chooser result carries no data intent.
	 */
	String mCameraPhotoPath;
	// JS Methods
	private static final String JS_CLASS = "MobileToH5Request";
	private static final String JS_WEBVIEW_GO_BACK_METHOD = "androidHardback";
	private static final String JS_PARAM = null;
	private static final String JS_PAY_SUCCESS_METHOD = "paymentSuccess";
	private static final String JS_PAY_FAILED_METHOD = "paymentFailure";
	/**
	 * Results with this request code are consumed here and not passed on to
	 * super.onActivityResult.
	 */
	private static final int INPUT_FILE_REQUEST_CODE = 1;
	// 以下定义应用级变量
	private GroupActionReceiver mReceivers = null;
	boolean mGoBack = true;
	String mFilterUrl = "https://login.taobao.com/?";
	String mScremTel = "tel";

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
		// With no network only the error view is shown; neither the receiver nor the page is set
		// up.
		if (net_type == 0) {
			CommonUtils.showToast(this, getString(R.string.net_error));
			mErrorView.setVisibility(View.VISIBLE);
		} else if (!isFinishing()) {
			registerReceivers();
			refreshConfig();
			showWebView();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceivers();
	}

	private void initResource() {
		setSubViewGone();
		setGoBackViewGone();
	}

	private void unregisterReceivers() {
		if (null != mReceivers) {
			unregisterReceiver(mReceivers);
			mReceivers = null;
		}
	}

	public void registerReceivers() {
		if (null == mReceivers) {
			mReceivers = new GroupActionReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("action.finish.webview");
			filter.addAction("action.h5.customer");
			filter.addAction("action.h5.hide.titlebar");
			filter.addAction("action.h5.alipay.result");
			filter.addAction("action.h5.wxpay.result");
			filter.addAction("set.h5.goback.view");
			registerReceiver(mReceivers, filter, ACTION_PERMISSION, null);
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private void invokeJsBack() {
		StringBuffer js_buffer = new StringBuffer();
		js_buffer.append("javascript:").append(JS_WEBVIEW_GO_BACK_METHOD)
				.append("()");
		mWebView.loadUrl(js_buffer.toString());
	}

	/**
	 * Sets this class's clients before loadUrl so the new page's callbacks reach them. onNewIntent
	 * also calls this to reload mWebUrl.
	 */
	private void showWebView() {
		mWebView.setWebViewClient(new GroupWebViewClient(this));
		mWebView.setWebChromeClient(new GroupChromeClient(this));
		if (!CommonUtils.isEmpty(mWebUrl)) {
			String web_url = ApiRequests.appendCommonParams(mWebUrl);
			CommonUtils.log('i', "XG--->GroupWebView,web_url=" + web_url);
			mWebView.loadUrl(web_url);
		}
	}

	/**
	 * For the API 21+ callback. On RESULT_OK it returns the data intent's URI string, or
	 * mCameraPhotoPath when there is no data intent. Any other case yields null, which the
	 * callback receives as no selection.
	 */
	public Uri[] get5ChooseResult(int resultCode, Intent data) {
		Uri[] results = null;
		// Check that the response is a good one
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				// If there is not data, then we may have taken a photo
				if (mCameraPhotoPath != null) {
					results = new Uri[] { Uri.parse(mCameraPhotoPath) };
				}
			} else {
				String dataString = data.getDataString();
				if (dataString != null) {
					results = new Uri[] { Uri.parse(dataString) };
				}
			}
		}
		return results;
	}

	@SuppressLint("NewApi")
	public Uri get4ChooseResult(int resultCode, Intent data) {
		Uri result = null;
		// Check that the response is a good one
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				// If there is not data, then we may have taken a photo
				if (mCameraPhotoPath != null) {
					result = Uri.parse(mCameraPhotoPath);
				}
			} else {
				if (data != null && resultCode == RESULT_OK) {
					result = data.getData();
				}
				if (result != null) {
					String intentPath = CommonUtils.getDocumentPath(this,
							result);
					if (!TextUtils.isEmpty(intentPath)) {
						result = Uri.parse("file:///" + intentPath);
					}
				}
			}
		}
		return result;
	}

	/**
	 * CallbackContext sees every result first, and request 100 is the share flow. The pending file
	 * callback for the current API level is answered and cleared whatever the request code, so
	 * each callback receives exactly one value.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		CallbackContext.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			shareResult(resultCode == Activity.RESULT_OK ? true : false);
		}
		// for 5.0+
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (mFilePathCallback != null) {
				Uri[] results = get5ChooseResult(resultCode, data);
				mFilePathCallback.onReceiveValue(results);
				mFilePathCallback = null;
			}
		} else {
			if (mFilePathCallback4 != null) {
				Uri result = get4ChooseResult(resultCode, data);
				mFilePathCallback4.onReceiveValue(result);
				mFilePathCallback4 = null;
			}
		}
		if (requestCode != INPUT_FILE_REQUEST_CODE) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Calls the page's responseCallback with a JSON string. For example, RESULT_OK loads
	 * javascript:responseCallback('{"name":"getCoupon","shareResult":1}'), and any other result
	 * code sends 0.
	 */
	private void shareResult(boolean result) {
		if (null != mWebView) {
			JSONObject json = new JSONObject();
			try {
				json.put("name", "getCoupon");
				json.put("shareResult", result ? 1 : 0);
			} catch (Exception e) {
			}
			StringBuilder js_builder = new StringBuilder(80)
					.append("javascript:responseCallback('")
					.append(json.toString()).append("')");
			mWebView.loadUrl(js_builder.toString());
		}
	}

	private void invokePaySuccess() {
		StringBuilder js_builder = new StringBuilder(80)
				.append("javascript:paymentSuccess()");
		mWebView.loadUrl(js_builder.toString());
	}

	/**
	 * params is pasted into the call unquoted, so it must be a valid script expression. The
	 * receiver passes a JSON object with pay_type and order_str keys, such as
	 * paymentFailure({"pay_type":"p","order_str":"o"}).
	 */
	private void invokePayFailed(String params) {
		StringBuilder js_builder = new StringBuilder(80)
				.append("javascript:paymentFailure(").append(params).append(")");
		mWebView.loadUrl(js_builder.toString());
	}

	/**
	 * Acts only while the activity is not finishing, msgHandler is set and the intent has a
	 * non-empty action; message 100 closes the screen through the handler.
	 */
	class GroupActionReceiver extends BroadcastReceiver {
		private GroupActionReceiver() {
		}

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
								// chat_type defaults to 1. A value of 1 opens a chat with the qq
								// extra, 2 opens the qq extra as a URL, and any other value does
								// nothing.
								int chat_type = intent.getIntExtra("chat_type",
										1);
								CommonUtils
										.log('i', "XG--->CommonH5Activity,qq="
												+ qq + ",android_msg="
												+ android_msg);
								if (!CommonUtils.isEmpty(qq)) {
									if (chat_type == 1) {
										CommonUtils.startQQChat(
												GroupWebView.this, qq,
												android_msg);
									} else if (chat_type == 2) {
										CommonUtils.openUrl(GroupWebView.this,
												qq);
									}
								}
							} else if (action
									.equals("action.h5.hide.titlebar")) {
								if (null != mLayoutHead) {
									mLayoutHead.setVisibility(View.GONE);
								}
							} else if (action
									.equals("action.h5.alipay.result")) {
								AlipayResultHandler alipay_result_handler = new AlipayResultHandler(
										this);
								// A missing pay_result counts as failure, so the page gets
								// paymentFailure built from the order_info and pay_type extras.
								boolean pay_result = intent.getBooleanExtra(
										"pay_result", false);
								CommonUtils.log('i',
										"XG--->onReceive,pay_result="
												+ pay_result);
								if (pay_result) {
									invokePaySuccess();
								} else {
									// Error or waiting for payment
									String orderInfo = intent
											.getStringExtra("order_info");
									String payType = intent
											.getStringExtra("pay_type");
									CommonUtils.log('i',
											"XG--->onReceive,orderInfo="
													+ orderInfo + ",payType="
													+ payType);
									HashMap<String, String> params = new HashMap<String, String>();
									params.put("order_str", orderInfo);
									params.put("pay_type", payType);
									String js_params = (new JSONObject(params))
											.toString();
									CommonUtils.log('i',
											"XG--->onReceive,params="
													+ js_params);
									invokePayFailed(js_params);
								}
							} else if (action
									.equals("action.h5.wxpay.result")) {
								WxpayResultHandler wxpay_result_handler = new WxpayResultHandler(
										this);
								boolean pay_result = intent.getBooleanExtra(
										"pay_result", false);
								CommonUtils.log('i',
										"XG--->onReceive,pay_result="
												+ pay_result);
								if (pay_result) {
									invokePaySuccess();
								} else {
									// Error or waiting for payment
									String order_status = String.valueOf(intent
											.getIntExtra("order_status", 0));
									String payType = intent
											.getStringExtra("pay_type");
									String orderInfo = ((NineApplication) (GroupWebView.this
											.getApplication())).getWxPayOrderInfo();
									CommonUtils.log('i',
											"XG--->onReceive,order_str="
													+ orderInfo);
									CommonUtils.log('i',
											"XG--->onReceive,orderInfo="
													+ order_status + ",payType="
													+ payType);
									HashMap<String, String> params = new HashMap<String, String>();
									params.put("order_status", order_status);
									params.put("pay_type", payType);
									if (!CommonUtils.isEmpty(orderInfo)) {
										params.put("order_str", orderInfo);
									}
									String js_params = (new JSONObject(params))
											.toString();
									CommonUtils.log('i',
											"XG--->onReceive,params="
													+ js_params);
									invokePayFailed(js_params);
								}
							}
						}
					}
				}
			}
		}
	}
}
