/*
 * Turns any Volley error for the menu request into an empty message 71 on the given Handler; a
 * null Handler is ignored.
 */
package common;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MenuErrorListener implements Response.ErrorListener {
	final Handler handler;

	MenuErrorListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		if (handler != null) {
			handler.sendEmptyMessage(71);
		}
	}
}
