/*
 * Completes the logout path of LoginRunnable: on success it clears the stored authorization and
 * starts a new login whose result reaches LoginSuccessCallback; on failure nothing follows, so no
 * login is retried.
 */
package modules;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import app.config.TbAuthorization;

import common.BaiChuanTradeHelper;

class LogoutCallback implements AlibcLoginCallback {

    final H5ToMobileRequest request;

    LogoutCallback(H5ToMobileRequest from) {
        this.request = from;
    }

    @Override
    public void onSuccess(int loginResult) {
        TbAuthorization.clearAuthorization(request.mContext);
        BaiChuanTradeHelper.login(request.InternalLoginCallback);
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
