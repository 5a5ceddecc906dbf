/*
 * Click handler that holds a tuan pop info, and every click first closes the group dialog,
 * whatever the button.
 */
package entryView;

import android.view.View;

import baseclass.TuanPopInfo;

import com.xg.nine.R;

class TuanPopSourceClickListener implements View.OnClickListener {
	final CommonActivity activity;
	final TuanPopInfo info;

	TuanPopSourceClickListener (CommonActivity activity, TuanPopInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		activity.closeGroupDialog();
		switch (id) {
		case R.id.textview_btn_right:
			if (info.source != 1 && info.source != 2 && info.source == 3) {
			}
			break;
		default:
			break;
		}
	}
	
}
