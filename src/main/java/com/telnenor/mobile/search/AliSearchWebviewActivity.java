/*
 * Web view screen for ad clicks; it adds nothing to its parent's behaviour.
 */
package com.telnenor.mobile.search;

import android.os.Bundle;

import com.taobao.foundation.munion.base.webview.AlimamaWebviewActivity;

public class AliSearchWebviewActivity extends AlimamaWebviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
