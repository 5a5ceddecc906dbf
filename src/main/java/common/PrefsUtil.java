package common;

import android.content.Context;

/**
 * Older name of the preference helper; writes go to PrefsHelper's file.
 */
public class PrefsUtil {

	public static void putString(Context context, String key, String value) {
		PrefsHelper.putString2(context, key, value);
	}
}
