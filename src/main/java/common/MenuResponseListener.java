/*
 * Forwards a successful menu response as its JSON text in message 70 on the given Handler, and
 * sends nothing when the Handler is null or the text is empty.
 */
package common;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

final class MenuResponseListener implements Response.Listener<JSONObject> {
	final Handler handler;

	MenuResponseListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(JSONObject arg0) {
		if (handler != null && !CommonUtils.isEmpty(arg0.toString())) {

			Message msg = handler.obtainMessage();
			msg.obj = arg0.toString();
			msg.what = 70;
			handler.sendMessage(msg);
		}
	}
}
