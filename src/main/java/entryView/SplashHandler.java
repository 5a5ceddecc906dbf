/*
 * Handles splash screen messages: 61 always goes to the main screen, 63 does so only when the
 * progress layout is not visible, and other codes are ignored.
 */
package entryView;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SplashHandler extends Handler {
    SplashActivity activity;
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 61:
                activity.goMain();
                break;
            case 63:
                if (activity.progressLayout.getVisibility() != View.VISIBLE)
                    activity.goMain();
                break;
        }
    }

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }
}
