/*
 * Cancel button of the history dialog, which only dismisses the current dialog and leaves the
 * history unchanged.
 */
package entryView;

import android.view.View;

class FootMarkCancelClickListener implements View.OnClickListener {
	final FootMarkActivity activity;
	FootMarkCancelClickListener (FootMarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.currentDialog.dismiss();
	}	

}
