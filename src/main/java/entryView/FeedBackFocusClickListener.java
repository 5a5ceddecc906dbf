/*
 * Closes the feedback dialog and moves input focus to the contact field.
 */
package entryView;

import android.view.View;

class FeedBackFocusClickListener implements View.OnClickListener {
	final FeedBackActivity activity;
	FeedBackFocusClickListener (FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onCloseDialog();
		activity.contactInput.requestFocus();
	}
}
