/*
 * Handles the end of a login by reading the logged-in user and logging that user into Ntalker. It
 * stores the avatar and nick when the login check passes, and starts the activity's third-party
 * login with register code 1 when no cookie is stored yet. A failure is ignored, and so is a
 * success with a null user.
 */
package entryView;

import cn.xiaoneng.uiapi.Ntalker;

import app.config.TbAuthorization;

import com.ali.auth.third.core.model.User;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import common.BaiChuanTradeHelper;
import common.CommonUtils;

class MyPinTuanLoginCallback implements AlibcLoginCallback {
    MyPinTuanActivity activity;
    public void onFailure(int i, String s) {
    }

    public void onSuccess(int i) {
        User user = BaiChuanTradeHelper.getUser();
        if (user != null) {
            Ntalker.getInstance().login(user.userId, user.nick, 0);
            if (BaiChuanTradeHelper.checkLogin())
                TbAuthorization.saveAuthorization(activity, user.avatarUrl, user.nick);

            if (CommonUtils.isEmpty(CommonUtils.getCookie(activity))) {
                 activity.loginWithThirdParty(user.nick, user.userId, user.avatarUrl, 1);
            }
        }
    }

    MyPinTuanLoginCallback(MyPinTuanActivity activity) {
        this.activity =activity;
    }
}
