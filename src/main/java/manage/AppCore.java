/*
 * Central startup and request hub for the app. init runs initOnce a single time per process.
 * initOnce loads package info and saved settings, prepares directories, starts the cache-size
 * thread, picks the protocol version and clears the application's cached objects. Requests run on
 * a lazily built shared thread pool. Results come back through the listener methods below, which
 * parse by numeric type and forward to the caller's callback. The static fields hold the
 * configuration and context that other helpers read, so those helpers only work after init.
 */
package manage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.config.AppDatabase;
import app.config.AppSettings;
import app.config.AppSettingsStore;
import app.config.PushStore;

import bean.GenericBean;
import bean.ItemInfo2;

import com.cynorio.analy.app.AppContext;
import com.cynorio.analy.net.NetworkMessage;

import common.CommonUtils;
import common.DiskCache;

import share.ShareSettingsStore;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import network.ApiConfig;
import network.ApiRequests;
import network.ConnectionListener;
import network.DataCallback;
import network.NetBody;
import network.NetRequest;
import network.Network;
import network.PinTuanCallback;
import network.ProtocolRunable;
import network.ResultListener;

/**
 * app核心
 */
public class AppCore implements ConnectionListener, ResultListener {

    /**
     * Loaded from storage in initBase. While it is null, getDeviceId and updateStatInfo do
     * nothing.
     */
    public static AppSettings config;
    public static int platformId;
    public static int subPlatformId;
    /**
     * Filled by updateStatInfo, which reuses the generic item fields: title holds the package
     * name, type and position the platform ids, url the device model, width the network category
     * and height the SDK version.
     */
    public static ItemInfo2 deviceInfo;
    public static Context appContext = null;
    /**
     * Set before any init work, so a second init call, even with another context, does nothing.
     */
    public static boolean initialized = false;
    public static boolean forceInit = false;
    public static boolean networkEnabled = true;
    public static boolean running = false;
    public static AppCore getInstance() {
        if (instance == null)
            instance = new AppCore();
        return instance;
    }
    private static AppCore instance;
    public static void init(Context context)
    {
        getInstance().initOnce(context);
    }
    /**
     * Sets the public forceInit flag and then takes the same path as init, whose body still runs
     * only once.
     */
    public static void forceInit(Context context) {
        forceInit = true;
        init(context);
    }

    public static void sendRequest(NetRequest netRequest)
    {
        getInstance().dispatchRequest(netRequest);
    }
    public static void sendProtocolRequest(NetBody body, ResultListener caller) {
        getInstance().dispatchProtocolRequest(body, caller);
    }
    /**
     * Returns the stored uid, fetching it on first use. Settings are saved only when the fetched
     * value is non-empty, so an empty answer is fetched again on the next call. Returns null until
     * initBase has set config and appContext.
     */
    public static String getDeviceId()
    {
        if (config != null && appContext != null) {
            AppSettings config = AppCore.config;
            Context context = appContext;
            if (CommonUtils.isEmpty(config.uid)) {
                config.uid = AppContext.getUid(context);
                if (!CommonUtils.isEmpty(config.uid))
                    AppSettingsStore.saveSettings(context);
            }
            if (config.uid != null)
                return config.uid;
            else
                return null;
        }
        return null;
    }
    /**
     * Works in both directions. A null content reads the cached page for the key "list_" + type
     * (for example "list_13") and returns it. A non-null content is written to that key and
     * returned unchanged.
     */
    public static String loadListCache(String content, int page, int count, int type) {
        DiskCache cache = new DiskCache();
        if (content == null)
            return cache.readCache(page, count, "list_" + type);
        else
            cache.writeCache(page, count, "list_" + type, content);
        return content;
    }

