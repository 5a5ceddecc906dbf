/*
 * Handles the ad-popup JSON response. It stores the request time, parses the "result" string into
 * an AdInfo and, while that ad's mid flag is still false, starts a Glide load whose AdImageTarget
 * shows the dialog.
 */
package entryView.base;

import baseclass.AdInfo;

import org.json.JSONObject;

import app.callback.JsonResultListener;

import common.CommonUtils;
import common.JsonUtils;

import network.ImageLoader;

class AdInfoResultListener implements JsonResultListener {
    /**
     * Package-visible so AdImageTarget can reach the activity's dialog field.
     */
    final BaseActivity activity;

    AdInfoResultListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, int pageIndex) {
    }

    @Override
    public void onJsonResult(JSONObject json) {
        // The time is stored before parsing, so an empty or unparsable result still counts as a
        // request.
        CommonUtils.setAlertReqTime(activity, System.currentTimeMillis());
        String resultStr = json.optString("result");
        if (!CommonUtils.isEmpty(resultStr)) {
            AdInfo mInfo = JsonUtils.parseObject(resultStr, AdInfo.class);
            if (mInfo != null) {
                CommonUtils.log('e', "AlertIsPop --" + CommonUtils.getFlag(activity, mInfo.getMid()));
                if (!CommonUtils.getFlag(activity, mInfo.getMid())) {
                    ImageLoader.loadImageTarget(activity, mInfo.getImg(), new AdImageTarget(this, mInfo));
                }
            }
        }
    }
}
