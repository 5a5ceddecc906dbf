/*
 * Stores the server's app configuration in shared preferences and reads it back. saveConfig
 * unpacks the JSON result section by section into individual keys, and the getters read those
 * keys, applying their own defaults until something has been saved. Each entity getter keeps one
 * static instance, creates it on first use and refills every field on each call, so all callers
 * share one object holding the latest saved values. The BaiChuanTradeHelper pid and the
 * navigat_date parameters bypass preferences and go to other classes in memory.
 */
package app.config;

import android.content.Context;

import baseclass.ConfigInfo;

import common.BaiChuanTradeHelper;
import common.CommonUtils;
import common.JsonUtils;
import common.MiscUtils;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import manage.AppCore;
import manage.NineApplication;

import org.json.JSONObject;

public class AppConfig {
    /**
     * These are preference key names shared with other classes; their string values are the stored
     * keys, so changing one leaves data saved under the old key unread.
     */
    public static String lastStartAppTime = "last_start_app_time";
    public static String homePoint1 = "home_ponit_1";
    public static String homePoint2 = "home_ponit_2";
    public static String homePoint3 = "home_ponit_3";
    public static String navigatStatus = "navigat_status";
    public static String checkConfig = "check_config";
    public static String groupPoint = "group_point";
    /**
     * Each is created by its matching getter on first use and reused afterwards, so every caller
     * of a getter receives the same instance.
     */
    private static ConfigInfo.ShareEntity shareEntity;
    private static ConfigInfo.SubwayEntity subwayEntity;
    private static ConfigInfo.NavSwitchEntity navSwitchEntity;
    private static ConfigInfo.LocalPushEntity localPushEntity;

    /**
     * Refills the shared entity from the keys saveConfig writes for the subway section; with
     * nothing stored the prices are empty strings, the ints are 0 and pid falls back to a fixed
     * default.
     */
    public static ConfigInfo.SubwayEntity getSubwayEntity() {
        if (subwayEntity == null) {
            subwayEntity = new ConfigInfo.SubwayEntity();
        }
        subwayEntity.setBegin_price(PrefsHelper.getString(NineApplication.getInstance(), "begin_price", ""));
        subwayEntity.setEnd_price(PrefsHelper.getString(NineApplication.getInstance(), "end_price", ""));
        subwayEntity.setIs_tmall(PrefsHelper.getInt(NineApplication.getInstance(), "is_tmall", 0));

        subwayEntity.setNum(PrefsHelper.getInt(NineApplication.getInstance(), "num", 0));

        subwayEntity.setSize(PrefsHelper.getInt(NineApplication.getInstance(), "size", 0));
        subwayEntity.setPid(PrefsHelper.getString(NineApplication.getInstance(),
                "pid", "TAOKE_PID_PLACEHOLDER"));

        return subwayEntity;

    }

    /**
     * Unset text fields come back null, logout_sum as 3 and the icon URL as a fixed address;
     * saveConfig stores most texts already passed through MiscUtils.decodeUrl, so nothing is
     * decoded here.
     */
    public static ConfigInfo.ShareEntity getShareEntity() {
        if (shareEntity == null) {
            shareEntity = new ConfigInfo.ShareEntity();
        }
        shareEntity.setApp_title(
                PrefsHelper.getString(NineApplication.getInstance(), "share_app_title", null));
        shareEntity.setApp_content(
                PrefsHelper.getString(NineApplication.getInstance(), "share_app_content", null));
        shareEntity.setQq_title(
                PrefsHelper.getString(NineApplication.getInstance(), "share_qq_title", null));

        shareEntity.setQq_content(
                PrefsHelper.getString(NineApplication.getInstance(), "share_qq_content", null));

        shareEntity.setQq_comment(
                PrefsHelper.getString(NineApplication.getInstance(), "share_qq_comment", null));
        shareEntity.setWx_title(
                PrefsHelper.getString(NineApplication.getInstance(), "share_wx_title", null));
        shareEntity.setWx_content(
                PrefsHelper.getString(NineApplication.getInstance(), "share_wx_content", null));
        shareEntity.setShare_url(
                PrefsHelper.getString(NineApplication.getInstance(), "share_url", null));
        shareEntity.setLogout_sum(
                PrefsHelper.getInt(NineApplication.getInstance(), "logout_sum", 3));
        shareEntity.setIconUrl(
                PrefsHelper.getString(NineApplication.getInstance(), "share_icon_url", "http://img2.shop" +
                        ".example/ic_launcher.png"));
        return shareEntity;
    }