    private Thread cacheCleaner = null;
    private void initBase(Context context) {
        CommonUtils.log('i',"initBase");
        NetworkMessage.baseUrl = "http://app.stats.example/index.php?/";
        AppCore.appContext = context;
        CommonUtils.channel = CommonUtils.getMetaData(context, "UMENG_CHANNEL");
        // Must run first, because packageName and the API query built below depend on the
        // versionCode and package name it sets.
        loadPackageInfo(context);
        // config must be loaded before updateStatInfo and getDeviceId run, since both return early
        // while it is null.
        config = AppSettingsStore.loadSettings(context);

        PushStore.loadPushData(context);

        updateStatInfo();
        getDeviceId();
        // Keeps the text after the last dot, so "com.example.shop" becomes "shop"; a name with no
        // dot is kept whole.
        CommonUtils.packageName = CommonUtils.deviceName.substring(CommonUtils.deviceName.lastIndexOf('.') + 1);
        ApiConfig.buildQuery(CommonUtils.apiVersion, platformId, CommonUtils.channel, CommonUtils.packageName);
    }
    /**
     * Runs once per process because initialized is set first. The context is cast to
     * NineApplication at the end, so the caller must pass the application object itself.
     */
    private void initOnce(Context context) {
        if (!initialized) {
            initialized = true;
            running = false;
            initBase(context);
            ShareSettingsStore.loadSettings(context);
            CommonUtils.initDirs(context);
            startCacheCleaner();
            AppSettings conf = AppCore.config;
            if (conf.isFirstRun) {
                // On first run, every refresh time is set 660000 ms (eleven minutes) in the past.
                long now = System.currentTimeMillis() - 660000;
                conf.nRefreshTime = now;
                conf.ntRefreshTime = now;
                conf.tnRefreshTime = now;
                conf.jpRefreshTime = now;
                conf.changxiaoRefreshTime = now;
                conf.systemRefreshTime = now;
                conf.feedbackRefreshTime = now;
                CommonUtils.protocolVersion = 0;
            } else {
                // A stored xmlVersion of 40 makes this launch use protocol 40. A stored 0 or less
                // falls back to 1, while a first run always uses 0.
                if (conf.xmlVersion > 0)
                    CommonUtils.protocolVersion = conf.xmlVersion;
                else
                    CommonUtils.protocolVersion = 1;
            }
            // When the installed versionCode exceeds the stored version, for example 42 against
            // 40, xmlVersion becomes 42 and cfgVersion resets to 0. All three stores are then
            // saved, so the next launch reads 42.
            if (CommonUtils.apiVersion > conf.xmlVersion) {
                conf.xmlVersion = CommonUtils.apiVersion;
                conf.cfgVersion = 0;
                AppSettingsStore.saveSettings(context);
                ShareSettingsStore.saveSettings(context);
                PushStore.savePushData(context);
            }
            ((NineApplication)context).clearAll();
        }
    }
    /**
     * If the package lookup fails, the exception is only printed, and apiVersion, deviceName and
     * appVersion keep their previous values.
     */
    private void loadPackageInfo(Context context)
    {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            CommonUtils.apiVersion = info.versionCode;
            CommonUtils.deviceName = info.packageName;
            CommonUtils.appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Acts only after initBase has run. deviceInfo is created once and refreshed in place on later
     * calls.
     */
    public void updateStatInfo() {
        if (config != null && appContext != null) {

            Context context = appContext;
            if (deviceInfo == null)
                deviceInfo = new ItemInfo2();
            deviceInfo.title = CommonUtils.deviceName;
            deviceInfo.type = platformId;
            deviceInfo.position = subPlatformId;
            deviceInfo.url = CommonUtils.getDeviceModel();
            deviceInfo.width = CommonUtils.getNetworkCategory(context);
            deviceInfo.height = CommonUtils.getSdkVersion();
        }
    }
    /**
     * Ties the database version to the app's versionCode, then starts the cache-size thread at
     * most once per AppCore instance.
     */
    private void startCacheCleaner() {
        AppDatabase.DATABASE_VERSION = CommonUtils.apiVersion;
        if (cacheCleaner == null) {
            cacheCleaner = new CacheCleanThread(this);
            cacheCleaner.start();
        }
    }

    /**
     * Shared by both dispatch paths and built on first use. It has 3 core threads and grows to at
     * most 4, and the extra thread exits after 2 s idle. At most 3 tasks can wait. Once 4 threads
     * are busy and 3 tasks are queued, the oldest waiting task is dropped to make room for the new
     * one.
     */
    private static ThreadPoolExecutor threadPool = null;
    private void dispatchRequest(NetRequest netRequest)
    {
        if (threadPool == null) {
            // Connection reuse is adjusted once, before the first pooled request runs.
            Network.disableConnectionReuseIfNecessary();
            threadPool = new ThreadPoolExecutor(3, 4, 2, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        // A request that Network.CheckMsg rejects is dropped without any callback.
        if (Network.CheckMsg(netRequest))
            threadPool.execute(new Network(this, netRequest));
    }
    private void dispatchProtocolRequest(NetBody body, ResultListener caller) {
        // A body missing its URL, post data or callback is ignored, and no callback fires.
        if (body != null && !CommonUtils.isEmpty(body.getUrl()) && !CommonUtils.isEmpty(body.getPostData())
                && body.getCallback() != null) {
            if (threadPool == null) {
                Network.disableConnectionReuseIfNecessary();
                threadPool = new ThreadPoolExecutor(3, 4, 2, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3),
                        new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            if (ProtocolRunable.CheckCommonMsg(body)) {
                threadPool.execute(new ProtocolRunable(body, caller));
            }
        }
    }
    /**
     * Routes a reply by msgType to the matching PinTuanCallback method for types 28 to 31, and
     * ignores other types. The return value only tells whether a result was present, whatever the
     * type.
     */
    @Override
    public boolean handleResult(int msgType, String result, PinTuanCallback callback)
    {
        switch(msgType)
        {
            case 28:
                callback.Resp_GetPinTuanList(result);
                break;
            case 29:
                callback.Resp_GetPinTuanDetail(result);
                break;
            case 30:
                callback.Resp_GroupLoginDone(result);
                break;
            case 31:
                callback.Resp_GetTuanPopInfo(result);
                break;
            default:
                break;
        }

        return result != null;
    }
    /**
     * The result passed on is null, so handleResult always returns false here. The type's callback
     * therefore runs with null, and Resp_NetError follows.
     */
    @Override
    public void handleNotify(int msgType, String result,PinTuanCallback callback)
    {
        if (!handleResult(msgType, null,callback)) {
            callback.Resp_NetError();
        }
    }
    /**
     * Replays the type handling with no result. Types 13 and 16 may then find a cached page and
     * succeed. Every other type gets its callback with null, followed by Resp_NetError.
     */
    @Override
    public void onPending(int type, DataCallback caller, int page,
                          int pageCount, int key, Object arg, int source_type) {
        if (!onRetry(null, type, caller, page, pageCount, key, arg, source_type)) {
            caller.Resp_NetError();
        }
    }
    /**
     * Parses the response according to the request type and passes the parsed object to the
     * matching DataCallback method. Returns true only when a result was available, either passed
     * in or, for types 13 and 16, read from the cache.
     */
    @Override
    public boolean onRetry(String result, int type, DataCallback caller, int page,
                           int pageCount, int key, Object arg, int source_type) {
        GenericBean generic;
        switch (type) {
            case 1:
                caller.requestCheckVer(ApiRequests.parseCheckVersion(result));
                break;
            case 3:
            case 18:
                // Types 3 and 18 parse the goods but call no callback.
                ApiRequests.parseGoodsWithActivities(result, 0L);
                break;
            case 5:
                caller.requestCheckVer(ApiRequests.parseCheckVersion(result));
                break;
            case 6:
                caller.requestPushDetail(ApiRequests.parsePushDetail(result));
                break;
            case 8:
                caller.requestCheckVer(ApiRequests.parseCheckVersion(result));
                break;
            case 9:
                caller.requestPushDetail(ApiRequests.parsePushDetail(result));
                break;
            case 10:
                caller.requestMsqDetail(ApiRequests.parseMsqCoupon(result), page);
                break;
            case 11:
                caller.requestActionWithTag(ApiRequests.parseBaseResponse(result), arg);
                break;
            case 12:
                caller.requestAppInfo(ApiRequests.parseAppList(result));
                break;
            // Without a response, this falls back to the cached page stored under "list_" + key. A
            // page is written back to the cache only when the parsed count is exactly 100.
            case 13:
                if (result == null)
                    result = loadListCache(null, page, pageCount, key);
                GenericBean tuan = ApiRequests.parseBrandList(result, 0L);
                caller.requestBrandList(tuan, page, pageCount);
                if (tuan != null && tuan.count == 100)
                    result = loadListCache(result, page, pageCount, key);
                break;
            case 14:
                caller.requestGoodsListPage(ApiRequests.parseGoodsMessages(result, 0L), page);
                break;
            case 15:
                caller.requestGoodsDetail(ApiRequests.parseGoodsList(result, 0L), page);
                break;
            // Uses the same cache read and write rule as type 13.
            case 16:
                if (result == null)
                    result = loadListCache(null, page, pageCount, key);
                generic = ApiRequests.parseTodayGoods(result, 0L);
                caller.requestGoodsListPaged(generic, page, pageCount);
                if (generic != null && generic.count == 100)
                    result = loadListCache(result, page, pageCount, key);
                break;
            case 17:
                caller.requestAdAlert(ApiRequests.parseAdAlert(result));
                break;
            case 19:
                caller.requestFeedbackLabels(ApiRequests.parseFeedbackLabels(result));
                break;
            case 20:
                caller.requestMenuConfig(ApiRequests.parseMenuConfig(result));
                break;
            case 21:
                caller.requestGoodsList(ApiRequests.parseActiveList(result));
                break;
            case 22:
                caller.requestMessageCenter(ApiRequests.parseMessageCenter(result));
                break;
            default:
                break;
        }
        return result != null;
    }
}
