/*
 * Logs and restarts the push service through ServiceUtils on any broadcast it gets; the intent's
 * action and extras are never examined.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.CommonUtils;

import service.ServiceUtils;

public class AppStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CommonUtils.log('i', "XG--->AppStatusReceiver.onReceive.");
        ServiceUtils.restartXMPushService(context);
    }
}
