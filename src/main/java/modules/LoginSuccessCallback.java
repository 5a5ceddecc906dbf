/*
 * Handles a successful Baichuan login by reading the current user, saving the avatar and nick when
 * checkLogin reports false, and starting the group login with startHandler, the user fields and
 * loginFrom while no cookie exists. Failures are ignored, and a null user does nothing.
 */
package modules;

import com.ali.auth.third.core.model.User;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import app.config.TbAuthorization;

import common.BaiChuanTradeHelper;
import common.CommonUtils;

import login.GroupLoginHelper;

class LoginSuccessCallback implements AlibcLoginCallback { 

    final H5ToMobileRequest request;

    LoginSuccessCallback(H5ToMobileRequest from) {
        this.request = from;
    }
    
    @Override
    public void onSuccess(int arg0) {
        User user = BaiChuanTradeHelper.getUser();
        if(user != null) {
            if(!BaiChuanTradeHelper.checkLogin())
                TbAuthorization.saveAuthorization(request.mContext, user.avatarUrl, user.nick);
            CommonUtils.log('e', (new StringBuilder()).append("XG--->H5ToMobileRequest.enclosing_method.onSuccess, imageurl= ").append(user.avatarUrl).append("; nick = ").append(user.nick).append(",user id=").append(user.userId).append(",loginFrom=").append(request.loginFrom).toString());
            // Checking the cookie keeps a session that already exists from starting a second group
            // login.
            if(CommonUtils.isEmpty(CommonUtils.getCookie(request.mContext)))
            {
            	GroupLoginHelper.startGroupLogin(request.startHandler, user.nick, user.userId, user.avatarUrl, request.loginFrom);
            }
        }
    }

    @Override
    public void onFailure(int code, String jsonstring){
    }
}
