/* Stand-in for the Tencent QQ open SDK (not served by any Maven registry): only the members this app calls. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ entry point. The stand-in cannot reach a QQ client, so every share ends as it does on a
 * device without one: the listener's onError, on the main thread after the call returns. As no
 * QQ activity is ever started, no activity result is ever QQ's.
 */
public class Tencent {
    /** The QQ client is not installed. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(activity, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(activity, listener);
    }

    public void releaseResource() {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void notInstalled(Activity activity, final IUiListener listener) {
        if (listener == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ client is not installed", null));
            }
        });
    }
}
