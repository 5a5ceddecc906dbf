/*
 * Maps QQ share callbacks to messages on the share activity's handler: 60 on completion, 54 on
 * error and 52 on cancel, each sent only when the handler is non-null.
 */
package entryView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareQQListener implements IUiListener {
    ShareActivity activity;
    public void onComplete(Object obj) {
        if(activity.handler != null)
            activity.handler.sendEmptyMessage(60);
    }

    public void onError(UiError uierror) {
        if(activity.handler != null)
            activity.handler.sendEmptyMessage(54);
    }

    public void onCancel() {
        if(activity.handler != null)
            activity.handler.sendEmptyMessage(52);
    }
    ShareQQListener(ShareActivity activity) {
        this.activity = activity;
    }
}
