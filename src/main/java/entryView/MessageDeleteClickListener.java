/*
 * Delete button of MessageFragmentActivity's dialog: it closes the dialog, shows dialog 105
 * through showDialog, and then calls startDeleteThread.
 */
package entryView;

import android.view.View;

class MessageDeleteClickListener implements View.OnClickListener {
	final MessageFragmentActivity activity;

	MessageDeleteClickListener(MessageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.dismissCommonDialog();
		activity.showDialog(105);
		activity.startDeleteThread();
	}
}
