/*
 * Volley string request that VolleyApi.postFormWithTag builds. The map it is given becomes the
 * request's form body.
 */
package network;

import com.android.volley.AuthFailureError;

import java.util.Map;

final class FormRequest extends NetworkStringRequest {
    final Map headers;

    FormRequest(int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map headers) {
        super(method, url, listener, errorListener);
        this.headers = headers;
    }

    /**
     * The map held in headers goes to Volley as form parameters, not as HTTP headers; Volley
     * encodes it into the request body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return headers;
    }

}
