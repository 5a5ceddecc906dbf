/*
 * Thin gate over Umeng's MobclickAgent. Pause, resume and the conditional event call forward only
 * when AppConfig reports Umeng enabled and the private enabled flag is set; that flag starts true
 * and nothing here changes it.
 */
package share;

import android.content.Context;

import app.config.AppConfig;

import common.CommonUtils;

import com.umeng.analytics.MobclickAgent;

public class StatisticsWrapper
{

    private static boolean enabled = true;

    public StatisticsWrapper()
    {
    }

    public static void pauseStatistics(Context context)
    {
        if(AppConfig.isUmengEnabled(context) && enabled)
            MobclickAgent.onPause(context);
    }

    public static void recordEventAlways(Context context, String s)
    {
        // Sends the event with no config check, flag check or empty-name check.
        MobclickAgent.onEvent(context, s);
    }

    public static void recordEventIfEnabled(Context context, String s)
    {
        // An empty event name is skipped even when statistics are on.
        if(AppConfig.isUmengEnabled(context) && enabled && !CommonUtils.isEmpty(s))
            MobclickAgent.onEvent(context, s);
    }

    public static void resumeStatistics(Context context)
    {
        if(AppConfig.isUmengEnabled(context) && enabled)
            MobclickAgent.onResume(context);
    }
}
