package com.cynorio.analy.app;

/**
 * App and device values the statistics requests carry. AppContext fills them on the first resume;
 * pkg can also be set directly.
 */
public class AppInfo2 {
	public static String pkg;
	public static String uid;
	public static String uniqid;
	public static String uniqid2;
	public static int version;
	public static String aver;
	public static String channel;
	public static String number;

	public static String phoneModel;
	public static int width;
	public static int height;
	public static String carrier;
	public static int netType;
}
