/*
 * Keeps the activity, share bundle and type so that, when run, it shares to QQ with a
 * ShareQQCallback that reads the type back.
 */
package entryView;

import android.os.Bundle;

class ShareQQRunnable implements Runnable {
    ShareActivity activity;
    Bundle extras;
    int shareType;

    public void run()
    {
        activity.tencent.shareToQQ(activity, extras, new ShareQQCallback(this));
    }

    ShareQQRunnable(ShareActivity activity, Bundle bundle, int i1) {
        this.activity = activity;
        this.extras = bundle;
        this.shareType = i1;
    }
}