    /**
     * Unset values default to channel 1, child 0, days 3 and a null menu.
     */
    public static ConfigInfo.NavSwitchEntity getNavSwitchEntity() {
        if (navSwitchEntity == null) {
            navSwitchEntity = new ConfigInfo.NavSwitchEntity();
        }
        navSwitchEntity.setChannelID(PrefsHelper.getInt(NineApplication.getInstance(), "channel_id", 1));
        navSwitchEntity.setChildId(PrefsHelper.getInt(NineApplication.getInstance(), "child_id", 0));
        // saveConfig also writes days from the local push section, after the nav switch one, so
        // when both sections arrive this returns the local push value.
        navSwitchEntity.setDays(PrefsHelper.getInt(NineApplication.getInstance(), "days", 3));
        navSwitchEntity.setMenuID(PrefsHelper.getString(NineApplication.getInstance(), "menu_id", null));
        return navSwitchEntity;
    }


    //默认开启
    public static boolean isUmengEnabled(Context context) {
        // saveConfig stores true here only when is_youmeng equals 1.
        return PrefsHelper.getBoolean(context, "is_umeng", true);
    }

    /**
     * Returns true once more than the configured number of days has passed since the time saved
     * under lastStartAppTime; for days 3 the threshold is 3 × 86,400,000 = 259,200,000 ms. With no
     * saved time the start is 0, so the elapsed time equals the current epoch milliseconds.
     */
    public static boolean shouldJump(Context context) {
        boolean isJump = false;
        long lastStratTime = PrefsHelper.getLong(context, AppConfig.lastStartAppTime, 0);
        ConfigInfo.NavSwitchEntity navSwitchEntity = getNavSwitchEntity();
        if (navSwitchEntity != null) {
            // 24L promotes the product to long, so large day counts cannot overflow int
            // milliseconds.
            isJump = (System.currentTimeMillis() - lastStratTime) > navSwitchEntity.getDays() * 24L * 60 * 60 * 1000 ? true : false;
            CommonUtils.log('e', "childId == isJump =" + isJump);
        }
        return isJump;
    }

    public static boolean isNavigatStatusOff(Context context) {
        // Only a stored 0 means off; with no value the default 1 applies, and any non-zero number
        // counts as on.
        return PrefsHelper.getInt(context, AppConfig.navigatStatus, 1) == 0 ? true : false;
    }


    //是否在个人中心唤起淘宝的客户端
    public static boolean isPercenterCallTaobaoClient() {
        // saveConfig stores true only when IsCallTaobaoClient2 is 1; the value is read through
        // AppCore.appContext rather than a passed context.
        return PrefsHelper.getBoolean(AppCore.appContext, "ispercenter_calltaobaoclient", false);
    }

    //是否唤起淘宝的客户端
    public static boolean isCallTaobaoClient() {
        // saveConfig stores true only when IsCallTaobaoClient is 1, so this is false until a
        // config has been saved.
        return PrefsHelper.getBoolean(AppCore.appContext, "iscalltaobaoclient", false);
    }

    /**
     * 默认值为1
     */
    public static int getUserActiveCount(Context context) {
        // Nothing in this class writes user_active_count; it is only read here.
        return PrefsHelper.getInt(context, "user_active_count", 1);
    }

