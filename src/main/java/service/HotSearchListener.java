/*
 * Handles a hot-search JSON reply by replacing the static XgService.hotSearchList with the list
 * parsed from result.data whenever status is success.
 */
package service;

import app.callback.JsonResultListener;

import baseclass.HotSearchBean;

import common.JsonUtils;

import org.json.JSONObject;

class HotSearchListener implements JsonResultListener {
	final XgService service;

	HotSearchListener(XgService service) {
		this.service = service;
	}

	@Override
	public void onResult(String msg, int status) {
	}

	@Override
	public void onJsonResult(JSONObject json) {
		if (json.optString("status").equals("success")) {
			JSONObject result = json.optJSONObject("result");
			// A missing result object leaves the previous list in place.
			if (result != null) {
				String dataStr = result.optString("data");
				XgService.hotSearchList = JsonUtils.parseList(dataStr,
						HotSearchBean.class);
			}
		}
	}
}
