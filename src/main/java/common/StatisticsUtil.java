/*
 * Records analytics events in two ways. Simple events, nav menu clicks and tabbar clicks are saved
 * as StatInfo rows in the LitePal database with their JSON copy. checkUploadCount sends all stored
 * rows once there are 20 or more, and uploadAppStart sends them regardless of count; both ask
 * StatUploadCallback to delete the rows on success. Ad clicks, orders, active counts and activity
 * clicks go through uploadStat, which sends a one-element JSON array at once without storing it.
 * Every upload passes through uploadContent, which skips a two-character payload such as an empty
 * array.
 */
package common;

import android.content.Context;
import android.util.Log;

import api.ApiClient;
import app.config.AppConfig;
import baseclass.StatInfo;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class StatisticsUtil {

    public StatisticsUtil() {

    }

    /**
     * 一般事件统计
     *
     * @param eventType 事件类型
     */
    public static void uploadSimpleEvent(int eventType) {
        StatInfo statInfo = new StatInfo();
        statInfo.setKey("event");
        // Seconds-since-epoch string from currentTimestamp.
        String timestamp = currentTimestamp();
        statInfo.setData(timestamp);
        statInfo.setType(eventType);
        String jsonToUpload = JsonUtils.toJsonNoEmpty(statInfo);
        statInfo.setUploadData(jsonToUpload);//字段上传json数据的格式保存
        // Saved before the count check, so this event is included in any batch it triggers.
        statInfo.save();
        // 统计缓存数量
        checkUploadCount();

        CommonUtils.log('e', "StatisticsUtil -- " + jsonToUpload);
    }

    /**
     * 用户点击广告事件
     *
     * @param channel 渠道
     */
    public static void uploadAdClick(int channel, int adId) {
        StatInfo statInfo = new StatInfo();
        statInfo.setKey("ad_click");
        statInfo.setChannel(channel);
        statInfo.setData(currentTimestamp());
        statInfo.setAd_id(adId);
        // Sent immediately rather than cached.
        uploadStat(statInfo);
    }

    /**
     * 下单事件
     *
     * @param jsonArray 订单订单json信息
     */
    public static void uploadOrderEvent(JSONArray jsonArray) {
        StatInfo statInfo = new StatInfo();
        statInfo.setKey("order");
        statInfo.setData(currentTimestamp());
        // Orders are attached only for a non-empty array; otherwise the event is sent without
        // them.
        if (jsonArray != null && jsonArray.size() > 0) {
            statInfo.setOrders(jsonArray.toJSONString());
        }
        uploadStat(statInfo);
    }

    /**
     * 活跃用户数量统计
     */
    public static void uploadActiveEvent(Context context) {
        // Increments the local daily counter before the count to upload is read.
        ActiveCountUtil.countActiveUser(context);
        int count = AppConfig.getUserActiveCount(context);
        StatInfo statInfo = new StatInfo();
        statInfo.setKey("active");
        statInfo.setCount(count);
        statInfo.setData(currentTimestamp());
        uploadStat(statInfo);
    }

    public static void uploadStat(StatInfo statInfo) {
        if (statInfo == null) {
            return;
        }
        // Overwrites any timestamp set by the caller with the current one.
        statInfo.setData(currentTimestamp());
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        appendStat(statInfo, jsonArray);
        String content = jsonArray.toString();
        // false because nothing was stored for this event, so no local rows are deleted on
        // success.
        uploadContent(content, false);
    }

    //===================================================================================

    /**
     * 统计分类页导航菜单点击量
     *
     * @param channel   渠道
     * @param menu      一级菜单 id
     * @param sub_menu  二级菜单 id
     */
    public static void uploadNavMenuClick(int channel, int menu, int sub_menu) {
        StatInfo stat = new StatInfo();
        stat.setKey("nav_menu_click");
        stat.setData(currentTimestamp());
        stat.setChannel(channel);
        stat.setMenu_id(menu);
        stat.setSub_menu_id(sub_menu);
        String jsonToUpload = JsonUtils.toJsonNoEmpty(stat);
        stat.setUploadData(jsonToUpload);//字段上传json数据的格式保存
        // Same cache-then-check path as uploadSimpleEvent.
        stat.save();
        // 统计缓存数量
        checkUploadCount();
        CommonUtils.log('e', "StatisticsUtil -- " + jsonToUpload);
    }

    /**
     * 统计导航底部菜单点击量
     *
     * @param bottomId 底部菜单 id
     */
    public static void uploadTabbarClick(int bottomId) {
        StatInfo stat = new StatInfo();
        stat.setKey("tabbar_click");
        stat.setData(currentTimestamp());
        stat.setTabbar_id(bottomId);
        String jsonToUpload = JsonUtils.toJsonNoEmpty(stat);
        stat.setUploadData(jsonToUpload);//字段上传json数据的格式保存
        stat.save();
        // 统计缓存数量
        checkUploadCount();
        CommonUtils.log('e', "StatisticsUtil -- " + jsonToUpload);
    }

    /**
     * 统计首页功能区 活动 点击量
     *
     * @param channel     渠道
     * @param activity_id 活动id
     * @param from        来源
     */
    public static void uploadActivityClick(int channel, int menu_id, int from, int position, int activity_id) {
        StatInfo stat = new StatInfo();
        stat.setKey("activity_click");
        stat.setChannel(channel);
        stat.setMenu_id(menu_id);
        stat.setFrom(from);
        stat.setActivity_id(activity_id);
        // Position is sent one-based: index 0 becomes p 1.
        stat.setP(position + 1);
        uploadStat(stat);
    }

    /**
     * 构造其它点击统计对应的StatInfo对象
     */
    public static StatInfo buildStatInfo(final String key, final int channel, final int menu_id, final int sub_menu_id, final int from, final int type, final int grandpa_id, final int father_id, final int j_id, final int position) {
        // Same one-based shift as uploadActivityClick. type is also copied into good_type.
        final int p = position + 1; // 位置需要加1
        final StatInfo stat = new StatInfo();
        stat.setKey(key);
        stat.setData(currentTimestamp());
        stat.setChannel(channel);
        stat.setMenu_id(menu_id);
        stat.setSub_menu_id(sub_menu_id);
        stat.setFrom(from);
        stat.setType(type);
        stat.setGood_type(type);
        stat.setGrandpa_id(grandpa_id);
        stat.setFather_id(father_id);
        stat.setJ_id(j_id);
        stat.setP(p);
        return stat;
    }

    //===================================================================================

    /**
     * 将统计对象转换为json后加入数组
     */
    private static void appendStat(StatInfo stat, org.json.JSONArray jsonArray) {
        try {
            // On a JSONException the item is skipped, leaving the array empty, so uploadContent
            // sends nothing.
            final String jsonToUpload = JsonUtils.toJsonNoEmpty(stat); // 去除空内容
            JSONObject statObj = new JSONObject(jsonToUpload);
            jsonArray.put(statObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 数据时间戳
     */
    public static String currentTimestamp() {
        // Whole seconds: 1234567890123 ms becomes "1234567890".
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        String str = String.valueOf(time);
        return str;
    }

    public static void uploadAppStart() {
        // Sends every stored row regardless of the 20-row threshold.
        List<StatInfo> statInfoList = DataSupport.findAll(StatInfo.class);
        if (statInfoList != null) {
            final String jsonToUpload = JsonUtils.toUploadJsonArray(statInfoList);
            CommonUtils.log('e', "StatisticsUtil -- " + "checkUploadStatisticsInfo; count =" + statInfoList.size());
            uploadContent(jsonToUpload, true);
        }
    }

    public static void checkUploadCount() {
        //    1 统计数据达到20条就上传
        int uploadCount = DataSupport.count(StatInfo.class); //检查上传的数量
        CommonUtils.log('e', "StatisticsUtil -- " + "checkUploadStatisticsInfo; count =" + uploadCount);
        Log.i("robin", "点击数据量" + uploadCount);

        List<StatInfo> statInfoList = DataSupport.findAll(StatInfo.class);
        // With 19 stored rows nothing is sent. Saving the 20th event sends all rows, and they are
        // deleted on success.
        if (uploadCount >= 20 && statInfoList != null) {
            final String jsonToUpload = JsonUtils.toUploadJsonArray(statInfoList);
            CommonUtils.log('e', "StatisticsUtil -- " + uploadCount);
            uploadContent(jsonToUpload, true);
        }
    }

    private static void uploadContent(String content, boolean localDeleteAfterUpload) {//上传数据
        // Length 2 means an empty array "[]", which is not sent; any other length goes to
        // ApiClient.statShare.
        if (content.length() != 2) {//过滤掉空数组
            CommonUtils.log('e', "upload - content -" + content + "length =" + content.length());
            ApiClient.statShare(content, new StatUploadCallback(localDeleteAfterUpload));
        }
    }

}
