/*
 * Volley error callback for XgService requests that discards every error it receives, so nothing
 * happens.
 */
package service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorIgnoreListener implements Response.ErrorListener{

	final XgService service;

	ErrorIgnoreListener(XgService service) {
		this.service = service;

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	
}
