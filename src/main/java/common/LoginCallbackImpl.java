/*
 * Result listener for the backend third-party login request: a non-empty reply goes to
 * GroupLoginHelper together with the activity given at construction.
 */
package common;

import android.app.Activity;

import login.GroupLoginHelper;
import network.PinTuanCallback;
import network.ResultListener;

final class LoginCallbackImpl implements ResultListener {

    final Activity activity;

    LoginCallbackImpl(Activity activity) {
        this.activity = activity;
    }

    @Override     //处理登录的返回的结果
    public boolean handleResult(int flag, String result, PinTuanCallback callback) {
        if (!CommonUtils.isEmpty(result)) {
            GroupLoginHelper.handleGroupLoginResult(activity, result);
        }

        // True for any non-null result, including an empty one that was not handled.
        return result != null;
    }

    @Override
    public void handleNotify(int flag, String result, PinTuanCallback callback) {
    }
}
