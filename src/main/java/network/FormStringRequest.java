package network;

import com.android.volley.AuthFailureError;

import java.util.Map;

/**
 * VolleyApi.postForm passes its form params as headers. The map is stored as is, and p() returns
 * that same map.
 */
final class FormStringRequest extends NetworkStringRequest {
    final Map headers;

    FormStringRequest(int method, String url, com.android.volley.m.b_2 listener, com.android.volley.m.a_2 errorListener, Map headers) {
        super(method, url, listener, errorListener);
        this.headers = headers;
    }

    @Override
    protected Map<String, String> p() throws AuthFailureError {
        return headers;
    }
}
