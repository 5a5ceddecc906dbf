/*
 * Logs and restarts the push service on every broadcast it receives, with no check of the intent
 * action, just as AppStatusReceiver does.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.CommonUtils;

import service.ServiceUtils;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CommonUtils.log('i', "XG--->BootReceiver.onReceive.BootReceiver");
        ServiceUtils.restartXMPushService(context);
    }
}
