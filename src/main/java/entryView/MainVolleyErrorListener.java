/*
 * Volley error callback for MainActivity with an empty body, so failed requests leave the screen
 * unchanged.
 */
package entryView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainVolleyErrorListener implements Response.ErrorListener {
	final MainActivity activity;

	MainVolleyErrorListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		
	}
}
