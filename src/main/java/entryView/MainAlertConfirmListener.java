/*
 * Confirm button of MainActivity's permission dialog: it closes the dialog, sets
 * "is_init_first_ww" to true, then runs checkAlert.
 */
package entryView;

import android.content.DialogInterface;

import common.PrefsHelper;

class MainAlertConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainAlertConfirmListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.permissionDialog.dismiss();
		PrefsHelper.putBoolean2(activity, "is_init_first_ww", true);
		activity.checkAlert();
	}
}
