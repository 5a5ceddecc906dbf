/*
 * Reads and writes the newConfig preferences file through one static SharedPreferences, opened
 * lazily by whichever method runs first. Every later call reuses that instance, so the Context and
 * mode of the first call hold for the whole process: the boolean methods would open it in private
 * mode, the others in multi-process mode above SDK 8. putString2 writes with apply, which returns
 * before the disk write ends, while the other writers use commit and block until it is done.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	/**
	 * Shared by all methods, set once when first needed and never reset.
	 */
	private static SharedPreferences prefs;

	public static String putString2(Context context, String key, String value) {
		if (prefs == null) {
			int mode = CommonUtils.getSdkVersion() > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
			prefs = context.getSharedPreferences("newConfig", mode);
		}
		prefs.edit().putString(key, value).apply();
		// Returns the key it wrote, not the stored value.
		return key;
	}

	public static String getString(Context context, String key, String defaultValue) {
		if (prefs == null) {
			int mode = CommonUtils.getSdkVersion() > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
			prefs = context.getSharedPreferences("newConfig", mode);
		}
		return prefs.getString(key, defaultValue);
	}

	public static void putBoolean2(Context context, String key, boolean value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("newConfig", Context.MODE_PRIVATE);
		}
		// commit runs synchronously, and its success flag is ignored.
		prefs.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("newConfig", Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putLong2(Context context, String key, long value) {
		if (prefs == null) {
			int mode = CommonUtils.getSdkVersion() > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
			prefs = context.getSharedPreferences("newConfig", mode);
		}
		prefs.edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key, long defaultValue) {
		if (prefs == null) {
			int mode = CommonUtils.getSdkVersion() > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
			prefs = context.getSharedPreferences("newConfig", mode);
		}
		return prefs.getLong(key, defaultValue);
	}

	public static void putInt2(Context context, String key, int value) {
		if (prefs == null) {
			int mode = CommonUtils.getSdkVersion() > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
			prefs = context.getSharedPreferences("newConfig", mode);
		}
		prefs.edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		if (prefs == null) {
			int mode = CommonUtils.getSdkVersion() > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
			prefs = context.getSharedPreferences("newConfig", mode);
		}
		return prefs.getInt(key, defaultValue);
	}

	public static void remove2(Context context, String key) {
		if (prefs == null) {
			int mode = CommonUtils.getSdkVersion() > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
			prefs = context.getSharedPreferences("newConfig", mode);
		}
		prefs.edit().remove(key).commit();
	}
}
