/*
 * Wraps the Baichuan trade SDK and opens item, URL, cart and order pages through AlibcTrade.show,
 * always with the same taoke params and the shared tradeCallback. Login questions are answered by
 * combining stored server authorization, Baichuan login state and the Taobao session. The show
 * methods that take a Context first check the network type and show a toast when there is none.
 * They then cast the Context to Activity, so callers must pass an Activity. thirdPartyLogin posts
 * login params to the backend and hands the reply to LoginCallbackImpl.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.AppConfig;
import app.config.TbAuthorization;
import baseclass.TbInfo;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.core.model.User;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.xg.nine.R;

import manage.AppCore;
import manage.NineApplication;
import network.NetBody;
import network.PinTuanCallback;

public class BaiChuanTradeHelper {

    /**
     * Sent as the app id parameter in thirdPartyLogin.
     */
    private static String appId = "8";
    public static String taokePid = "YOUR_TAOKE_PID";
    /**
     * One callback is shared by every show call here, so all trade results go through
     * TradeCallbackImpl.
     */
    public static AlibcTradeCallback tradeCallback = new TradeCallbackImpl();


    /*****************************important 淘客代码 start******************************/

    public static AlibcTaokeParams buildTaokeParams() {
        // The same pid fills the first two arguments, and the third is null.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams(taokePid, taokePid, null);
        return taokeParams;
    }
    /*****************************important 淘客代码 end******************************/

    public static void showUrlInWebView(Context context, String url,
                                        WebView webview, WebViewClient webViewClient,
                                        WebChromeClient chromeClient) {
        // Network type 0 is treated as no connection: a toast is shown and nothing is opened.
        if (CommonUtils.getNetworkType(context) == 0) {
            CommonUtils.showToast(context, context.getString(R.string.net_error));
            return;
        }
        AlibcTaokeParams alibcTaokeParams = buildTaokeParams();
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        AlibcPage alibcPage = new AlibcPage(url);
        // The empty check comes after the page object is built, so an empty url only produces a
        // toast.
        if (TextUtils.isEmpty(url)) {
            CommonUtils.showToast(context, "URL为空");
        } else {
            // This overload renders into the caller's WebView with the given clients. The context
            // must be an Activity or the cast throws ClassCastException.
            AlibcTrade.show((Activity) context, webview, webViewClient, chromeClient, alibcPage, alibcShowParams,
                                alibcTaokeParams, null, tradeCallback);
        }
    }

    public static void showUrlWithType(Context context, String url, OpenType openType) {
        if (CommonUtils.getNetworkType(context) == 0) {
            CommonUtils.showToast(context, context.getString(R.string.net_error));
            return;
        }
        // A null type falls back to H5, so callers can omit the open type.
        if (openType == null) {
            openType = OpenType.H5;
        }
        AlibcShowParams alibcShowParams = new AlibcShowParams(openType, false);
        AlibcPage alibcPage = new AlibcPage(url);
        if (TextUtils.isEmpty(url)) {
            CommonUtils.showToast(context, "URL为空");
        } else {
            AlibcTrade.show((Activity) context, alibcPage, alibcShowParams,
                                BaiChuanTradeHelper.buildTaokeParams(), null, tradeCallback);
        }
    }

    public static void showUrlAuto(Context context, String url) {
        if (CommonUtils.getNetworkType(context) == 0) {
            CommonUtils.showToast(context, context.getString(R.string.net_error));
            return;
        }
        OpenType defaultType = OpenType.H5;
        // Opens natively in the Taobao client when the app config allows it, otherwise as H5.
        if (AppConfig.isCallTaobaoClient()) {
            defaultType = OpenType.Native;
        }
        AlibcShowParams alibcShowParams = new AlibcShowParams(defaultType, false);
        AlibcPage alibcPage = new AlibcPage(url);
        if (TextUtils.isEmpty(url)) {
            CommonUtils.showToast(context, "URL为空");
        } else {
            AlibcTrade.show((Activity) context, alibcPage, alibcShowParams,
                                BaiChuanTradeHelper.buildTaokeParams(), null, tradeCallback);
        }
    }

    //显示购物车信息
    public static void showMyCarts(Context context, OpenType openType) {
        if (CommonUtils.getNetworkType(context) == 0) {
            CommonUtils.showToast(context, context.getString(R.string.net_error));
            return;
        }
        // openType is passed as given, without the null fallback that showUrlWithType applies.
        AlibcShowParams alibcShowParams = new AlibcShowParams(openType, false);
        AlibcMyCartsPage alibcMyCartsPage = new AlibcMyCartsPage();//加载购物车页面
        AlibcTrade.show((Activity) context, alibcMyCartsPage, alibcShowParams, BaiChuanTradeHelper.buildTaokeParams(), null, tradeCallback);
    }

    //显示订单信息
    public static void showMyOrders(Context context, int optType, OpenType openType) {
        if (CommonUtils.getNetworkType(context) == 0) {
            CommonUtils.showToast(context, context.getString(R.string.net_error));
            return;
        }
        AlibcShowParams alibcShowParams = new AlibcShowParams(openType, false);
        // optType is passed straight to the SDK orders page.
        AlibcMyOrdersPage alibcMyOrdersPage = new AlibcMyOrdersPage(optType, true);//加载订单页面
        AlibcTrade.show((Activity) context, alibcMyOrdersPage, alibcShowParams, BaiChuanTradeHelper.buildTaokeParams(), null, tradeCallback);
    }

    /**
     * 以原生方式打开商品详情页
     *
     * @param itemId
     * @param activity
     */
    public static void showDetail(String itemId, Activity activity) {
        // 淘客详情；
        AlibcTaokeParams alibcTaokeParams = buildTaokeParams();
        // Always forces the native open type, whatever the app config says.
        AlibcTrade.show(activity, new AlibcDetailPage(itemId), new AlibcShowParams(OpenType.Native, false),
                            alibcTaokeParams, null, tradeCallback);
    }

    public static void showDetailInWebView(String itemId, Activity activity, WebView webview,
                                           WebViewClient webviewclient, WebChromeClient webchromeClient) {
        AlibcTaokeParams alibcTaokeParams = buildTaokeParams();
        // Opens as H5 inside the supplied WebView, with the same taoke params and callback as
        // showDetail.
        AlibcTrade.show(activity, webview, webviewclient, webchromeClient,
                            new AlibcDetailPage(itemId), new AlibcShowParams(OpenType.H5, false), alibcTaokeParams, null, tradeCallback);
    }

    /**
     * 利用淘宝Session有效性判断登录状态
     */
    private static boolean isSessionValid() {
        Session session = getSession2();
        // A session without an openId counts as invalid, so both a null session and an empty
        // openId give false.
        if (session == null || CommonUtils.isEmpty(session.openId)) {
            return false;
        }
        return true;
    }

    /**
     * 登录判断，服务器token和淘宝session两方判断
     */
    public static boolean isLoggedIn(Context context) {
        boolean isLogged = false;
        // Stored server authorization. When nothing is stored, the user is treated as logged out
        // whatever the Baichuan state is.
        TbInfo info = TbAuthorization.loadAuthorization(context);
        if (info == null) {//服务器数据为空，视为未登录
            return false;
        }
        final boolean serverLogged = info.isLogin; //服务器登录标识
        final boolean baichuanLogged = AlibcLogin.getInstance().isLogin(); //百川登录状态
        final boolean sessionValid = isSessionValid(); // 淘宝session有效
        // Net result: true when any of the server flag, Baichuan login or session validity is
        // true. For example, server true with Baichuan false gives true. The result is false only
        // when all three are false.
        isLogged = sessionValid;
        //服务器登录情况，百川登录情况,以及session有效性判断
        if (serverLogged && !baichuanLogged) {
            isLogged = true;
        } else if (!serverLogged && baichuanLogged) {
            isLogged = true;
        } else if (serverLogged && baichuanLogged) {
            isLogged = true;
        }

        if (isLogged) {
            isLogged = true;
        }

        return isLogged;
    }

    /**
     * 仅仅淘宝登录
     */
    public static void login(AlibcLoginCallback callback) {
        // Shows the Baichuan login UI, and the outcome arrives on callback.
        AlibcLogin.getInstance().showLogin(callback);
        if (AppCore.appContext != null) {
            // The hint toast is skipped while the app context is not yet set.
            CommonUtils.showToast(AppCore.appContext, AppCore.appContext.getString(R.string.baichuan_login_tips));
        }
    }

    /**
     * 淘宝注销掉
     */
    public static void logout2(AlibcLoginCallback callback) {
        AlibcLogin.getInstance().logout(callback);
    }

    public static User getUser() {
        // Returns null only when there is no session. Otherwise it copies nick, avatar and openId
        // (as userId) into a new User.
        final Session session = getSession2();
        if (session == null) {
            return null;
        }
        User user = new User();
        user.nick = session.nick;
        user.avatarUrl = session.avatarUrl;
        user.userId = session.openId;
        return user;
    }

    public static Session getSession2() {
        return AlibcLogin.getInstance().getSession();
    }


    /**
     * 优先淘宝的登录判断，后台服务器的登录标识
     *
     * @return true login, false  logout
     */
    public static boolean checkLogin() {
        // Baichuan login alone is enough. Only when it is false does the combined check against
        // stored server authorization run, using the application context.
        boolean isLogin = AlibcLogin.getInstance().isLogin();//先看下tb平台登录账户
        if (!isLogin) {//判断是否服务器有登录
            isLogin = isLoggedIn(NineApplication.getInstance().getApplicationContext());
        }
        return isLogin;
    }


    //==========================================================================================
    public static void initSdk() {
    }

    public static void destroySdk() {
        // Delegates to the SDK's destory call to release the trade SDK.
        AlibcTradeSDK.destory();
    }

    public static String extractQuery(String url) {
        if (CommonUtils.isEmpty(url)) {
            return null;
        }
        // Splits on '?' and keeps the last piece: "a/b?x=1" gives "x=1". A url with no '?' comes
        // back whole, and "a/b?" comes back as "a/b" because split drops the trailing empty
        // string.
        String[] splitArr = url.split("[?]");
        url = splitArr[splitArr.length - 1];
        CommonUtils.log('i', "XG--->UserSdk,url content=" + url);
        return url;
    }

    public static void thirdPartyLogin(Activity activity, final String accessToken, final String openUid,
                                       String accountId, int type) {//登录后台获得token的通信
        // appId is the static "8", and CommonUtils builds the params string.
        String params = CommonUtils.getQQLoginCommonParams(openUid, String.valueOf(appId), accessToken, accountId,
                                                               type);
        CommonUtils.log('i', "XG--->Group Login Personal params=" + params);
        // The activity is cast to PinTuanCallback, so only activities implementing it may call
        // this. The reply goes to LoginCallbackImpl, which processes it with the same activity.
        NetBody netBody = new NetBody(30, "https://api.mall.example/user/thirdLogin?", params,
                                          (PinTuanCallback) activity);
        AppCore.sendProtocolRequest(netBody, new LoginCallbackImpl(activity));
    }

}
