/*
 * Shows the server's text as a toast. It uses the "result" field when status equals success and
 * the "message" field otherwise, and shows nothing when that field is empty.
 */
package entryView.base;

import org.json.JSONObject;

import app.callback.JsonResultListener;

import common.CommonUtils;

class StatusResultListener implements JsonResultListener {

    private final BaseActivity activity;

    StatusResultListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, int pageIndex) {
    }

    @Override
    public void onJsonResult(JSONObject json) {
        // optString returns an empty string for a missing key, so equals is never called on null.
        if (json.optString("status").equals("success")) {
            if (!CommonUtils.isEmpty(json.optString("result")))
                CommonUtils.showToast(activity, json.optString("result"));
        } else {
            if (!CommonUtils.isEmpty(json.optString("message")))
                CommonUtils.showToast(activity, json.optString("message"));
        }
    }
}
