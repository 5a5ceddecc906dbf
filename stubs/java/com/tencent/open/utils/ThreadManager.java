/* Stand-in for the Tencent QQ open SDK (not served by any Maven registry): only the members this app calls. */
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

/** The SDK's handler on the main thread. */
public final class ThreadManager {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
