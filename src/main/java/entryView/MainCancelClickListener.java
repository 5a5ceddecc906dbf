/*
 * Cancel button of MainActivity's comment dialog: it closes the dialog and passes the
 * "ed_comm_app_cancel" event to recordEventIfEnabled with the base context.
 */
package entryView;

import android.view.View;

import share.StatisticsWrapper;

class MainCancelClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainCancelClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.dismissCommentDialog();
		StatisticsWrapper.recordEventIfEnabled(activity.getBaseContext(), "ed_comm_app_cancel");
	}
}
