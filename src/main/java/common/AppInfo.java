package common;

import android.content.Context;

/**
 * This app's version and channel, as AppCore read them at start.
 */
public class AppInfo {

	public static String getVersionName(Context context) {
		return CommonUtils.appVersion;
	}

	public static String getChannel(Context context) {
		return CommonUtils.channel;
	}
}
