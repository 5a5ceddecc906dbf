/*
 * Handles the group dialog's two buttons, and both close the dialog. The right button then reads a
 * shop code from the clipboard and posts it for share details if it is not empty.
 */
package entryView;

import android.view.View;

import common.CommonUtils;

import com.xg.nine.R;

class CommonButtonClickListener implements View.OnClickListener {
	final CommonActivity activity;

	CommonButtonClickListener (CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textview_btn_left:
			activity.closeGroupDialog();
			break;
		case R.id.textview_btn_right:
			activity.closeGroupDialog();
			String shareCode = CommonUtils.readClipboardShopCode(activity);
			if(!CommonUtils.isEmpty(shareCode)){
				activity.postShareDetail(shareCode);
			}
			break;
		default:
			break;
		}
	}

	

}
