/*
 * Serves as the shared base for the app's screens. onCreate inflates the subclass layout, binds
 * views, registers the screen in ActivityStack, creates msgHandler before initViews, and registers
 * a chat SDK listener plus a receiver that hides the notice banner. Each resume reads share codes
 * from the clipboard and requests pop-up details. Replies are posted to msgHandler, decoded by the
 * Decode_ methods and shown in a single groupDialog; startAlert broadcasts a reload when a reply
 * decodes to nothing. Lifecycle callbacks also drive static AppCore flags, activity statistics and
 * the slide transitions for opening and closing screens.
 */
package entryView.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiClient;

import baseclass.AdItem;
import baseclass.GoodsDetail;
import baseclass.ShareCodeGoodsInfo;
import baseclass.TuanPopInfo;

import butterknife.ButterKnife;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;
import com.cynorio.analy.app.AppContext;
import com.xg.nine.R;

import common.ActiveCountUtil;
import common.CommonUtils;
import common.MiscUtils;
import common.PrefsUtil;
import common.QQShareManager;
import common.StatisticsUtil;

import entryView.GuidOneActivity;
import entryView.GuidTwoActivity;
import entryView.MainActivity;
import entryView.MainConstants;

import java.util.Timer;

import manage.ActivityStack;
import manage.AppCore;
import manage.NineApplication;

import network.NetBody;
import network.PinTuanCallback;

import org.json.JSONObject;

import service.ServiceUtils;
import service.XgService;

import app.config.AppSettings;
import app.config.AppSettingsStore;

import share.StatisticsWrapper;

import widget.AdAlertDialog;

