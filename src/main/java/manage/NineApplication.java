/*
 * Application subclass that sets up shared libraries at process start and holds objects that
 * screens pass between each other. onCreate records the application context and initializes the
 * local database in every process. The request queue, push registration, trade SDK, network
 * module, image loader and customer-service SDK are set up only in the main process, which is also
 * the only place instance is set. Static menu lists and request parameters live for the whole
 * process, while instance-held details are dropped by clearAll, which AppCore calls during its
 * one-time init.
 */
package manage;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import baseclass.ExpInfo;
import baseclass.GoodsDetail;
import baseclass.HomepageMenuBean;
import baseclass.MainMenuCfgInfo;
import baseclass.MainMenuInfo;
import baseclass.MessageCenterInfo;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.xiaomi.mipush.sdk.MiPushClient;

import common.BaiChuanTradeHelper;
import common.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.VolleyApi;

import org.litepal.LitePal;

/**
 * 程序入口,所有activity线程使用的资源
 */
public class NineApplication extends Application{
    public static String pushTag = "XgXMPush";  //小米推送标记
    /**
     * http request 头部参数
     */
    private static String userAgent;

    private RequestQueue mRequestQueue; // Volley request queue

    /**
     * Set only in the main process, so getInstance returns null in any other process of the app.
     */
    private static NineApplication instance;

    public static Context appContext = null;

    /**
     * setExtraParams replaces the map, so a reference obtained earlier from getExtraParams no
     * longer reflects later changes.
     */
    private static Map<String,String> extraParams = new HashMap<>();

    /**
     * clearAll leaves these static lists alone, so adding the same menus twice keeps both copies.
     */
    public static ArrayList<HomepageMenuBean> homeMenus = new ArrayList<>();

    public static ArrayList<HomepageMenuBean> categoryMenus = new ArrayList<>();

    /**
     * Static, so setEnabled called on any instance changes the value that every caller of
     * isEnabled reads.
     */
    private static boolean enabled = true;

    private GoodsDetail goodsDetail = null;

    private MessageCenterInfo messageCenterInfo = null;

    private MessageCenterInfo noticeCenterInfo = null;

    private ExpInfo expInfo = null;

    private String wxPayOrderInfo = null;

    private MainMenuInfo mainMenuInfo = null;

    private MainMenuCfgInfo mainMenuCfgInfo = null;

    private ArrayList<String> searchHistory = null;

