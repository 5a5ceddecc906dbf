/*
 * Sends POST requests through one shared Volley queue and turns the responses into
 * JsonResultListener calls. init must run before any post or cancel, because the queue is null
 * until then. postJson sends a JSON body, while postForm and postFormWithTag send form parameters;
 * only postFormWithTag sets a tag for cancel to use. All three allow one retry after a 7-second
 * timeout.
 */
package network;

import java.util.Map;

import app.callback.JsonResultListener;
import manage.NineApplication;

import org.json.JSONObject;

/**
 * 说明:使用volley 连接接口
 */

public class VolleyApi {

    private static com.android.volley.RequestQueue requestQueue = null;

    public static void init(NineApplication app) {
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(app);
    }


    /**
     * A body counts as successful only when its status field is exactly the string success; a
     * missing field gives an empty string and counts as failure.
     */
    static boolean isSuccess(JSONObject obj) {
        return "success".equals(obj.optString("status"));
    }


    // 请求方法 1 为 POST
    public static void postJson(String url, String jsonParam, JsonResultListener listener) {
        com.android.volley.toolbox.JsonObjectRequest jsonRequest = new com.android.volley.toolbox.JsonObjectRequest(1, url, jsonParam, new JsonResponseListener(listener), new ErrorListener(listener));
        // DefaultRetryPolicy(7000, 1, 1f) means a 7 s first try and one retry; the backoff
        // multiplier of 1 raises the timeout to 7000 + 7000 × 1 = 14 s for the retry.
        jsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(7000, 1, 1f));
        requestQueue.add(jsonRequest);
    }

    /**
     * params reaches FormStringRequest unchanged, which returns it from getParams().
     */
    public static void postForm(String url, final Map<String, String> params, JsonResultListener listener) {
        NetworkStringRequest stringRequest = new FormStringRequest(1, url, new StringResponseListener(listener), new StringErrorListener(listener), params);
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(7000,
                1,
                1f));
        requestQueue.add(stringRequest);
    }

    public static void postFormWithTag(String url, final Map<String, String> params, JsonResultListener listener, String tag) {
        NetworkStringRequest stringRequest = new FormRequest(1, url, new FormResponseListener(listener), new FormErrorListener(listener), params);
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(7000,
                1,
                1f));
        stringRequest.setTag(tag);
        requestQueue.add(stringRequest);
    }

    /**
     * Cancels the queued requests that carry this same tag; requests from postJson and postForm
     * have no tag and are not touched.
     */
    public static void cancel(String tag) {
        requestQueue.cancelAll(tag);
    }

}
