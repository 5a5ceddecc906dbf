/*
 * Logs each checked-button change in MessageFragmentActivity's radio group and passes the checked
 * id to switchTab; a cleared group passes -1.
 */
package entryView;

import android.widget.RadioGroup;

import common.CommonUtils;

class MessageTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MessageFragmentActivity activity;

	MessageTabCheckListener(MessageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		CommonUtils.log('i', "XG--->MessageCenterActivity,checkedId=" + checkedId);
		activity.switchTab(checkedId);
	}
}