    /**
     * Runs the directory fallback first because the disk cache is rooted at CommonUtils.imageDir.
     * The loader uses three threads, a 5 MB in-memory LRU cache that keeps one size per image, and
     * an unlimited disk cache. The newest requests are served first (LIFO), with a 5 s connect
     * timeout and a 30 s read timeout.
     */
    public static void initImageLoader(Context context) {
        CommonUtils.initDirsFallback(context);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(5 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple())
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(CommonUtils.imageDir)))
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs();
        ImageLoader.getInstance().init(config.build());

    }
    public static NineApplication getInstance() {
        return instance;
    }
    public static String getUserAgent() {
        return userAgent;
    }
    public static void setUserAgent(String userAgent) {
        NineApplication.userAgent = userAgent;
    }

    public static Map<String, String> getExtraParams() {
        return extraParams;
    }

    public static void setExtraParams(Map<String, String> extraParams) {
        NineApplication.extraParams = extraParams;
    }

    public void setMainMenuCfgInfo(MainMenuCfgInfo mainMenuCfgInfo) {
        this.mainMenuCfgInfo = mainMenuCfgInfo;
    }

    public String getWxPayOrderInfo() {
        return wxPayOrderInfo;
    }

    public void setWxPayOrderInfo(String wxPayOrderInfo) {
        this.wxPayOrderInfo = wxPayOrderInfo;
    }

    public void clearWxPayOrderInfo() {
        this.wxPayOrderInfo = null;
    }

    /**
     * Created on first access. Later calls return that same object, including after
     * freeMessageCenterInfo, which frees its contents but keeps the reference.
     */
    public MessageCenterInfo getMessageCenterInfo() {
        if (messageCenterInfo == null)
        {
            messageCenterInfo = new MessageCenterInfo();
        }
        return messageCenterInfo;
    }

    public MessageCenterInfo getNoticeCenterInfo() {
        if (noticeCenterInfo == null) {
            noticeCenterInfo = new MessageCenterInfo();
        }
        return noticeCenterInfo;
    }

    public GoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void clearGoodsDetail() {
        this.goodsDetail = null;
    }
    /**
     * Frees the contents in place; the expInfo reference itself is kept.
     */
    public void freeExpInfo() {
        if (this.expInfo != null)
        {
            this.expInfo.free(true);
        }
    }

    public void freeMessageCenterInfo() {
        if (this.messageCenterInfo != null)
        {
            this.messageCenterInfo.free(true);
        }
    }

    public void freeNoticeCenterInfo() {
        if (this.noticeCenterInfo != null)
        {
            this.noticeCenterInfo.free(true);
        }
    }

    /**
     * Drops the goods detail and the pay order text, frees the three info objects in place, and
     * empties and releases the main menu info. The static menu lists, mainMenuCfgInfo and
     * searchHistory are left untouched.
     */
    public void clearAll()
    {
        clearGoodsDetail();
        freeExpInfo();
        freeMessageCenterInfo();
        freeNoticeCenterInfo();
        clearWxPayOrderInfo();
        if (this.mainMenuInfo != null)
        {
            this.mainMenuInfo.clearMainMenuList();
            this.mainMenuInfo = null;
        }
    }

    public static void addHomeMenus(List<HomepageMenuBean> mainMenus) {
        homeMenus.addAll(mainMenus);
    }

    public static void addCategoryMenus(List<HomepageMenuBean> mainCategoryMenus) {
        categoryMenus.addAll(mainCategoryMenus);
    }

    public static ArrayList<HomepageMenuBean> getHomeMenus() {
        return homeMenus;
    }
    public static ArrayList<HomepageMenuBean> getCategoryMenus() {
        return categoryMenus;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        NineApplication.enabled = enabled;
    }

    /**
     * Prepares the helper state before the asynchronous SDK init. The parameters are applied only
     * in the success callback, and a failure is only logged with its code and message.
     */
    public void initAlibcTrade() {
        BaiChuanTradeHelper.initSdk();
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                AlibcTradeSDK.setTaokeParams(BaiChuanTradeHelper.buildTaokeParams());
            }

            @Override
            public void onFailure(int code, String msg) {
                CommonUtils.log('i',"XG--->AppConfig,init alibaba failed,code=" + code + ",msg=" + msg);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext and the local database are set up in every process, before the main-process
        // check.
        appContext = getApplicationContext();
        LitePal.initialize(this);
        // Everything below runs only in the main process, so a secondary process has no request
        // queue and a null instance.
        if (isMainProcess()) {
            instance = this;
            mRequestQueue = Volley.newRequestQueue(this);
            //小米推送
            MiPushClient.registerPush(this,
                    "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

            //阿里百川SDK
            initAlibcTrade();
            //网络模块初始化
            VolleyApi.init(this);
            //图片缓存设置
            initImageLoader(this);
            //小能客服SDK
            int sdkInit = Ntalker.getInstance().initSDK(NineApplication.this, "YOUR_NTALKER_SITE_ID", "YOUR_NTALKER_SDK_KEY");
            CommonUtils.log('e',"Ntalker sdk init status = " + sdkInit);
        }
    }

    /**
     * Compares the current pid with the running processes and treats this process as main only
     * when its entry's name equals the package name. Returns false when no entry matches.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null outside the main process, since onCreate creates the queue only there.
     */
    public RequestQueue getVolleyQueue() {
        return mRequestQueue;
    }

}
