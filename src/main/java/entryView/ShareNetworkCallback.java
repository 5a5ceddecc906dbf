/*
 * Result listener for the share activity that ignores every response: handleResult always returns
 * false and handleNotify does nothing.
 */
package entryView;

import network.PinTuanCallback;
import network.ResultListener;

class ShareNetworkCallback implements ResultListener {
    ShareActivity activity;
    @Override
    public boolean handleResult(int i1, String s, PinTuanCallback pintuancallback) {
        return false;
    }

    @Override
    public void handleNotify(int i1, String s, PinTuanCallback pintuancallback) {

    }

    ShareNetworkCallback(ShareActivity activity) {
        this.activity = activity;
    }
}
