/*
 * Volley error listener that discards every error, for requests whose failures need no handling.
 */
package common;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 类描述:错误时无须处理
 */
final class EmptyErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        //错误时无须处理
    }
}
