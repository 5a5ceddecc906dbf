/*
 * Parses a main-menu configuration response, stores it on the NineApplication and then broadcasts
 * action.show.point.
 */
package service;

import android.content.Intent;

import baseclass.MainMenuCfgInfo;

import bean.GenericBean;

import com.android.volley.Response;

import manage.NineApplication;

import network.ApiRequests;

import org.json.JSONObject;

class MainMenuCfgListener implements Response.Listener<JSONObject> {

	final XgService service;

	MainMenuCfgListener(XgService service) {
		this.service = service;
	}

	@Override
	public void onResponse(JSONObject jsonObj) {
		GenericBean<MainMenuCfgInfo> generic = ApiRequests
				.parseMainMenuConfig(jsonObj.toString());
		// A null parse result or value leaves the stored configuration unchanged and sends no
		// broadcast; storing comes first so receivers of the broadcast read the new config.
		if (generic != null && generic.value != null) {
			((NineApplication) service.getApplication()).setMainMenuCfgInfo(generic.value);
			Intent intent = new Intent("action.show.point");
			service.sendBroadcast(intent);
		}
	}
}
