/*
 * Reports the logout result: failure only shows a toast, while success logs out of Ntalker, shows
 * the completion toast, clears the stored authorization and finishes the activity.
 */
package entryView;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.xg.nine.R;

import app.config.TbAuthorization;

import common.CommonUtils;

class SettingLogoutCallback implements AlibcLoginCallback {
    SettingActivity activity;
    public void onFailure(int i1, String s)
    {
        CommonUtils.showToast(activity, activity.getString(R.string.str_logout_fail));
    }

    public void onSuccess(int i1)
    {
        Ntalker.getInstance().logout();
        CommonUtils.showToast(activity, activity.getString(R.string.str_logout_complete));
        TbAuthorization.clearAuthorization(activity);
        activity.finish();
    }
    SettingLogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }
}
