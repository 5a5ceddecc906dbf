/*
 * Handler that passes each message to the activity's handlePopMessage, and drops it once the
 * activity is finishing.
 */
package entryView;

import android.os.Handler;
import android.os.Message;

class CommonActivityHandler extends Handler {
	final CommonActivity activity;
	CommonActivityHandler (CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!activity.isFinishing()){
			activity.handlePopMessage(msg);
		}
	}

}
