/*
 * Result listener that forwards a non-empty network result string to the activity's handler as
 * message code 58, and ignores notifications.
 */
package entryView;

import android.os.Message;

import common.CommonUtils;

import network.PinTuanCallback;
import network.ResultListener;

class CommonNetworkListener implements ResultListener {
    final CommonActivity activity;
	CommonNetworkListener (CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleResult(int cmdType, String result, PinTuanCallback callback) {
		if (activity.handler != null && !activity.isFinishing() && !CommonUtils.isEmpty(result)) {
			Message message = new Message();
			message.obj = result;
			message.what = 58;
			activity.handler.sendMessage(message);
		}
		// Returns true for any non-null result, even an empty one, or one not forwarded because
		// the activity was finishing or had no handler.
		return (result != null);	
	}

	@Override
	public void handleNotify(int cmdType, String message, PinTuanCallback callback) {
		
	}
	
}
