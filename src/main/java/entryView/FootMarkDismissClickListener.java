/*
 * Dismisses the history activity's current dialog on any click, and does nothing else.
 */
package entryView;

import android.view.View;

class FootMarkDismissClickListener implements View.OnClickListener {
	final FootMarkActivity activity;
	FootMarkDismissClickListener (FootMarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.currentDialog.dismiss();
	}	

}
