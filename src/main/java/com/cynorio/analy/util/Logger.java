package com.cynorio.analy.util;

import android.content.Context;
import android.util.Log;

import common.MiscUtils;

/**
 * Log and device helpers of the statistics client.
 */
public class Logger {
	public static boolean debug = false;

	/** getNetworkType: no connection */
	public static final int NETWORK_NONE = 0;
	/** getNetworkType: wifi */
	public static final int NETWORK_WIFI = 1;

	/**
	 * level 'e' logs as error, 'w' warning, 'd' debug, anything else as info; tag "analy".
	 */
	public static void log(char level, String msg) {
		switch (level) {
		case 'e':
			Log.e("analy", msg);
			break;
		case 'w':
			Log.w("analy", msg);
			break;
		case 'd':
			Log.d("analy", msg);
			break;
		default:
			Log.i("analy", msg);
			break;
		}
	}

	/**
	 * 0 none, 1 wifi, 2 cmwap, 3 other mobile (as MiscUtils.getNetworkType).
	 */
	public static int getNetworkType(Context context) {
		return MiscUtils.getNetworkType(context);
	}

	public static boolean isWifi(Context context) {
		return getNetworkType(context) == NETWORK_WIFI;
	}

	/**
	 * True when a uid is given (not null or empty): the device is known to the server.
	 */
	public static boolean isNetworkOn(String uid) {
		return uid != null && uid.length() > 0;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
