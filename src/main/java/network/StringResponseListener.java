/*
 * Used by VolleyApi.postForm. Parses the raw response as JSON, sends successful bodies to
 * onJsonResult, and sends other bodies to onResult with the server's message and code.
 */
package network;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.JsonResultListener;

final class StringResponseListener implements com.android.volley.Response.Listener<String> {
    final JsonResultListener callback;

    StringResponseListener(JsonResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (VolleyApi.isSuccess(jsonObject)) {
                callback.onJsonResult(jsonObject);
            } else {
                String message = jsonObject.optString("message");
                int errCode = jsonObject.optInt("code");
                callback.onResult(message, errCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult("", 0);
        }
    }
}
