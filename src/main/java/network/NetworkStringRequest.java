/*
 * Volley string request that always decodes the response body as UTF-8 instead of using the
 * charset from the response headers.
 */
package network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 *自定义非json请求，返回String
 */

public class NetworkStringRequest extends StringRequest {

    public NetworkStringRequest(int method, String url, Response.Listener<String> listener , Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
    }


    /**
     * Falls back to the platform default charset only if UTF-8 is unsupported, and keeps Volley's
     * cache entry built from the response headers.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response){
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
