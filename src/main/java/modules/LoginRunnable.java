/*
 * Starts the Baichuan login on startHandler's thread: with logout false it logs in with the
 * request's success callback, and with logout true it logs out first and shows the re-login toast.
 */
package modules;

import common.BaiChuanTradeHelper;
import common.CommonUtils;

class LoginRunnable implements Runnable {

    final H5ToMobileRequest request;
    final boolean logout;

    LoginRunnable(H5ToMobileRequest from, boolean flag) {
        this.request = from;
        this.logout = flag;
    }

    @Override
    public void run() {
        if(!logout) {
            BaiChuanTradeHelper.login(request.InternalLoginCallback);
        } else {
            BaiChuanTradeHelper.logout2(request.logoutCallback);
            CommonUtils.showToast(request.mContext, request.mContext.getString(com.xg.nine.R.string.re_login));
        }
    }
}
