package entryView;

import android.view.View;

/**
 * Tapping anywhere on this view just dismisses the group dialog.
 */
class CommonDismissClickListener implements View.OnClickListener {
	final CommonActivity activity;

	CommonDismissClickListener (CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeGroupDialog();
	}	
	
}
