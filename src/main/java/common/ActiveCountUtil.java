/*
 * Keeps a daily counter of app activations in preferences. Each countActiveUser call adds one.
 * Once the stored refresh time, 00:00:30 of the following day, has passed, the counter is reset
 * and the next refresh time is stored. nextDayRefreshTime supplies that boundary, and
 * formatDateTime wraps DateUtils formatting.
 */
package common;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * 统计活跃用户工具类
 */
public class ActiveCountUtil {

    public static int typeFirst = 1;
    public static int typeSecond = 2;

    public static long fiveMinutesMs = 5 * DateUtils.MINUTE_IN_MILLIS;
    public static long oneHourMs = 60 * DateUtils.MINUTE_IN_MILLIS;
    /**
     * 12 * 30 = 360 minutes, which is six hours in milliseconds.
     */
    public static long sixHoursMs = 12 * 30 * DateUtils.MINUTE_IN_MILLIS;

    /**
     * @return 第二天0点30秒
     */
    public static long nextDayRefreshTime() {

        // Uses the default time zone. Called at 15:20 on any day, the steps below clear the clock
        // to 00:00:30 and then add a day, giving 00:00:30 of the next day.
        Calendar calendar = Calendar.getInstance();// 日历类
        calendar.setTimeInMillis(System.currentTimeMillis());// 设置当前时间，此方法，可以被修改为据时间.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 30);// 设置到第二天时刻
        calendar.add(Calendar.DAY_OF_YEAR, 1);// 加1
        return calendar.getTimeInMillis();
    }

    public static String formatDateTime(Context context, long timeMills) {
        return DateUtils.formatDateTime(context, timeMills, 23);
    }

    /**
     * 统计日活跃用户数
     */
    public static void countActiveUser(Context context) {
        final long oldNextTime = PrefsHelper.getLong(context, "user_active_count_time", 0L);
        long nextTime = oldNextTime;
        // Zero means no refresh time is stored yet, so the first call only schedules one and then
        // counts normally.
        if (nextTime == 0) {
            nextTime = nextDayRefreshTime();
            PrefsHelper.putLong2(context, "user_active_count_time", nextTime);
        }
        final long currentTime = System.currentTimeMillis();
        if (currentTime > nextTime) {
            PrefsHelper.putInt2(context, "user_active_count", 0); // 重置为0
            PrefsHelper.putLong2(context, "user_active_count_time", nextDayRefreshTime()); // 下一轮
        }
        // Read after the possible reset, so the first call after the boundary stores 1.
        int oldCount = PrefsHelper.getInt(context, "user_active_count", 0);
        int newCount = oldCount + 1;
        PrefsHelper.putInt2(context, "user_active_count", newCount);
    }

}
