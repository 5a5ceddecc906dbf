/*
 * Applies intent extras to the header of the inherited CommonWebView screen after super.onCreate.
 */
package webview;

import android.os.Bundle;
import android.view.View;

import common.CommonUtils;

/**
 * 带标题栏的通用网页(导购、服务条款、注册手机淘宝等)：在CommonWebView上按KEY_TITLE显示标题栏，
 * KEY_ACCOUNT为true时显示右上角的账号按钮
 */
public class WebViewActivity extends CommonWebView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("KEY_TITLE");
		// With no title, or no header in the layout, the header keeps whatever visibility
		// CommonWebView gave it.
		if (!CommonUtils.isEmpty(title) && mLayoutHead != null) {
			mLayoutHead.setVisibility(View.VISIBLE);
			mTitle.setText(title);
		}
		// A missing extra reads as false, so the account button appears only on explicit request.
		if (getIntent().getBooleanExtra("KEY_ACCOUNT", false)) {
			findViewById(com.xg.nine.R.id.button_right_account).setVisibility(View.VISIBLE);
		}
	}
}
