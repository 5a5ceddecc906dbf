/*
 * Saves and loads PushSettings in the preferences file "push_data", which is separate from the
 * default file AppSettingsStore uses. Both methods share one static PushSettings: loadPushData
 * creates it if needed and refreshes it, and savePushData writes part of it back. savePushData
 * does nothing until the instance exists. savePushData writes nine values while loadPushData reads
 * more keys, so the remaining fields reflect whatever is stored under their keys or their
 * fallbacks.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import common.CommonUtils;

/**
 * 推送数据存储
 *
 */
public class PushStore {
    /**
     * Shared by every caller; null until the first loadPushData with a non-null context.
     */
    public static PushSettings settings = null;

    public static void savePushData(Context context) {
        if (null != context && null != settings) {
            /**
             * 调用Context实例的getSharedPreferences()得到SharedPreferences实例，该接口有两
             * 个方法参数，第一个是PREFERENCE_NAME指定Preference XML文件的名字，第二个是方
             * 法指定读取方式
             * Context.MODE_APPEND: 这个方式他会检查文件是否存在，存在就往文件末尾添加内容；
             * 否则，创建新文件
             * Context.MODE_PRIVATE: 指定该 SharedPreferences 数据只能被本应用程序读写
             * Context.MODE_WORLD_READABLE: 该文件可以被其他应用程序读
             * Context.MODE_WORLD_WRITEABLE: 允许其他应用程序写该文件

             */
            // 得到属性的编辑器
            SharedPreferences.Editor shareEditor = context.getSharedPreferences("push_data",
                    Context.MODE_APPEND).edit();
            // 存放数据

            shareEditor.putInt(PushSettings.autoPushDayKey,
                    settings.autoPushDay);

            // A value below 1, including the initial 0, means no push time has been set yet. One
            // is then computed from autoPushDay and beginTime and stored back into settings before
            // being written, so memory and file agree.
            if (settings.autoPushTime < 1) {
                settings.autoPushTime = CommonUtils.getTimeAfter(settings.autoPushDay, settings.beginTime, 0, 0, 0);
            }

            shareEditor.putLong(PushSettings.autoPushTimeKey,
                    settings.autoPushTime);
            shareEditor.putBoolean(PushSettings.isoundKey, settings.isound);
            shareEditor.putBoolean(PushSettings.isVibrateKey,
                    settings.isVibrate);
            shareEditor.putBoolean(PushSettings.isCanClearKey,
                    settings.isCanClear);
            shareEditor.putInt(PushSettings.beginTimeKey, settings.beginTime);
            shareEditor.putInt(PushSettings.endTimeKey, settings.endTime);
            shareEditor
                    .putString(PushSettings.pushTitleKey, settings.pushTitle);
            shareEditor.putString(PushSettings.pushContentKey,
                    settings.pushContent);

            // commit saves synchronously; its boolean result is not checked.
            shareEditor.commit();
        }
    }

    /**
     * Returns the refreshed shared instance, or null when context is null.
     */
    public static PushSettings loadPushData(Context context) {
        PushSettings result = null;
        if (null != context) {
            if (null == settings) {
                settings = new PushSettings();
            }
            // 取得相应的值，如果没有该值，说明还未写入，用默认值
            SharedPreferences sharePreferences = context.getSharedPreferences(
                    "push_data",
                    CommonUtils.getSdkVersion() > 8 ? Context.MODE_MULTI_PROCESS
                            : Context.MODE_PRIVATE);
            // The file above is opened with MODE_MULTI_PROCESS when getSdkVersion() is above 8, so
            // values another process committed are reloaded. autoPushDay falls back to a fixed 3,
            // not to the current field.
            settings.autoPushDay = sharePreferences.getInt(
                    PushSettings.autoPushDayKey, 3);
            // Fallbacks that name the current field make a missing key keep the in-memory value;
            // on the first load those are the PushSettings initializers.
            settings.autoPushTime = sharePreferences.getLong(
                    PushSettings.autoPushTimeKey, settings.autoPushTime);
            settings.isound = sharePreferences.getBoolean(
                    PushSettings.isoundKey, settings.isound);
            settings.isVibrate = sharePreferences.getBoolean(
                    PushSettings.isVibrateKey, settings.isVibrate);
            settings.isCanClear = sharePreferences.getBoolean(
                    PushSettings.isCanClearKey, settings.isCanClear);
            settings.beginTime = sharePreferences.getInt(
                    PushSettings.beginTimeKey, settings.beginTime);
            settings.endTime = sharePreferences.getInt(PushSettings.endTimeKey,
                    settings.endTime);
            settings.pushTitle = sharePreferences.getString(
                    PushSettings.pushTitleKey, settings.pushTitle);
            settings.pushContent = sharePreferences.getString(
                    PushSettings.pushContentKey, settings.pushContent);

            // The s-prefixed fields come from PushDetail and are read here, but savePushData
            // writes none of their keys.
            settings.sPushId = sharePreferences.getInt(
                    PushSettings.sPushIdKey, settings.sPushId);
            // sPushTime, sGetPushTimes, startTime and alarmTime use a fixed 0 fallback, so a
            // missing key resets them even if memory held another value.
            settings.sPushTime = sharePreferences.getLong(
                    PushSettings.sPushTimeKey, 0);
            settings.sGetPushInterval = sharePreferences.getLong(
                    PushSettings.sGetPushIntervalKey, settings.sGetPushInterval);
            settings.getPushDate = sharePreferences.getString(
                    PushSettings.getPushDateKey, null);
            settings.sGetPushTimes = sharePreferences.getInt(PushSettings.sGetPushTimesKey, 0);
            settings.sPushTitle= sharePreferences.getString(
                    PushSettings.sPushTitleKey, settings.sPushTitle);
            settings.sPushContent = sharePreferences.getString(
                    PushSettings.sPushContentKey, settings.sPushContent);
            settings.sIsound = sharePreferences.getBoolean(
                    PushSettings.sIsoundKey, settings.sIsound);
            settings.sIsVibrate = sharePreferences.getBoolean(
                    PushSettings.sIsVibrateKey, settings.sIsVibrate);
            settings.sIsCanClear = sharePreferences.getBoolean(
                    PushSettings.sIsCanClearKey, settings.sIsCanClear);


            settings.lastPushTime = sharePreferences.getLong(
                    PushSettings.lastPushTimeKey, settings.lastPushTime);


            settings.startTime = sharePreferences.getLong(
                            PushSettings.startTimeKey, 0);

            settings.alarmTime = sharePreferences.getLong(
                PushSettings.alarmTimeKey, 0);

            result = settings;
        }
        return result;
    }
}
