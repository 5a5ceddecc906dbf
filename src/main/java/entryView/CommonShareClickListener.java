/*
 * Handles the share dialog's buttons, and both close the group dialog. The right one then reads a
 * code with readClipboardCode and, if it is not empty, calls requestTuanPopInfo with it.
 */
package entryView;

import android.view.View;

import common.CommonUtils;

import com.xg.nine.R;

class CommonShareClickListener implements View.OnClickListener {
	final CommonActivity activity;
	CommonShareClickListener (CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {	
		switch (view.getId()) {
		case R.id.textview_btn_left:
			//取消按钮
			activity.closeGroupDialog();
			break;
		case R.id.textview_btn_right:
			activity.closeGroupDialog();
			String shareCode = CommonUtils.readClipboardCode(activity);
			if(!CommonUtils.isEmpty(shareCode)){
				activity.requestTuanPopInfo(shareCode);
			}				
			break;
		default:
			break;
		}
	}
	
}
