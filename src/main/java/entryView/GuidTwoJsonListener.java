/*
 * Handles the user-creation reply on the second guide screen. Any empty or unparsable result goes
 * straight to goToMain. A parsed UserCreateBean first has its id saved as "userid" and the
 * activation event uploaded, and the stored id is read back for the log.
 */
package entryView;

import baseclass.UserCreateBean;

import org.json.JSONObject;

import app.callback.JsonResultListener;
import common.CommonUtils;
import common.JsonUtils;
import common.PrefsHelper;
import common.StatisticsUtil;

class GuidTwoJsonListener implements JsonResultListener {
	final GuidTwoActivity activity;

	GuidTwoJsonListener(GuidTwoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onJsonResult(JSONObject jsonObject) {
		// A missing "result" key yields an empty string here and is treated like an empty result.
		String result = jsonObject.optString("result");
		if (CommonUtils.isEmpty(result)) {
			activity.goToMain();
		} else {
			UserCreateBean userInfo = JsonUtils.parseObject(result, UserCreateBean.class);
			if (userInfo == null) {
				activity.goToMain();
			} else {
				PrefsHelper.putString2(activity, "userid", userInfo.getId());
				StatisticsUtil.uploadActiveEvent(activity);
				String userId = PrefsHelper.getString(activity, "userid", null);
				CommonUtils.log('e', "UserId ==" + userId);
				activity.goToMain();
			}
		}
	}
	
	@Override
	public void onResult(String msg, int statusCode) {
		activity.goToMain();;
	}
}
