/*
 * Volley error callback holding the XgService; each error passed to it is dropped without effect.
 */
package service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorSilentListener implements Response.ErrorListener{

	final XgService service;

	ErrorSilentListener(XgService service) {
		this.service = service;

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	
}
