/*
 * Network ResultListener that posts a non-empty result string to the activity's msgHandler as a
 * message with what 65. ActivityMessageHandler then delivers it to onHandleMessage.
 */
package entryView.base;

import android.os.Message;

import network.PinTuanCallback;
import network.ResultListener;

import common.CommonUtils;

class MessageNetworkCallback implements ResultListener {

    private final BaseActivity activity;

    MessageNetworkCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleResult(int requestCode, String result, PinTuanCallback back) {
        if (activity.msgHandler != null && !activity.isFinishing() && !CommonUtils.isEmpty(result)) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 65;
            activity.msgHandler.sendMessage(msg);
        }
        // Returns true for any non-null result, even an empty one that was never posted or one
        // dropped because the activity is finishing.
        return result != null;
    }

    @Override
    public void handleNotify(int requestCode, String result, PinTuanCallback back) {
    }
}
