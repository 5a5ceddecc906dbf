/*
 * Forwards each message to the fragment's handleMessage and drops it when the fragment's activity
 * is null or already finishing.
 */
package fragment;

import android.os.Handler;
import android.os.Message;

class BaseFragmentHandler extends Handler {
    final BaseFragment fragment;

    BaseFragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            this.fragment.handleMessage(message);
        }
    }
}
