/*
 * Volley error adapter used by VolleyApi.postForm that passes the error's message with code 0.
 */
package network;

import com.android.volley.VolleyError;

import app.callback.JsonResultListener;

final class StringErrorListener implements com.android.volley.Response.ErrorListener {
    final JsonResultListener callback;

    StringErrorListener(JsonResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // When the listener is null the error is dropped and nobody is told.
        if (callback != null) {
            callback.onResult(volleyError.getMessage(), 0);
        }
    }

}
