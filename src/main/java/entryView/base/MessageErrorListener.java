/*
 * Volley error callback that ignores every error, so a failed request sends nothing to the
 * activity.
 */
package entryView.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageErrorListener implements Response.ErrorListener {

    private final BaseActivity activity;

    MessageErrorListener(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
