/*
 * Turns the outcome of a QQ share started by ShareQQRunnable into handler messages: cancel sends
 * 52, error 54, and success 66 for share type 1 or 65 for type 2. Nothing is sent when the handler
 * is null.
 */
package entryView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareQQCallback implements IUiListener {
    ShareQQRunnable parent;

    ShareQQCallback(ShareQQRunnable parent) {
        this.parent = parent;
    }

    public void onCancel() {
        if(parent.activity.handler != null)
            parent.activity.handler.sendEmptyMessage(52);
    }

    public void onComplete(Object obj)
    {
        if(parent.activity.handler != null)
            if(parent.shareType == 1)
                parent.activity.handler.sendEmptyMessage(66);
            else
            if(parent.shareType == 2)
                parent.activity.handler.sendEmptyMessage(65);
    }

    public void onError(UiError uierror) {
        if(parent.activity.handler != null)
            parent.activity.handler.sendEmptyMessage(54);
    }
}
