/*
 * Keeps the push service running on devices where CommonUtils.isXiaomiDevice() returns false.
 * restartXMPushService asks isServiceRunning whether that service class is running under this
 * app's own package, and starts it by explicit component only when it is not.
 */
package service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.service.XMPushService;

import java.util.List;

import common.CommonUtils;

public class ServiceUtils {
    // 检查xmpush是否在运行，没运行直接启动
    public static void restartXMPushService(Context context) {
        if (context != null && !CommonUtils.isXiaomiDevice()) {
            String xmPushServiceName = "com.xiaomi.push.service.XMPushService";
            if (!isServiceRunning(xmPushServiceName, context)) {
                CommonUtils.log('i', "XG--->ServiceUtils.reStartXMPushService restart XMPushService");
                Intent intent = new Intent(context, XMPushService.class);
                // The component uses this app's package name, so the service is started only as a
                // component of the calling app.
                intent.setComponent(new ComponentName(context.getPackageName(), xmPushServiceName));
                try {
                    // A SecurityException from startService is swallowed, so a refused start makes
                    // the method return without any signal.
                    context.startService(intent);
                } catch (SecurityException e) {
                }
            }
        }
    }

    public static boolean isServiceRunning(String name, Context context) {
        boolean isRunning = false;
        try {
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 100 running services are scanned, so a match beyond that count leaves
            // the result false.
            List<ActivityManager.RunningServiceInfo> serviceList = mActivityManager
                    .getRunningServices(100); // 得到所有正在运行的服务
            for (int i = 0; i < serviceList.size(); ++i) {
                String mName = serviceList.get(i).service.getPackageName();

                if (serviceList.get(i).service.getClassName().equals(name)
                        && !CommonUtils.isEmpty(mName)) {
                    // Both the class name and the owning package must match, so the same class
                    // running for another app does not count.
                    if (mName.equals(context.getPackageName()))
                        isRunning = true;
                }
            }
        } catch (SecurityException e) {
        }
        return isRunning;
    }
}
