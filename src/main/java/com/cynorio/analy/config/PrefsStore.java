/*
 * Persists the single shared AnalyConfig to the SharedPreferences file "vendor_analy_data" and
 * reads it back. load creates the config when it is absent, then refills every field from storage,
 * using 0 or "" for missing keys. save and saveCounter do nothing while config is null, so load
 * must run (or config be assigned) first. saveCounter rewrites only the counter key.
 */
package com.cynorio.analy.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	/**
	 * Shared by every caller of this class; stays null until load runs or code assigns it.
	 */
	public static AnalyConfig config = null;

	public static void save(Context context) {
		if (context == null || config == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("vendor_analy_data", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(AnalyConfig.counterKey, config.counter);
		editor.putString(AnalyConfig.uidKey, config.uid);
		editor.putString(AnalyConfig.uniqidKey, config.uniqid);
		editor.putString(AnalyConfig.pkgKey, config.pkg);
		editor.putInt(AnalyConfig.channelKey, config.channel);
		editor.putString(AnalyConfig.numberKey, config.number);
		// commit writes synchronously, so the values are stored before save returns.
		editor.commit();
	}

	public static AnalyConfig load(Context context) {
		if (context == null) {
			return null;
		}
		// The existing instance is reused, so any reference returned by an earlier load sees the
		// reloaded values.
		if (config == null) {
			config = new AnalyConfig();
		}
		SharedPreferences prefs = context.getSharedPreferences("vendor_analy_data", Context.MODE_APPEND);
		config.counter = prefs.getInt(AnalyConfig.counterKey, 0);
		config.uid = prefs.getString(AnalyConfig.uidKey, "");
		config.uniqid = prefs.getString(AnalyConfig.uniqidKey, "");
		config.pkg = prefs.getString(AnalyConfig.pkgKey, "");
		config.channel = prefs.getInt(AnalyConfig.channelKey, 0);
		config.number = prefs.getString(AnalyConfig.numberKey, "");
		return config;
	}
	
	public static void saveCounter(Context context) {
		if (context == null || config == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("vendor_analy_data", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(AnalyConfig.counterKey, config.counter);
		editor.commit();
	}
}
