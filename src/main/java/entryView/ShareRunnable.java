/*
 * Starts a deferred share with the stored bundle: type 6 goes to QQ with qqShareListener and type
 * 1 to Qzone with qzoneShareListener; any other type, or a null tencent, does nothing.
 */
package entryView;

import android.os.Bundle;

class ShareRunnable implements Runnable {
    ShareActivity activity;
    int type;
    Bundle extras;
    
    public void run()
    {
        if(activity.tencent == null)
            return;
        if(type == 6)
            activity.tencent.shareToQQ(activity, extras, activity.qqShareListener);
        else
        if(type == 1)
            activity.tencent.shareToQzone(activity, extras, activity.qzoneShareListener);
    }

    ShareRunnable(ShareActivity activity, int i, Bundle bundle) {
        this.activity = activity;
        this.type = i;
        this.extras = bundle;
    }
}
