/*
 * Click handler that only closes the feedback activity's dialog, and leaves the entered text and
 * the selected label as they are.
 */
package entryView;

import android.view.View;

class FeedBackCloseClickListener implements View.OnClickListener {
	final FeedBackActivity activity;
	FeedBackCloseClickListener (FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onCloseDialog();
	}
}
