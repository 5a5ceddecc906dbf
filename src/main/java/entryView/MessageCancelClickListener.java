/*
 * Cancel button of MessageFragmentActivity's common dialog; it only closes the dialog and leaves
 * messages untouched.
 */
package entryView;

import android.view.View;

class MessageCancelClickListener implements View.OnClickListener {
	final MessageFragmentActivity activity;

	MessageCancelClickListener(MessageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.dismissCommonDialog();
	}
}
