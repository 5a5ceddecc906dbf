/*
 * Handles the two buttons of the confirm dialog: both close it, and the right button also logs out
 * with the activity's loginCallback and clears the stored cookie.
 */
package entryView;

import android.view.View;

import com.xg.nine.R;

import common.BaiChuanTradeHelper;
import common.CommonUtils;

class SettingDialogClickListener implements View.OnClickListener {
    SettingActivity activity;
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_editor_commit_right:
                activity.onCloseDialog();
                // The cookie is cleared right after the logout call is made, without waiting for
                // its callback.
                BaiChuanTradeHelper.logout2(activity.loginCallback);
                CommonUtils.clearCookie(activity);
                break;
            case R.id.dlg_editor_commit_left:
                activity.onCloseDialog();
                break;
        }
    }
    SettingDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
