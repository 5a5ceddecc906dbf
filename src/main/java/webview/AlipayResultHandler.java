/*
 * Because of the main looper, its messages run on the UI thread whichever thread creates it; other
 * classes in the package reach the receiver through the field.
 */
package webview;

import android.os.Handler;
import android.os.Looper;

/**
 * 拼团网页收到支付宝支付结果广播时创建的主线程Handler，持有该广播接收器
 */
class AlipayResultHandler extends Handler {
	final GroupWebView.GroupActionReceiver receiver;

	AlipayResultHandler(GroupWebView.GroupActionReceiver receiver) {
		super(Looper.getMainLooper());
		this.receiver = receiver;
	}
}
