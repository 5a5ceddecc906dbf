/*
 * Volley error adapter that passes the error's message to a JsonResultListener with code 0.
 */
package network;

import com.android.volley.VolleyError;

import app.callback.JsonResultListener;

final class ErrorListener implements com.android.volley.Response.ErrorListener {
    final JsonResultListener callback;


    ErrorListener(JsonResultListener listener) {
        callback = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // No null check is made here, so the constructor needs a non-null listener.
        callback.onResult(volleyError.getMessage(), 0);
    }
}
