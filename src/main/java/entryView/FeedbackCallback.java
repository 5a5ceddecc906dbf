/*
 * Ends a feedback submission, and both outcomes first dismiss the current dialog. Then onResult
 * shows the failure dialog, and onJsonResult shows the notice dialog whatever the JSON holds.
 */
package entryView;

import app.callback.JsonResultListener;

import org.json.JSONObject;

class FeedbackCallback implements JsonResultListener {
	final FeedBackActivity activity;
	FeedbackCallback (FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(String msg, int cmdId) {
		activity.currentDialog.dismiss();
    	activity.showFailureDialog();
	}

	@Override
	public void onJsonResult(JSONObject json) {
		activity.currentDialog.dismiss();
    	activity.showNoticeDialog();
	}
}
