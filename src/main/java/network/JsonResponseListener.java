/*
 * Volley JSON response adapter used by VolleyApi.postJson. A body whose status is success goes to
 * onJsonResult. Any other body goes to onResult with a fixed failure message and code 0, and the
 * server's own message and code are dropped.
 */
package network;

import org.json.JSONObject;

import app.callback.JsonResultListener;

final class JsonResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final JsonResultListener callback;


    JsonResponseListener(JsonResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        if (VolleyApi.isSuccess(jsonObject)) {
            callback.onJsonResult(jsonObject);
        } else {
            callback.onResult("请求服务器数据失败", 0);
        }
    }

}
