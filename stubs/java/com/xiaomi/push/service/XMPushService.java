/* Stand-in for the Xiaomi push SDK (not served by any Maven registry): only the members this app calls. */
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push connection service. The stand-in keeps no connection (MiPushClient answers locally),
 * so the service only stays started when the app starts it.
 */
public class XMPushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
