/*
 * Handles the splash configuration request. An error result or an empty "result" field sends the
 * user to the main screen. Otherwise the field is parsed into an AdInfo, stored on the activity
 * and shown as an ad.
 */
package entryView;

import android.util.Log;

import app.callback.JsonResultListener;
import baseclass.AdInfo;
import common.CommonUtils;
import common.JsonUtils;

import org.json.JSONObject;

class SplashConfigCallback implements JsonResultListener {
	final SplashActivity activity;
	SplashConfigCallback (SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(String msg, int code) {
		activity.goMain();
	}

	@Override
	public void onJsonResult(JSONObject json) {
		String result = json.optString("result");						
		if (CommonUtils.isEmpty(result)) {
			activity.goMain();
		} else {
			activity.adInfo = JsonUtils.parseObject(result, AdInfo.class);	
			Log.i("devtag", "当前的线程是----------"+Thread.currentThread().getName());					
			activity.showAd(activity.adInfo);
		}		
	}
}
