/*
 * Receives the ad search result for AdSearchActivity. On success it shows the footer, gives the
 * ads to the adapter, sizes the percent bar to the ad count, hides the progress and asks for the
 * next keyword. On failure it only shows the footer and hides the progress.
 */
package entryView;

import android.view.View;

import com.telnenor.mobile.search.AliSearchAdInfo;
import com.telnenor.mobile.search.AliSearchListener;

import java.util.List;

import api.ApiClient;

class AdSearchResultListener implements AliSearchListener {
	final AdSearchActivity activity;

	AdSearchResultListener(AdSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequestAdSuccess(List<AliSearchAdInfo> aliAds) {
		// Results that arrive while the activity is finishing, or before its adapter exists, are
		// dropped.
		if (activity.isFinishing() || activity.adapter == null) {
			return;
		}

		activity.footerView.setVisibility(View.VISIBLE);
		activity.adapter.setAds(aliAds);
		activity.percentBar.setMaxValue(aliAds.size());
		activity.hideProgress(true);

		ApiClient.getNextAntistop(activity.adInfo.getId(), activity);
	}
	
	@Override
	public void onRequestFail(String failMsg) {
		activity.footerView.setVisibility(View.VISIBLE);
		if (!activity.isFinishing()) {
			activity.hideProgress(false);
		}
	}
}
