/*
 * Handles the result of a login begun from the personal screen. Failure clears hasOrderAction.
 * Success logs the user into Ntalker and either hands off to updateLoginState or shows the user
 * directly, saves the avatar and nick, and starts a third-party login when no cookie is stored.
 */
package entryView;

import android.view.View;

import baseclass.TbInfo;

import cn.xiaoneng.uiapi.Ntalker;

import app.config.TbAuthorization;

import com.ali.auth.third.core.model.User;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import common.BaiChuanTradeHelper;
import common.CommonUtils;

class PersonalLoginCallback implements AlibcLoginCallback {
    PersonalActivity activity;
    public void onFailure(int i1, String s)
    {
        // Clearing the flag keeps a later successful login from sending register code 3 instead of
        // 0.
        activity.hasOrderAction = false;
    }

    public void onSuccess(int i) {
        TbInfo tbInfo = TbAuthorization.loadAuthorization(activity);
        CommonUtils.log('i', "XG--->TB login success,isLogin=" + (tbInfo == null ? "null" : String.valueOf(tbInfo.isLogin)));
        final User user = BaiChuanTradeHelper.getUser();
        if (user != null) {
            // Dashes are stripped only for the Ntalker login; the raw userId is still passed as
            // openId below.
            String userId = user.userId.replaceAll("-", "");
            Ntalker.getInstance().login(userId, user.nick, 0);
            // A stored record that says not logged in goes through updateLoginState; a null record
            // or a logged-in one takes the direct path.
            if(tbInfo!=null && !tbInfo.isLogin){
                activity.updateLoginState(true, user.avatarUrl, user.nick);
            } else {
                activity.notLoginLayout.setVisibility(View.INVISIBLE);
                activity.loginInfoLayout.setVisibility(View.VISIBLE);
                activity.headImage.setVisibility(View.VISIBLE);

                String nickname = user.nick;
                String headImgUrl = user.avatarUrl;
                String openId = user.userId;

                activity.showUserInfo(headImgUrl, nickname);
                TbAuthorization.saveAuthorization(activity,headImgUrl,nickname);
                if(CommonUtils.isEmpty(CommonUtils.getCookie(activity))){

                    int register = 0;
                    if(activity.hasOrderAction)
                        register = 3;
                    activity.loginThirdParty(nickname,
                                openId,
                                headImgUrl,
                                register);
                }
            }
        }
    }
    PersonalLoginCallback(PersonalActivity activity) {
        this.activity = activity;
    }
}
