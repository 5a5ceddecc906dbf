/*
 * Other button of the permission dialog: it closes the dialog, calls requestStartPermissions, and
 * sets "is_init_first_ww" to true like the confirm button.
 */
package entryView;

import android.content.DialogInterface;

import common.PrefsHelper;

class MainAlertDismissListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainAlertDismissListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.permissionDialog.dismiss();
		activity.requestStartPermissions();
		PrefsHelper.putBoolean2(activity, "is_init_first_ww", true);
	}
}
