/*
 * Volley listener that turns a JSON response into its string form and posts it to the activity's
 * handler as message code 59. It posts nothing while the handler is null or the activity is
 * finishing.
 */
package entryView;

import android.os.Message;

import com.android.volley.Response;

import common.CommonUtils;

import org.json.JSONObject;

class CommonResponseListener implements Response.Listener<JSONObject> {
    final CommonActivity activity;
	CommonResponseListener (CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {	
		if (activity.handler != null && !activity.isFinishing() && !CommonUtils.isEmpty(response.toString())) {
			Message message = new Message();
			message.obj = response.toString();
			message.what = 59;
			activity.handler.sendMessage(message);
		}				
	}	
	
}
