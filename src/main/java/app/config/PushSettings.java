/*
 * Holds push-notification settings on top of the fields inherited from PushDetail, with static
 * String constants naming the keys PushStore uses in the "push_data" preferences file. The
 * initializers act as fallbacks wherever PushStore reads a key with the current field value as its
 * default.
 */
package app.config;

import baseclass.PushDetail;

/**
 * 推送数据
 * 
 */
public class PushSettings extends PushDetail
{	
	public static String autoPushDayKey	 = "autoPushDay";
	public static String autoPushTimeKey = "autoPushTime";
	public static String isoundKey       = "isound";
	public static String isVibrateKey    = "isVibrate";
	public static String isCanClearKey   = "isCanClear";
	public static String beginTimeKey    = "beginTime";
	public static String endTimeKey      = "endTime";
	public static String pushTitleKey    = "pushTitle";
	public static String pushContentKey  = "pushContent";
	public static String lastPushTimeKey = "lastPushTime";
	public static String startTimeKey    = "startTime";
	public static String sPushIdKey      = "sPushId";
	public static String sPushTimeKey     = "sPushTime";
	public static String sGetPushIntervalKey = "sGetPushInterval";
	public static String getPushDateKey  = "getPushDate";
	public static String sGetPushTimesKey = "sGetPushTimes";
	public static String sPushTitleKey   = "sPushTitle";
	public static String sPushContentKey = "sPushContent";
	public static String sIsoundKey      = "sIsound";
	public static String sIsVibrateKey   = "sIsVibrate";
	public static String sIsCanClearKey  = "sIsCanClear";
	public static String alarmTimeKey    = "alarmTime";
	
	public long lastPushTime  = 0;
	public long startTime     = 0;
	/**
	 * autoPushDay and beginTime together feed CommonUtils.getTimeAfter in PushStore.savePushData
	 * when autoPushTime is still below 1.
	 */
	public int autoPushDay    = 3;
	public long autoPushTime  = 0;	
	public boolean isound     = true;
	public boolean isVibrate  = true;
	public boolean isCanClear = false;
	public int beginTime      = 11;
	public int endTime        = 22;
	public String pushTitle   = "9块9包邮";
	public String pushContent = "又有新宝贝上架啦！物美价廉！不要错过哦~";

	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, that is 30 minutes.
	 */
	public long sGetPushInterval = 30 * 60 * 1000;

	/**
	 * getPushDate and sGetPushTimes are loaded with the fixed fallbacks null and 0, not from these
	 * initializers.
	 */
	public String getPushDate = null;
	public int sGetPushTimes  = 0;

	public long alarmTime     = 0;
}
