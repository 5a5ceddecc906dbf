/*
 * Cancel handler that closes the feedback dialog, then leaves the screen as if back had been
 * pressed.
 */
package entryView;

import android.view.View;

class FeedBackCancelClickListener implements View.OnClickListener {
	final FeedBackActivity activity;
	FeedBackCancelClickListener (FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onCloseDialog();
		activity.onBackPressed();
	}	
}