public abstract class BaseActivity extends AppCompatActivity implements
        XNSDKListener, MainConstants, PinTuanCallback {

    public static String ACTION_FLAG_UPLOAD_POLLING_MESSAGE = "com.xg.shopmall.pollingservice.update.message";
    AdAlertDialog mAlertDialog;
    /**
     * Lazily obtained by createVelocityTracker and released by recycleVelocityTracker, and
     * getScrollVelocity reads it, so a subclass must call create, then measure, then recycle in
     * that order.
     */
    protected VelocityTracker mVelocityTracker;
    protected float xDown;
    protected float yDown;
    protected float xMove;
    protected float yMove;

    /**
     * Created in onCreate and nulled in onDestroy. Each sender in this class checks it for null,
     * so replies that arrive after destruction are dropped.
     */
    public Handler msgHandler;
    protected TextView mNoticeTV;
    protected View mNoticeView;
    protected boolean isCheck = true;
    /**
     * When true, startActivity and startActivityForResult follow each launch with the slide-in
     * transition. Clearing it keeps the system default animation.
     */
    protected boolean isAnim = true;
    /**
     * Set by createNoticeView to the window's content frame and used by destroyNoticeView to
     * remove the banner, so it is non-null whenever mNoticeView is.
     */
    protected ViewGroup mContentView = null;

    /**
     * Holds at most one generic dialog: onInitDialog closes the previous one before creating
     * another, and onCloseDialog always clears the reference.
     */
    public Dialog currentDialog = null;
    protected ProgressDialog dialog = null;
    /**
     * Shared by popupShareGroup and popupShareShop, so a new popup replaces the old one. While it
     * is showing, checkAlert skips fetching the ad popup.
     */
    protected Dialog groupDialog = null;// 分享团弹出框
    /**
     * Starts true, so the first launch is not counted in onResume. onStop sets it false only when
     * the whole app went to the background, and the next onResume then counts one return to the
     * foreground.
     */
    protected boolean isActive = true;// 标识用户是否活跃用户
    private Dialog mGoodsDialog = null;// 商品弹出框
    /**
     * Registered in onCreate and unregistered in onDestroy. It hides the banner when
     * "action_close_notice_view" is broadcast.
     */
    private NoticeReceiver mXNNoticeReceiver;
    /**
     * Last setting id reported by onUnReadMsg for an unread message with a non-empty exid.
     */
    protected String settingid;
    /**
     * Released by destroyPollingTimer, which cancels, purges and nulls it, so a second call finds
     * nothing to cancel.
     */
    private Timer mTimer = null;
    private long dismiss = 4000;

    /**
     * Attached to the whole notice banner in createNoticeView; the banner's close icon gets its
     * own NoticeHideClickListener.
     */
    private View.OnClickListener mOnNoticeClickListener = new StartChatClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定控件
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        // Within this class the flag is cleared here and in onResume and set only in onPause. The
        // update check in onResume therefore runs only on a resume that follows a pause, never on
        // the first show.
        AppCore.networkEnabled = false;
        // Screen size is cached once in AppCore. The first screen to start fills platformId and
        // subPlatformId from the two entries returned by getScreenSize, and later screens see a
        // positive platformId and skip this.
        if (AppCore.platformId <= 0) {
            int[] scrInfo = CommonUtils.getScreenSize(this);
            AppCore.platformId = scrInfo[0];
            AppCore.subPlatformId = scrInfo[1];
        }
        // initDatas is overridable and by default repeats the same flag reset, screen caching and
        // forceInit; with the values already set above, the repeat changes nothing.
        initDatas();
        AppCore.forceInit(this.getApplicationContext());

        // Pushed on creation and removed in onDestroy, keeping ActivityStack in step with the
        // screens that are alive.
        ActivityStack.getInstance().pushActivity(this);

        // 得到消息
        msgHandler = new ActivityMessageHandler(this);
        // 初始化
        initViews();

        //注册小能api监听
        AppCore.forceInit(this.getApplicationContext());
        // Set again in every onResume, so the screen currently in front is the one that receives
        // SDK callbacks such as onUnReadMsg.
        Ntalker.getInstance().setSDKListener(this);

        //注册信息提示监听
        mXNNoticeReceiver = new NoticeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_close_notice_view");
        // Registered in onCreate rather than onResume, so the banner can be hidden even while this
        // screen is stopped. onDestroy unregisters it.
        this.registerReceiver(mXNNoticeReceiver, filter);
    }

    protected abstract void initViews();

    public abstract int getLayoutId();

    @Override
    public void Resp_GetPinTuanDetail(String result) {

    }

    @Override
    public void Resp_GetPinTuanList(String result) {

    }

    @Override
    public void Resp_GroupLoginDone(String result) {

    }

    @Override
    public void Resp_NetError() {
    }

    @Override
    public void Resp_GetTuanPopInfo(String result) {
        // Moves a group-buy pop-up reply onto the handler as message 65, where onHandleMessage
        // decodes and shows it. Empty replies, and replies that arrive once the screen is
        // finishing or destroyed, are dropped.
        if (msgHandler != null && !isFinishing() && !CommonUtils.isEmpty(result)) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 65;
            msgHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ntalker.getInstance().setSDKListener(this);
        // 在线检测版本更新
        if (AppCore.networkEnabled && AppSettingsStore.settings != null) {
            long cur = System.currentTimeMillis();
            if (cur > AppSettingsStore.settings.chkUpdateTime) {
                noticeService(true, true);
            }
        }
        // Cleared right away, so only the first resume after a pause can trigger the check.
        AppCore.networkEnabled = false;

        // Loaded lazily in case the static config was not yet populated when this screen resumes.
        if (AppCore.config == null) {
            AppCore.config = AppSettingsStore.loadSettings(this);
        }
        StatisticsWrapper.resumeStatistics(this);
        AppContext.onResume(this);
        // Both clipboard readers run on every resume, so a code copied in another app is picked up
        // when the user switches back. Each code found starts its own request, and the content
        // popups clear the clipboard once shown so the code does not fire again.
        String strCode = CommonUtils.readClipboardCode(this);
        String shopCode = CommonUtils.readClipboardShopCode(this);

        if (!CommonUtils.isEmpty(strCode)) {
            Req_TuanPopInfo(strCode);
        }

        if (!CommonUtils.isEmpty(shopCode)) {
            reqShareCodeDetail(shopCode);
        }
        // 验证广告弹框
        checkAlert();

        // The home screen's banner sits 17 dp lower than on other screens. createNoticeView builds
        // the banner only once, so later resumes keep the margin that was first used.
        if (this instanceof MainActivity) {
            createNoticeView(CommonUtils.dipToPxContext(this, 17), 0);
        } else {
            createNoticeView(0, 0);
        }

        if (isCheck) {
            CommonUtils.log('e', "check = " + isCheck);
        }
        if (!isActive) {// 后台切前台才计数
            isActive = true;
            StatisticsUtil.uploadActiveEvent(this);
            ActiveCountUtil.countActiveUser(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are forwarded the same way, to the listener held by QQShareManager;
        // other codes are left to subclasses.
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QQShareManager.getInstance().getUiListener());
        } else if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QQShareManager.getInstance().getUiListener());
        }
    }


    private void reqShareCodeDetail(String shopCode) {
        // Requests details for a shop code read from the clipboard in onResume; the reply is
        // handled by ShareShopResultListener.
        ApiClient.getShareDetail(shopCode, new ShareShopResultListener(this));

    }

    /**
     * 拉取首页弹窗
     */
    public void checkAlert() {
        if (groupDialog != null && groupDialog.isShowing())
            // 开团弹窗正在显示，不用再拉取广告弹窗了
            return;
        CommonUtils.log('e', "checkAlert --" + isShowAdAlert());
        // Guide screens never fetch the ad. Other screens fetch it only when isShowAdAlert (true
        // unless overridden) and MiscUtils.shouldShowAlert both allow it.
        if (!(this instanceof GuidOneActivity) && !(this instanceof GuidTwoActivity)) {// 不是引导页
            if (!isShowAdAlert()) {
                return;
            }
            if (MiscUtils.shouldShowAlert(this)) {
                ApiClient.getAdRow("0", new AdInfoResultListener(this));
            }
        }
    }

    /**
     * Hook for subclasses to suppress the ad popup; checkAlert reads it on every call.
     */
    protected boolean isShowAdAlert() {
        return true;
    }

    /**
     * Broadcasts "action.check.alert" with FROM_GROUP_ERROR set to true, so receivers can tell
     * this reload came from a pop-up reply that could not be decoded.
     */
    private void startAlert() {
        Intent intent = new Intent();
        intent.setAction("action.check.alert");
        intent.putExtra("FROM_GROUP_ERROR", true);
        sendBroadcast(intent);
    }

    protected void Req_ShopPopInfo(String code) {
        // Posts a signed JSON body built from the code through the shared Volley queue. Results go
        // to MessageSuccessListener or MessageErrorListener.
        com.android.volley.RequestQueue queue = NineApplication.getInstance().getVolleyQueue();
        JSONObject jObj = CommonUtils.buildSignedJson(code);
        // The buffer is sized to the base URL plus 50 characters of headroom for the query
        // appended from ApiConfig; a longer query only makes it grow.
        StringBuffer sb = new StringBuffer("http://share.example/v2/index.php?/share/detail".length() + 50);
        String url = sb.append("http://share.example/v2/index.php?/share/detail")
                .append(network.ApiConfig.getQuery())
                .toString();

        // Volley method code 1 is POST.
        com.android.volley.toolbox.JsonObjectRequest jsObjReq =
                new com.android.volley.toolbox.JsonObjectRequest(1, url, jObj,
                        new MessageSuccessListener(this), new MessageErrorListener(this)
                );
        queue.add(jsObjReq);

    }

    /**
     * 获取拼团界面
     */
    protected void Req_TuanPopInfo(String code) {
        // Builds the request parameters from the clipboard code and sends them as a NetBody of
        // type 31 through AppCore, with this activity passed to both the body and
        // MessageNetworkCallback.
        String commonParams = CommonUtils.genPopParams(code);
        CommonUtils.log('i', "Xg--->CommonActivity.Req_TuanPopInfo.commonParams=" + commonParams);
        AppCore.sendProtocolRequest(new NetBody(31,
                "http://api.shop.example/regiment/spellCode?", commonParams, this), new MessageNetworkCallback(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every screen stop but counts only when the whole app has left the foreground, so
        // moving between screens leaves isActive unchanged.
        if (CommonUtils.isAppInBackground(this)) {// 判断应用是否退到后台了；
            StatisticsUtil.checkUploadCount();
            isActive = false;
            ActiveCountUtil.countActiveUser(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the flag lets the next onResume run the update check.
        AppCore.networkEnabled = true;
        StatisticsWrapper.pauseStatistics(this);
        AppContext.onPause(this);
        if ("baidu".equals("normal")) {
            StatService.onPause(this);
        }
        // 存储消息提醒文字内容
        if (mNoticeView != null && mNoticeView.getVisibility() == View.VISIBLE && mNoticeTV != null) {
            NineApplication.setUserAgent(mNoticeTV.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        if (msgHandler != null) {
            // Pending messages are dropped and the handler is nulled, so late network replies and
            // SDK callbacks that check for null post nothing to a destroyed screen.
            msgHandler.removeCallbacksAndMessages(null);
        }
        msgHandler = null;
        // Pairs with the registerReceiver call in onCreate; each created screen registers exactly
        // one receiver.
        unregisterReceiver(mXNNoticeReceiver);
    }

    @Override
    public void onBackPressed() {

        // Stores the banner text before leaving, as onPause does.
        if (mNoticeView != null && mNoticeView.getVisibility() == View.VISIBLE && mNoticeTV != null) {
            NineApplication.setUserAgent(mNoticeTV.getText().toString());
        }
        CommonUtils.log('e', "onBackPressed -- " + NineApplication.getUserAgent());
        if (mNoticeTV != null) {
            CommonUtils.log('e', "onBackPressed --" + mNoticeTV.getText().toString());
        }
        super.onBackPressed();
        // setOutAnim runs after the back handling so the slide-out applies to this close.
        setOutAnim();
    }


    public void Share() {
        ApiClient.requestShareApp(new StatusResultListener(this));
    }

    // 销毁提醒文字控件
    private void destroyNoticeView() {
        // Removes the banner from mContentView and nulls it, so the next createNoticeView call
        // builds a fresh one; mNoticeTV still refers to the old text view.
        if (mNoticeView != null) {
            mContentView.removeView(mNoticeView);
            mNoticeView = null;
        }
    }

    /**
     * 消息处理
     */
    protected void onHandleMessage(Message msg) {
        // Runs on the handler for results posted by this class: 65 comes from Resp_GetTuanPopInfo
        // and 60 from onUnReadMsg, while 59 carries a shop pop-up reply decoded by
        // Decode_ShopPopInfo.
        switch (msg.what) {
            case 59:// 拉取领卷弹窗
                CommonUtils.log('i', "XG--->CommonActivity,pop,111");
                String result = (String) msg.obj;
                TuanPopInfo popInfo = Decode_ShopPopInfo(result);
                // For 59 only a failed decode acts: a decoded reply is not displayed here, and a
                // null result sends the reload broadcast.
                if (popInfo == null) {
                    startAlert();// 发送reload alert广播
                }
                break;
            case 65:// 拼团弹窗结果消息
                result = (String) msg.obj;
                CommonUtils.log('i', "XG--->onHandleMessage,result=" + result);
                // A warning reply also decodes to non-null, so popupShareGroup shows its error
                // text. Only empty, unparsable or other-status replies fall back to startAlert.
                popInfo = Decode_TuanPopInfo(result);
                if (popInfo != null) {
                    popupShareGroup(popInfo);
                } else {
                    startAlert();// 发送reload alert广播
                }
                break;
            case 60:// 获取未读消息
                result = (String) msg.obj;
                if (mNoticeView != null) {
                    mNoticeView.setVisibility(View.VISIBLE);
                }
                if (mNoticeTV != null) {
                    // The banner shows the exid passed by onUnReadMsg followed by a fixed reply
                    // prompt.
                    mNoticeTV.setText(result + "回复了您的消息，请点击查看>>");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 首页弹框
     */
    private TuanPopInfo Decode_ShopPopInfo(String resultString) {
        // Returns null for empty input or a status other than success or warning. Success fills
        // the shared group fields from result.result, then by result.source a GoodsDetail (1), a
        // shop id and title (2) or an AdItem (3); other sources keep only the shared fields. An
        // exception after the object is created is caught, and the partly filled object is
        // returned.
        TuanPopInfo result = null;
        if (!CommonUtils.isEmpty(resultString)) {
            try {
                JSONObject jsonObj = new JSONObject(resultString);
                if (jsonObj != null) {
                    String status = jsonObj.optString("status");// 返回结果
                    if (!CommonUtils.isEmpty(status) && status.equals("success")) {// 正常弹框cancel
                        // reload
                        result = new TuanPopInfo();
                        JSONObject resultobjJson = jsonObj.optJSONObject("result");
                        if (resultobjJson != null) {
                            // The source flag is read from the outer result object, while every
                            // other field comes from its nested result.
                            result.source = resultobjJson.optInt("source"); // 几合一标识直接分享
                            JSONObject resultJson = resultobjJson.optJSONObject("result");
                            if (resultJson != null) {
                                result.tuanTitle = resultJson.optString("title");
                                result.tuanPrice = resultJson.optString("price");
                                result.tuanImg = resultJson.optString("img");
                                result.tuanUrl = resultJson.optString("url");
                                result.tuanCount = resultJson.optString("number");
                                result.tuanType = resultJson.optString("type");
                                result.tuanUnit = resultJson.optString("unit");
                                // For goods, price and source_id come from the nested object and
                                // the coupon fields from one level deeper; for example,
                                // {"num":2,"coupon_price":5} gives couponNum 2 and couponPrice 5.
                                if (result.source == 1) {// 商品
                                    result.detail = new GoodsDetail();
                                    result.detail.price = resultJson.optString("price");
                                    result.detail.source_id = resultJson.optString("source_id");
                                    JSONObject jsonObject = resultJson
                                            .optJSONObject("result");
                                    result.detail.couponUrl = jsonObject.optString("coupon_url");
                                    result.detail.couponNum = jsonObject.optInt("num");
                                    result.detail.couponPrice = jsonObject.optInt("coupon_price");
                                } else if (result.source == 2) {// 品牌
                                    result.shopId = resultJson.optString("shop_id");// 品牌id
                                    result.shopTitle = resultJson.optString("title");
                                } else if (result.source == 3) {// 广告
                                    result.adItem = new AdItem();
                                    JSONObject jsonObject = resultJson.optJSONObject("result");
                                    if (jsonObject != null) {
                                        result.adItem.id = jsonObject.optInt("id");
                                        // Only the ad title is URL-decoded; the other ad fields
                                        // are taken as they are.
                                        result.adItem.title = CommonUtils.urlDecode(jsonObject.optString("title"));
                                        result.adItem.iconUrl = jsonObject.optString("imgUrl");
                                        result.adItem.linkType = jsonObject.optInt("linkType");
                                        result.adItem.linkUrl = jsonObject.optString("linkUrl");
                                        result.adItem.width = jsonObject.optInt("w");
                                        result.adItem.height = jsonObject.optInt("h");
                                    }
                                }
                            }
                        }
                    } else if (!CommonUtils.isEmpty(status) && status.equals("warning")) {// 错误弹框cancel
                        result = new TuanPopInfo();
                        result.errTips = jsonObj.optString("message");// 错误信息
                    }
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    private void popupShareGroup(TuanPopInfo socketResult) {
        try {
            // Returns without showing anything when the clipboard service is unavailable, because
            // the content branches clear the copied code once the dialog appears.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb == null) {
                return;
            }
            // Closes the generic dialog and any showing group dialog first, so only one popup is
            // on screen.
            onCloseDialog();
            closeGroupDialog();
            groupDialog = new Dialog(this, R.style.dialog_bg_dim_enabled);
            groupDialog.setCanceledOnTouchOutside(false);
            groupDialog.setContentView(R.layout.dlg_goods_group);
            TextView btn1 = (TextView) groupDialog
                    .findViewById(R.id.textview_btn_left);
            TextView btn2 = (TextView) groupDialog
                    .findViewById(R.id.textview_btn_right);
            TextView tTitle = (TextView) groupDialog
                    .findViewById(R.id.textview_group_content);
            TextView tCount = (TextView) groupDialog
                    .findViewById(R.id.textview_group_count);
            TextView tPrice = (TextView) groupDialog
                    .findViewById(R.id.textview_group_price);
            TextView goodsUnit = (TextView) groupDialog
                    .findViewById(R.id.textview_group_unit);

            // Network type 0 is treated as offline: the content area is hidden, the offline tip is
            // shown, and both buttons get TuanPopRequestClickListener with cancel and reload
            // labels. The clipboard is not cleared in this branch.
            int type = CommonUtils.getNetworkType(this);
            if (type == 0) {
                btn1.setText(getString(R.string.str_cancel));
                btn2.setText(getString(R.string.str_reload));
                TextView disableTip = (TextView) groupDialog.findViewById(R.id.textview_network_disable);
                RelativeLayout mainLayout = (RelativeLayout) groupDialog.findViewById(R.id.layout_group_content);
                mainLayout.setVisibility(View.GONE);
                disableTip.setVisibility(View.VISIBLE);
                TuanPopRequestClickListener listener = new TuanPopRequestClickListener(this);
                btn1.setOnClickListener(listener);
                btn2.setOnClickListener(listener);
                groupDialog.show();
            } else if (!CommonUtils.isEmpty(socketResult.errTips)) {
                groupDialog.setContentView(R.layout.dlg_group_off_tip);
                TextView textviewOffTip = (TextView) groupDialog.findViewById(R.id.textview_off_tip);
                Button buttonConfirm = (Button) groupDialog
                        .findViewById(R.id.button_off_confirm);
                textviewOffTip.setText(socketResult.errTips);
                buttonConfirm.setOnClickListener(new DismissDialogClickListener(
                        this));
                groupDialog.show();
                cmb.setText(null);
            } else {
                ImageView img = (ImageView) groupDialog
                        .findViewById(R.id.imageview_group);
                // With an image, showing the dialog and clearing the clipboard are handed to
                // GroupDialogImageListener together with the image view. Without an image, both
                // happen at once.
                if (!CommonUtils.isEmpty(socketResult.tuanImg)) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    ImageViewAware iv = new ImageViewAware(img, false);
                    imageLoader.displayImage(socketResult.tuanImg, iv,
                            new GroupDialogImageListener(this, cmb, img));
                } else {
                    if (!isFinishing() && groupDialog != null) {
                        groupDialog.show();
                        cmb.setText(null);
                    }
                }
                CommonUtils.log('i', "XG--->pop tuan type=" + socketResult.tuanType);
                // Type "0" labels the right button as building a group and "1" as joining one; any
                // other value keeps the layout's label.
                if (!CommonUtils.isEmpty(socketResult.tuanType)) {
                    if (socketResult.tuanType.equals("0")) {
                        btn2.setText(getString(R.string.str_built_group));
                    } else if (socketResult.tuanType.equals("1")) {
                        btn2.setText(getString(R.string.str_join_group));
                    }
                }
                if (!CommonUtils.isEmpty(socketResult.tuanTitle)) {
                    tTitle.setText(socketResult.tuanTitle);
                }
                if (!CommonUtils.isEmpty(socketResult.tuanCount)) {
                    // The count gets a group-size suffix; for example, "3" becomes "3人团".
                    tCount.setText(socketResult.tuanCount + "人团");
                }
                if (!CommonUtils.isEmpty(socketResult.tuanPrice)) {
                    tPrice.setText(socketResult.tuanPrice);
                }
                if (!CommonUtils.isEmpty(socketResult.tuanUnit)) {
                    goodsUnit.setText(socketResult.tuanUnit);
                }

                // One listener instance serves both buttons, carrying the decoded info for the
                // chosen action.
                TuanPopWebClickListener listener = new TuanPopWebClickListener(this, socketResult);
                btn1.setOnClickListener(listener);
                btn2.setOnClickListener(listener);
            }
        } catch (Exception except) {
            except.printStackTrace();
        }
    }

    final void closeGroupDialog() {
        // Does nothing while finishing. It clears groupDialog only when the dialog was showing; a
        // created but hidden dialog keeps its reference until a popup method replaces it.
        if (!isFinishing()) {
            if (groupDialog != null) {
                if (groupDialog.isShowing()) {
                    groupDialog.dismiss();
                    groupDialog = null;
                }
            }
        }

    }

    /**
     * Uses the same three-branch flow as popupShareGroup (offline, message, content) on the shared
     * groupDialog, but for a shared item. The group price row is hidden, and the price goes to a
     * separate shop-price view.
     */
    final void popupShareShop(ShareCodeGoodsInfo shareResult) {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb == null) {
                return;
            }
            onCloseDialog();
            closeGroupDialog();
            groupDialog = new Dialog(this, R.style.dialog_bg_dim_enabled);
            groupDialog.setCanceledOnTouchOutside(false);
            groupDialog.setContentView(R.layout.dlg_goods_group);
            TextView btn1 = (TextView) groupDialog
                    .findViewById(R.id.textview_btn_left);
            TextView btn2 = (TextView) groupDialog
                    .findViewById(R.id.textview_btn_right);
            TextView tContent = (TextView) groupDialog
                    .findViewById(R.id.textview_group_content);
            TextView tPrice = (TextView) groupDialog
                    .findViewById(R.id.textview_shop_price);
            LinearLayout groupUnitLayout = (LinearLayout) groupDialog.findViewById(R.id.layout_group_price);
            groupUnitLayout.setVisibility(View.GONE);

            int type = CommonUtils.getNetworkType(this);
            if (type == 0) {
                btn1.setText(getString(R.string.str_cancel));
                btn2.setText(getString(R.string.str_reload));
                TextView disableTip = (TextView) groupDialog.findViewById(R.id.textview_network_disable);
                RelativeLayout mainLayout = (RelativeLayout) groupDialog.findViewById(R.id.layout_group_content);
                mainLayout.setVisibility(View.GONE);
                disableTip.setVisibility(View.VISIBLE);
                ShopPopClickListener listener = new ShopPopClickListener(this);
                btn1.setOnClickListener(listener);
                btn2.setOnClickListener(listener);
                groupDialog.show();
            } else if (!CommonUtils.isEmpty(shareResult.getMessage())) {
                groupDialog.setContentView(R.layout.dlg_group_off_tip);
                TextView textviewOffTip = (TextView) groupDialog.findViewById(R.id.textview_off_tip);
                Button buttonConfirm = (Button) groupDialog
                        .findViewById(R.id.button_off_confirm);
                textviewOffTip.setText(shareResult.getMessage());
                buttonConfirm.setOnClickListener(new CloseDialogClickListener(
                        this));
                groupDialog.show();
                cmb.setText(null);
            } else {
                CommonUtils.log('i', "XG--->CommonActivity,pop,222");
                // Every use of entity is null-checked, so a reply without a result still shows the
                // dialog with the layout's defaults.
                ShareCodeGoodsInfo.ResultEntity entity = shareResult.getResult();
                ImageView img = (ImageView) groupDialog
                        .findViewById(R.id.imageview_group);
                if (entity != null && !CommonUtils.isEmpty(entity.getImg())) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    ImageViewAware iv = new ImageViewAware(img, false);
                    imageLoader.displayImage(entity.getImg(), iv,
                            new LoggingGroupDialogImageListener(this, cmb, img));
                } else {
                    if (!isFinishing()) {
                        groupDialog.show();
                        cmb.setText(null);
                    }
                }

                if (entity != null && !CommonUtils.isEmpty(entity.getTitle())) {
                    tContent.setText(entity.getTitle());
                }

                if (entity != null && !CommonUtils.isEmpty(entity.getPrice())) {
                    tPrice.setVisibility(View.VISIBLE);
                    // The price is prefixed with the yuan sign; for example, "9.9" shows "¥9.9".
                    tPrice.setText("¥".concat(entity.getPrice()));
                }
                CommonUtils.log('i', "XG--->pop source=" + shareResult.getSource());
                // Sources 1, 2 and 3 select the goods, shop and topic labels for the right button;
                // other values keep the layout's label.
                if (shareResult.getSource() == 1) {
                    btn2.setText(getString(R.string.str_dlg_goods));
                } else if (shareResult.getSource() == 2) {
                    btn2.setText(getString(R.string.str_dlg_shop));
                } else if (shareResult.getSource() == 3) {
                    btn2.setText(getString(R.string.str_dlg_topic));
                }

                // Both buttons share one listener that receives the entity, which may be null, and
                // the full reply.
                ShareCodeClickListener listener = new ShareCodeClickListener(this, entity, shareResult);
                btn1.setOnClickListener(listener);
                btn2.setOnClickListener(listener);
            }
        } catch (Exception except) {
            except.printStackTrace();
        }
    }

    /**
     * 拼团弹框
     */
    private TuanPopInfo Decode_TuanPopInfo(String strJson) {
        // Success produces an object only when a result object is present, so a success without
        // one returns null and leads to startAlert. Warning yields errTips only; any other status,
        // or a parse failure, returns null.
        TuanPopInfo result = null;
        if (!CommonUtils.isEmpty(strJson)) {
            try {
                JSONObject jsonObj = new JSONObject(strJson);
                if (jsonObj != null) {
                    String status = jsonObj.optString("status");// 返回结果
                    if (!CommonUtils.isEmpty(status) && status.equals("success")) {// 正常弹框cancel
                        // reload
                        JSONObject resultJson = jsonObj.optJSONObject("result");
                        if (resultJson != null) {
                            result = new TuanPopInfo();
                            result.tuanTitle = resultJson.optString("title");
                            result.tuanPrice = resultJson.optString("price");
                            result.tuanImg = resultJson.optString("img");
                            result.tuanUrl = resultJson.optString("url");
                            result.tuanCount = resultJson.optString("number");
                            result.tuanType = resultJson.optString("type");
                            result.tuanUnit = resultJson.optString("unit");
                        }
                    } else if (!CommonUtils.isEmpty(status) && status.equals("warning")) {// 错误弹框cancel
                        result = new TuanPopInfo();
                        result.errTips = jsonObj.optString("message");// 错误信息
                    }
                }
            } catch (Exception except) {
            }
        }
        return result;
    }

    /**
     * Takes a View so layouts can bind it as a click handler. Going through onBackPressed stores
     * the banner text and plays the slide-out, which onFinishAction's plain finish does not.
     */
    public void onBackAction(View view) {

        onBackPressed();
    }

    public void onFinishAction(View view) {

        finish();
    }

    /**
     * Obtains the tracker on the first event and feeds every event to it. recycleVelocityTracker
     * dereferences the tracker, so it must follow at least one call here.
     */
    protected void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    protected void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    protected int getScrollVelocity() {
        // A unit of 1000 gives pixels per second. Only the horizontal speed is returned, as a
        // magnitude, so -800 and 800 both give 800.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    /**
     * Overridable default; onCreate has already run the same steps, so this default only repeats
     * them.
     */
    protected void initDatas() {
        AppCore.networkEnabled = false;
        if (AppCore.platformId <= 0) {
            int[] scrInfo = CommonUtils.getScreenSize(this);
            AppCore.platformId = scrInfo[0];
            AppCore.subPlatformId = scrInfo[1];
        }
        AppCore.forceInit(this.getApplicationContext());
    }

    @Override
    public void startActivity(Intent intent) {
        // The transition override must come right after the launch call to apply to it.
        super.startActivity(intent);
        if (isAnim) {
            setInAnim();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Applies the same slide-in to result-returning launches made through this three-argument
        // form.
        super.startActivityForResult(intent, requestCode, options);
        if (isAnim) {
            setInAnim();
        }
    }

    private void onCloseGoodsDialog() {
        if (!isFinishing()) {
            if (mGoodsDialog != null) {
                if (mGoodsDialog.isShowing()) {
                    mGoodsDialog.dismiss();
                }
            }
        }
        mGoodsDialog = null;
    }

    public void onCloseDialog() {
        // Dismisses the dialog only if it is showing and the activity is not finishing, but always
        // drops the reference, so callers may invoke it when no dialog exists.
        if (!isFinishing()) {
            if (currentDialog != null) {
                if (currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
            }
        }
        currentDialog = null;
    }

    protected void onInitDialog(boolean isDim) {
        // isDim picks the dimmed-background style, and touching outside does not close the new
        // dialog. The caller must set content and call show, as onShowLoadingDialog does.
        onCloseDialog();
        int style = R.style.dialog_bg_dim_disabled;
        if (isDim) {
            style = R.style.dialog_bg_dim_enabled;
        }
        currentDialog = new Dialog(this, style);
        currentDialog.setCanceledOnTouchOutside(false);
    }

    public void onShowLoadingDialog(int viewId) {
        onInitDialog(true);
        currentDialog.setContentView(viewId);
        currentDialog.show();
    }

    protected void noticeService(boolean isChkNewVer, boolean isUserOrSpy) {// 在线检测是否有更新
        // Does nothing until settings are loaded.
        if (AppSettingsStore.settings != null) {
            long cur = System.currentTimeMillis();
            AppSettings settings = AppSettingsStore.settings;
            CommonUtils.log('i', "XG--->CommonActivity--->noticaService--->curTime=" + cur
                    + ",save chkUpdateTime=" + settings.chkUpdateTime);
            // When the stored time has passed, the next check is set 60 * 10000 = 600000 ms (10
            // minutes) ahead and saved; for example, a call at t stores t + 600000. The service
            // below is started on every call either way.
            if (cur > settings.chkUpdateTime) {// 缓存10分钟版本检测请求
                settings.chkUpdateTime = cur + (60 * 10000);
                AppSettingsStore.saveSettings(this);
            }
            // Extras tell XgService what to do; KEY_FIRST_RUN is added only when isFirstRun is
            // true.
            Intent service = new Intent();
            service.putExtra("KEY_CHECK_NEWVER", isChkNewVer);
            service.putExtra("KEY_USER_CHECK_NEWVER", isUserOrSpy);
            service.putExtra("KEY_CHECK_FEEDBACK_LABLE", true);
            service.putExtra("KEY_REQ_MENU_CFG", true);
            if (settings.isFirstRun) {
                service.putExtra("KEY_FIRST_RUN", true);
            }
            service.setClass(this, XgService.class);
            startService(service);
            ServiceUtils.restartXMPushService(this);
        }
    }

    protected void createNoticeView(int marginTop, int type) {
        // Builds the banner once per activity. It is inflated into the content frame, placed below
        // the status and action bars plus marginTop, brought to the front, and hidden until an
        // unread message arrives. For example, a 24 px status bar, a 56 px action bar and a margin
        // of 0 give a topMargin of 80 px.
        if (mNoticeView == null) {
            mContentView = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
            // Inflating with the content frame as parent but not attached yields FrameLayout
            // parameters, which the cast below relies on once addView attaches the banner.
            mNoticeView = LayoutInflater.from(this).inflate(R.layout.notice_layout, mContentView, false);
            mContentView.addView(mNoticeView);
            // 设置位置
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNoticeView.getLayoutParams();
            params.topMargin = CommonUtils.getStatusBarHeight(this) + CommonUtils.getActionBarHeight(this) + marginTop;
            mNoticeView.setLayoutParams(params);
            mNoticeTV = (TextView) mNoticeView.findViewById(R.id.tv_notice);
            ImageView closeBtn = (ImageView) mNoticeView.findViewById(R.id
                    .btn_close);
            closeBtn.setOnClickListener(new NoticeHideClickListener(this));
            mNoticeView.setOnClickListener(mOnNoticeClickListener);
            mNoticeView.bringToFront();
            mNoticeView.setVisibility(View.GONE);
        }
        CommonUtils.log('e', "onBackPressed -- " + NineApplication.getUserAgent());
    }

    protected void setInAnim() {
        // The new screen enters from the right while the current one leaves to the left;
        // setOutAnim is the mirror image for going back.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void setOutAnim() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // 小能SDK提供的监听来进行消息通知
    @Override
    public void onUnReadMsg(String settingId, String exid,
                            String lastSpeechText, int messagecount) {
        CommonUtils.log('e', " ui onUnReadMsg --" + settingId + "messagecount =" + messagecount);
        // Acts only when exid is non-empty: the help flag is set from messagecount, exid is cached
        // under settingId, and exid is sent as message 60, which reveals the banner.
        if (!CommonUtils.isEmpty(exid)) {
            CommonUtils.setShowHelpFlag(this, messagecount);
            PrefsUtil.putString(this, settingId, exid);// 缓存
            settingid = settingId;
            // The handler may already be null after onDestroy, in which case the message is simply
            // not sent.
            Message msg = Message.obtain();
            msg.obj = exid;
            msg.what = 60;
            if (msgHandler != null) {
                msgHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onChatMsg(boolean is_receive_message, final String date,
                          final String info, String sdk_id, long sdk_userid, boolean appear) {
    }

    @Override
    public void onClickMatchedStr(String type, String linkurl) {
    }

    @Override
    public void onClickUrlorEmailorNumber(int type, String content) {
    }

    @Override
    public void onClickShowGoods(int type, int goodsNum, String url,
                                 String imgurl, String title, String subtitle, String rmbprice,
                                 String goodsPrice) {
    }

    @Override
    public void onError(int errorCode) {
    }

    protected void destroyPollingTimer(boolean shouldClearNoticeView) {
        // A repeat call finds mTimer null, and only the optional banner removal runs.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (shouldClearNoticeView) {
            destroyNoticeView();
        }
    }

    /**
     * Returns false by default for subclasses to override.
     */
    protected boolean isShowCouponLiveMsg() {
        return false;
    }

    /**
     * Hides the banner rather than removing it, so a later message 60 can show it again.
     */
    private class NoticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mNoticeView != null) {
                mNoticeView.setVisibility(View.GONE);
            }
        }

    }

}