    /**
     * Returns without writing unless the response holds a result object whose data string is
     * non-empty and parses into a ConfigInfo. The subway, nav switch, share, praise and local push
     * sections are written only when present, but the flags and texts outside them are rewritten
     * on every successful parse, so a field missing from the response still replaces the stored
     * value with whatever the parsed object holds.
     */
    public static void saveConfig(Context context, JSONObject response) {
        if (response == null) {
            return;
        }
        JSONObject result = response.optJSONObject("result");
        if (null != result) {
            // optString returns a nested object as its JSON text and gives an empty string when
            // data is absent, which the emptiness check rejects.
            String resultJsonString = result.optString("data");
            if (!CommonUtils.isEmpty(resultJsonString)) {

                ConfigInfo configInfo = JsonUtils.parseObject(resultJsonString, ConfigInfo.class);
                if (null != configInfo) {

                    if (!CommonUtils.isEmpty(configInfo.getBc_pid())) {
                        // This changes the pid held in BaiChuanTradeHelper in memory only; it is
                        // not written to preferences, and an empty pid keeps the current one.
                        BaiChuanTradeHelper.taokePid = configInfo.getBc_pid();
                    }
                    //地铁图推荐
                    ConfigInfo.SubwayEntity subwayEntity = configInfo.getSubway();
                    if (null != subwayEntity) {
                        PrefsHelper.putString2(context, "begin_price", subwayEntity.getBegin_price());
                        PrefsHelper.putString2(context, "end_price", subwayEntity.getEnd_price());
                        PrefsHelper.putInt2(context, "is_tmall", subwayEntity.getIs_tmall());
                        PrefsHelper.putInt2(context, "num", subwayEntity.getNum());
                        PrefsHelper.putInt2(context, "size", subwayEntity.getSize());
                        PrefsHelper.putString2(context, "pid", subwayEntity.getPid());
                    }

                    ConfigInfo.NavSwitchEntity navSwitchEntity = configInfo.getNav_switch();
                    if (null != navSwitchEntity) {
                        PrefsHelper.putInt2(context, "channel_id", navSwitchEntity.getChannelID());
                        PrefsHelper.putString2(context, "menu_id", navSwitchEntity.getMenuID());
                        PrefsHelper.putInt2(context, "child_id", navSwitchEntity.getChildId());
                        // This days value is overwritten further down when a local push section is
                        // present.
                        PrefsHelper.putInt2(context, "days", navSwitchEntity.getDays());
                    }
                    //分享数据信息
                    ConfigInfo.ShareEntity shareEntity = configInfo.getShare();
                    if (null != shareEntity) {
                        // Share texts pass through MiscUtils.decodeUrl before storage, while
                        // share_url is stored as received.
                        PrefsHelper.putString2(context, "share_app_content", MiscUtils.
                                decodeUrl(shareEntity.getApp_content()));
                        PrefsHelper.putString2(context, "share_app_title",
                                MiscUtils.decodeUrl(shareEntity.getApp_title()));
                        PrefsHelper.putString2(context, "share_qq_comment",
                                MiscUtils.decodeUrl(shareEntity.getQq_comment()));
                        PrefsHelper.putString2(context, "share_qq_content",
                                MiscUtils.decodeUrl(shareEntity.getQq_content()));
                        PrefsHelper.putString2(context, "share_qq_title",
                                MiscUtils.decodeUrl(shareEntity.getQq_title()));
                        PrefsHelper.putString2(context, "share_url", shareEntity.getShare_url());
                        PrefsHelper.putString2(context, "share_wx_title",
                                MiscUtils.decodeUrl(shareEntity.getWx_title()));
                        PrefsHelper.putString2(context, "share_wx_content",
                                MiscUtils.decodeUrl(shareEntity.getWx_content()));
                        PrefsHelper.putInt2(context, "logout_sum", shareEntity.getLogout_sum());
                    }

                    //用户通用分享logo
                    if (!CommonUtils.isEmpty(configInfo.getApp_logo())) {
                        PrefsHelper.putString2(context, "share_icon_url", configInfo.getApp_logo());
                    }
                    // Each flag is true only for the value 1, so 0, 2 or any other number stores
                    // false.
                    PrefsHelper.putBoolean2(context, "iscalltaobaoclient", configInfo.
                            getIsCallTaobaoClient() == 1 ? true : false);

                    PrefsHelper.putBoolean2(context, "ispercenter_calltaobaoclient", configInfo.
                            getIsCallTaobaoClient2() == 1 ? true : false);
                    PrefsHelper.putBoolean2(context, "is_umeng", configInfo.getIs_youmeng() == 1 ?
                            true : false);
                    //小能客服数据信息
                    PrefsHelper.putString2(context, "xiao_neng_info", JsonUtils.toJson
                            (configInfo.getRegiemnt_service()));

                    // This section and the regiment service section are each kept as serialized
                    // JSON text under one key, not split into fields.
                    PrefsHelper.putString2(context, "fadeback_tag", JsonUtils.toJson
                            (configInfo.getReport_tip()));

                    PrefsHelper.putString2(context, "cue", configInfo.getCue());

                    PrefsHelper.putString2(context, "is_regiment", configInfo.getIs_regiment());

                    // Praise keys are written only when the section exists, so a missing section
                    // keeps the old values.
                    if (null != configInfo.getPraise()) {
                        PrefsHelper.putString2(context, "parise_num", configInfo.getPraise().getNum());
                        PrefsHelper.putString2(context, "parise_tip", configInfo.getPraise().getTip());

                        PrefsHelper.putString2(context, "parise_url", configInfo.getPraise().getUrl());
                    }

                    // isNavigatStatusOff reads this back, and only 0 there means off.
                    PrefsHelper.putInt2(context, AppConfig.navigatStatus, configInfo.getNavigat_status());

                    ConfigInfo.LocalPushEntity mlocalPushEntity = configInfo.getLocal_push();
                    if (configInfo.getLocal_push() != null) {
                        // This uses the same days key as the nav switch section, so it replaces
                        // that value for both getNavSwitchEntity and getLocalPushEntity.
                        PrefsHelper.putInt2(context, "days", mlocalPushEntity.getDays());
                        PrefsHelper.putInt2(context, "end_time", mlocalPushEntity.getEnd_time());
                        PrefsHelper.putInt2(context, "is_clear", mlocalPushEntity.getIs_clear());
                        PrefsHelper.putInt2(context, "is_sound", mlocalPushEntity.getIs_sound());
                        PrefsHelper.putInt2(context, "is_vibrate", mlocalPushEntity.getIs_vibrate());
                        PrefsHelper.putInt2(context, "start_time", mlocalPushEntity.getStart_time());
                        PrefsHelper.putString2(context, "push_content", mlocalPushEntity.getContent());
                        PrefsHelper.putString2(context, "push_title", mlocalPushEntity.getTitle());
                    }

                    // 百川模式
                    PrefsHelper.putInt2(context, "baichuan_mode", configInfo.getBc_mode());

                    //解析navigat_date附加参数
                    JSONObject navigat_date = result.optJSONObject("data").optJSONObject("navigat_date");
                    // navigat_date is read from the raw data object instead of ConfigInfo so that
                    // arbitrary keys can be kept as a string map.
                    Map<String, String> entries = new HashMap<>();
                    List<Map<String, String>> configList = new ArrayList<>();
                    if (null != navigat_date) {
                        @SuppressWarnings("unchecked") Iterator<String> keys = navigat_date.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // optString turns every value into text, so numbers, booleans and
                            // nested objects all reach the map as strings.
                            entries.put(key, navigat_date.optString(key));
                        }
                        configList.add(entries);
                        // The entries go to NineApplication.setExtraParams and are not saved to
                        // preferences; without navigat_date this call is skipped.
                        NineApplication.setExtraParams(entries);
                    }
                }
            }
        }
    }

    /**
     * Reads through the given context; days defaults to 3 and shares its key with the nav switch,
     * the other ints default to 0, and title and content default to null.
     */
    public static ConfigInfo.LocalPushEntity getLocalPushEntity(Context context) {
        if (localPushEntity == null) {
            localPushEntity = new ConfigInfo.LocalPushEntity();
        }
        localPushEntity.setTitle(PrefsHelper.getString(context, "push_title", null));
        localPushEntity.setContent(PrefsHelper.getString(context, "push_content", null));
        localPushEntity.setDays(PrefsHelper.getInt(context, "days", 3));
        localPushEntity.setEnd_time(PrefsHelper.getInt(context, "end_time", 0));
        localPushEntity.setStart_time(PrefsHelper.getInt(context, "start_time", 0));
        localPushEntity.setIs_clear(PrefsHelper.getInt(context, "is_clear", 0));
        localPushEntity.setIs_sound(PrefsHelper.getInt(context, "is_sound", 0));
        localPushEntity.setIs_vibrate(PrefsHelper.getInt(context, "is_vibrate", 0));
        return localPushEntity;
    }

}
