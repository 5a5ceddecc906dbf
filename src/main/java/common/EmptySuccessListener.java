/*
 * Volley JSON response listener that discards every successful response it receives.
 */
package common;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 类描述:成功时无须处理的监听器
 */
final class EmptySuccessListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        //成功时无须处理
    }
}
