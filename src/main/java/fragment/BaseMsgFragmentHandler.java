/*
 * Forwards each message to the fragment's handleMessage and drops it while the fragment is being
 * removed.
 */
package fragment;

import android.os.Handler;
import android.os.Message;

class BaseMsgFragmentHandler extends Handler {
    final BaseMsgFragment fragment;

    BaseMsgFragmentHandler(BaseMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (!this.fragment.isRemoving()) {
            this.fragment.handleMessage(message);
        }
    }
}
