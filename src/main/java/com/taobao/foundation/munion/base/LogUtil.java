package com.taobao.foundation.munion.base;

import android.util.Log;

/**
 * Log helper of the ad client, tag "munion".
 */
public class LogUtil {
	private static final String TAG = "munion";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logWarning(String msg, Throwable t) {
		Log.w(TAG, msg, t);
	}

	public static void logError(Throwable t, String msg) {
		Log.e(TAG, msg, t);
	}

	/**
	 * format is a String.format pattern filled with args.
	 */
	public static void error(String format, Object... args) {
		Log.e(TAG, String.format(format, args));
	}
}
