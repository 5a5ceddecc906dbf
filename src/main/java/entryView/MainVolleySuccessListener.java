/*
 * Volley success callback for MainActivity; onResponse is empty, so the parsed JSON reply is
 * discarded.
 */
package entryView;

import com.android.volley.Response;

import org.json.JSONObject;

class MainVolleySuccessListener implements Response.Listener<JSONObject> {
	final MainActivity activity;

	MainVolleySuccessListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {

	}
}
