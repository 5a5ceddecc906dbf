/*
 * Saves the config reply for MainActivity and refreshes its tabs. The JSON is stored through
 * AppConfig and the fetch time is written under AppConfig.checkConfig. Once the tabs are ready,
 * both fragments rebuild their group entries and dots, and then the channel dots are applied.
 */
package entryView;

import org.json.JSONObject;

import app.callback.JsonResultListener;
import app.config.AppConfig;
import common.PrefsHelper;

class MainJsonListener implements JsonResultListener {
	final MainActivity activity;

	MainJsonListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onJsonResult(JSONObject response) {
		// A finishing activity or a missing handler drops the reply before anything is saved.
		if (activity.isFinishing() || activity.msgHandler == null) {
			return;
		}
		
		AppConfig.saveConfig(activity, response);
		PrefsHelper.putLong2(activity, AppConfig.checkConfig, System.currentTimeMillis());
		// Before the tabs are ready the fragments may not exist, so only the saved config is kept
		// and they read it later.
		if (!activity.isTabsNotReady()) {
			activity.homeFragment.initGroupEntry();
			activity.homeFragment.initDots();
			activity.hotFragment.initGroupEntry();
			activity.hotFragment.initDots();
			activity.applyChannelDots();
		}
	}
	
	@Override
	public void onResult(String result, int errorCode) {
	}
}
