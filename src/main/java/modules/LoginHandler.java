/*
 * Handles messages on the request's startHandler: a what-1 message that carries a non-empty string
 * goes to GroupLoginHelper.handleGroupLoginResult, and anything else is ignored.
 */
package modules;

import android.os.Handler;
import android.os.Message;

import common.CommonUtils;

import login.GroupLoginHelper;

class LoginHandler extends Handler {

    final H5ToMobileRequest request;

    LoginHandler(H5ToMobileRequest from) {
        this.request = from;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 1: 
        if(!CommonUtils.isEmpty((String)msg.obj))
            GroupLoginHelper.handleGroupLoginResult(request.mContext, (String)msg.obj);
        }
    }
}
