package com.cynorio.analy.config;

/**
 * Stored values of the statistics client; PrefsStore keeps them under the key names below.
 */
public class AnalyConfig {
	public static final String counterKey = "analy_counter";
	public static final String uidKey = "analy_uid";
	public static final String uniqidKey = "analy_uniqid";
	public static final String pkgKey = "analy_pkg";
	public static final String channelKey = "analy_channel";
	public static final String numberKey = "analy_number";

	/** number of app sessions (resume to pause) */
	public int counter;
	public String uid;
	public String uniqid;
	public String pkg;
	public int channel;
	public String number;
}
