/*
 * Shows the coupon dialog at most once while isLoaded stays true. This happens when the page
 * passes 50% progress and the activity has coupons, a dialog and a network connection. Setting the
 * flag first stops later progress events from showing the dialog again.
 */
package entryView;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import common.CommonUtils;

class GoodsDetailChromeClient extends WebChromeClient {
	final GoodsDetailActivity activity;

	GoodsDetailChromeClient(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (activity.couponNum > 0 && activity.couponDialog != null && !activity.isLoaded) {
			if (newProgress > 50 && !activity.isFinishing() && CommonUtils.getNetworkType(activity) != 0) {
				activity.isLoaded = true;
				activity.couponDialog.show();
			}
		}
	}
}
