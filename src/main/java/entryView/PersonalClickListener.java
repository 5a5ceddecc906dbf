/*
 * On click it calls requireLogin, records the register click through CommonUtils, then calls
 * openMobileTaobaoPage, in that order.
 */
package entryView;

import android.view.View;

import common.CommonUtils;

class PersonalClickListener implements View.OnClickListener {
    PersonalActivity activity;
    public void onClick(View v) {
        activity.requireLogin();

        CommonUtils.setRegisterClicked(activity);
        activity.openMobileTaobaoPage();
    }

    PersonalClickListener(PersonalActivity activity) {
        this.activity = activity;
    }
}
