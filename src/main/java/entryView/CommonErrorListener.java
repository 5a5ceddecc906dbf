/*
 * Volley error listener for the activity that ignores every error, so nothing is shown or retried.
 */
package entryView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommonErrorListener implements Response.ErrorListener {
	final CommonActivity activity;
	CommonErrorListener (CommonActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {	
	}
	
}
