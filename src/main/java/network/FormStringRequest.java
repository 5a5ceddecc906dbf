/*
 * Volley string request that VolleyApi.postForm creates with the caller's params. The map it is
 * given is returned as its form parameters.
 */
package network;

import com.android.volley.AuthFailureError;

import java.util.Map;

final class FormStringRequest extends NetworkStringRequest {
    final Map headers;

    FormStringRequest(int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map headers) {
        super(method, url, listener, errorListener);
        this.headers = headers;
    }

    /**
     * Volley encodes this map as the POST body; a null or empty map means no body is sent.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return headers;
    }
}
