/*
 * Forwards each message posted to this handler to the activity's onHandleMessage, and drops it
 * once the activity is finishing.
 */
package entryView.base;

import android.os.Handler;
import android.os.Message;

/**
 * @function 页面Handler回调
 */
class ActivityMessageHandler extends Handler {

    private final BaseActivity activity;

    ActivityMessageHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing())
            activity.onHandleMessage(msg);
    }
}
