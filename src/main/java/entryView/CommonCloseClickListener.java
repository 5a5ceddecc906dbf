package entryView;

import android.view.View;

/**
 * Close button for the group dialog; only dismisses it.
 */
class CommonCloseClickListener implements View.OnClickListener {
	final CommonActivity activity;
	CommonCloseClickListener (CommonActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeGroupDialog();						
	}
	
}
