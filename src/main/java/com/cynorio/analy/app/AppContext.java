package com.cynorio.analy.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cynorio.analy.config.AnalyConfig;
import com.cynorio.analy.config.PrefsStore;
import com.cynorio.analy.util.Logger;

import common.MiscUtils;

/**
 * Entry of the statistics client: activities report resume and pause, which count the app's
 * sessions, and the device uid is kept here.
 */
public class AppContext {
	private static Context context = null;

	/**
	 * The application context, once a resume or getUid has been seen; null before.
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * The stored uid; the first call makes one from the device (MiscUtils.getCachedUuid) and
	 * stores it.
	 */
	public static String getUid(Context ctx) {
		init(ctx);
		AnalyConfig config = PrefsStore.config;
		if (config.uid == null || config.uid.length() == 0) {
			config.uid = MiscUtils.getCachedUuid();
			PrefsStore.save(context);
		}
		AppInfo2.uid = config.uid;
		return config.uid;
	}

	public static void onResume(Context ctx) {
		init(ctx);
		Logger.log('i', "session resume, count=" + PrefsStore.config.counter);
	}

	/**
	 * Ends a session: the session counter goes up by one and is stored.
	 */
	public static void onPause(Context ctx) {
		init(ctx);
		PrefsStore.config.counter++;
		PrefsStore.saveCounter(context);
	}

	/**
	 * Loads the stored values and fills AppInfo2 the first time only.
	 */
	private static void init(Context ctx) {
		if (context != null || ctx == null) {
			return;
		}
		context = ctx.getApplicationContext();
		AnalyConfig config = PrefsStore.load(context);
		AppInfo2.pkg = context.getPackageName();
		AppInfo2.uid = config.uid;
		AppInfo2.uniqid = MiscUtils.getCachedUuid();
		AppInfo2.uniqid2 = config.uniqid;
		AppInfo2.number = config.number;
		AppInfo2.channel = String.valueOf(config.channel);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(AppInfo2.pkg, 0);
			AppInfo2.version = info.versionCode;
			AppInfo2.aver = info.versionName;
		} catch (Exception e) {
		}
		AppInfo2.phoneModel = Build.MODEL;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		AppInfo2.width = dm.widthPixels;
		AppInfo2.height = dm.heightPixels;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		AppInfo2.carrier = tm == null ? null : tm.getNetworkOperatorName();
		AppInfo2.netType = Logger.getNetworkType(context);
	}
}
