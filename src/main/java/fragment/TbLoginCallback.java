/*
 * Handles the result of the login started from the person-center fragment. On success it reads the
 * stored authorization and the current user, then logs that user into Ntalker. It then either
 * shows the logged-in layout, stores avatar and nick and runs the third-party login when no cookie
 * is stored, or only updates the login state.
 */
package fragment;

import android.view.View;

import baseclass.TbInfo;

import cn.xiaoneng.uiapi.Ntalker;

import com.ali.auth.third.core.model.User;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import common.BaiChuanTradeHelper;
import common.CommonUtils;

import app.config.TbAuthorization;

class TbLoginCallback implements AlibcLoginCallback {
    final PersonCenterFragment fragment;

    TbLoginCallback(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failure clears loginRequested, so a later success runs the third-party login with type
        // 0.
        this.fragment.loginRequested = false;
    }

    @Override
    public void onSuccess(int code) {
        int type = 0;
        TbInfo info = TbAuthorization.loadAuthorization(this.fragment.getActivity());
        CommonUtils.log('i', "XG--->TB login success,isLogin=" + (info != null && info.isLogin));
        User detail = BaiChuanTradeHelper.getUser();
        if (detail != null) {
            Ntalker.getInstance().login(detail.userId, detail.nick, 0);
            // With no stored authorization, the user is treated as logged in.
            if (info == null || info.isLogin) {
                this.fragment.layoutNotLogin.setVisibility(View.INVISIBLE);
                this.fragment.loginInfoLayout.setVisibility(View.VISIBLE);
                this.fragment.headImage.setVisibility(View.VISIBLE);
                String nick = detail.nick;
                String avatar = detail.avatarUrl;
                String userId = detail.userId;
                this.fragment.loadAvatar(avatar, nick);
                TbAuthorization.saveAuthorization(this.fragment.getActivity(), avatar, nick);
                // A stored cookie means the third-party login is skipped.
                if (!CommonUtils.isEmpty(CommonUtils.getCookie(this.fragment.getActivity()))) {
                    return;
                }
                // Type 3 marks a login the user asked for; otherwise type stays 0.
                if (this.fragment.loginRequested) {
                    type = 3;
                }
                BaiChuanTradeHelper.thirdPartyLogin(this.fragment.activity, nick, userId, avatar, type);
                return;
            }
            // Reached only when the stored info says the user is not logged in.
            this.fragment.updateLoginState(true, detail.avatarUrl, detail.nick);
        }
    }
}
