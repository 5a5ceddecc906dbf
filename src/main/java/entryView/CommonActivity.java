/*
 * Base activity that the app's screens extend. It gives every start, back press and finish a slide
 * animation, and it records each instance in ActivityStack from construction until onDestroy. On
 * each resume it reads the clipboard. A group-buy code goes out through AppCore, and the reply
 * comes back in Resp_GetTuanPopInfo, which posts it to the handler as message 58. A shop share
 * code is posted with Volley instead. handlePopMessage turns message codes 58 and 59 into a dialog
 * held in groupDialog. AppCore.networkEnabled is set true in onPause and read and cleared in
 * onResume, and that flag decides when the update service starts.
 */
package entryView;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.AdAlertInfo;
import baseclass.AdItem;
import baseclass.AppInfo;
import baseclass.BrandInfo;
import baseclass.CheckVer;
import baseclass.FeedbackLableInfo;
import baseclass.GoodsDetail;
import baseclass.GoodsInfo;
import baseclass.MenuCfgInfo;
import baseclass.MessageCenterInfo;
import baseclass.MsqDetail;
import baseclass.PushDetail;
import baseclass.TuanPopInfo;

import bean.BaseBean;
import bean.GenericBean;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.cynorio.analy.app.AppContext;
import com.xg.nine.R;

import common.CommonUtils;
import common.PrefsHelper;

import manage.ActivityStack;
import manage.AppCore;
import manage.NineApplication;

import network.ApiConfig;
import network.DataCallback;
import network.NetBody;
import network.PinTuanCallback;

import org.json.JSONObject;

import service.ServiceUtils;
import service.XgService;

import app.config.AppSettings;
import app.config.AppSettingsStore;

import share.StatisticsWrapper;

public class CommonActivity extends AppCompatActivity implements XNSDKListener, PinTuanCallback, DataCallback {

    private int requestCodeBase = 56;

    protected final String showGuideKey = "is_show_guide";

    /**
     * noticeView and noticeText are left to subclasses to set. While noticeView is visible, its
     * text is saved with NineApplication.setUserAgent on back press and on pause.
     */
    protected View noticeView;
    protected TextView noticeText;
    /**
     * Holds the uid of the chat sender from the latest onUnReadMsg call that had a non-empty name
     * and a live handler.
     */
    protected String unreadAccount;
    /**
     * Sending a broadcast with this action hides noticeView in every instance whose receiver is
     * registered, which is from onCreate until onDestroy.
     */
    public static String closeNoticeAction = "action_close_notice_view";
    private CloseNoticeReceiver closeNoticeReceiver;

    /**
     * Registered in onCreate and unregistered in onDestroy, so each instance owns exactly one
     * registration.
     */
    private class CloseNoticeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (noticeView != null)
                noticeView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new ChatClickListener(CommonActivity.this);

    /**
     * The show methods dismiss any existing commonDialog and groupDialog first, so each screen has
     * at most one of each.
     */
    protected Dialog commonDialog = null;
    protected ProgressDialog progressDialog = null;

    protected Dialog groupDialog = null;

    /**
     * removeCallbacksAndMessages with this activity as the token removes only the messages and
     * callbacks whose token is this activity. It runs after super.finish, so subclasses can
     * override it to add their own cleanup.
     */
    protected void onFinishAction() {
        if (handler != null)
            handler.removeCallbacksAndMessages(this);
    }

    /**
     * overridePendingTransition has to follow super.finish for the back slide to replace the
     * default exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overrideBackTransition();
        onFinishAction();
    }

    /**
     * The dialog is not dismissed while the activity is finishing, but the reference is cleared in
     * every case, so a later show starts fresh.
     */
    protected void dismissCommonDialog() {
        if (!isFinishing() && commonDialog != null && commonDialog.isShowing())
            commonDialog.dismiss();
        commonDialog = null;
    }

    /**
     * Only builds the dialog: dim or no dim comes from isDim, and outside touches don't cancel it.
     * The caller must still set a content view and call show.
     */
    protected void showCommonDialog(boolean isDim) {
        dismissCommonDialog();
        int theme = isDim ? R.style.dialog_bg_dim_enabled : R.style.dialog_bg_dim_disabled;
        commonDialog = new Dialog(this, theme);
        commonDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Takes a View so it can serve as a click handler. It goes through onBackPressed, so the
     * notice text is still saved and the back animation applied.
     */
    public void onBackAction(View v) {
        onBackPressed();
    }

    private void broadcastCheckAlert() {
        Intent intent = new Intent();
        intent.setAction("action.check.alert");
        sendBroadcast(intent);
    }

    /**
     * Uses the same action as broadcastCheckAlert, with FROM_GROUP_ERROR set to true so receivers
     * can tell a failed group lookup from a plain alert check.
     */
    private void broadcastGroupError() {
        Intent intent = new Intent();
        intent.setAction("action.check.alert");
        intent.putExtra("FROM_GROUP_ERROR", true);
        sendBroadcast(intent);
    }

    /**
     * Sends the clipboard share code as a signed JSON body. In Volley, method 1 is POST. The
     * buffer is sized to the base URL plus 50 characters for the query that ApiConfig.getQuery
     * appends. The reply goes to CommonResponseListener, and failures go to CommonErrorListener.
     */
    protected void postShareDetail(String sCommand) {
        RequestQueue mQueue = NineApplication.getInstance().getVolleyQueue();
        JSONObject jsonBody = CommonUtils.buildSignedJson(sCommand);
        StringBuffer sb = new StringBuffer("http://share.example/app/index.php?/share/detail".length() + 50)
                .append("http://share.example/app/index.php?/share/detail")
                .append(ApiConfig.getQuery());
        mQueue.add(new JsonObjectRequest(1, sb.toString(), jsonBody, new CommonResponseListener(this), new CommonErrorListener(this)));
    }

    /**
     * Builds the popup parameters from the clipboard code and sends them through AppCore as
     * request id 31, with this activity passed in as the NetBody callback.
     */
    protected void requestTuanPopInfo(String sCommand) {
        String commonParams = CommonUtils.genPopParams(sCommand);
        CommonUtils.log('i', "Xg--->CommonActivity.Req_TuanPopInfo.commonParams=" + commonParams);
        NetBody netBody = new NetBody(31, "http://api.example/regiment/spellCode?", commonParams, this);
        AppCore.sendProtocolRequest(netBody, new CommonNetworkListener(CommonActivity.this));
    }

    /**
     * The reply is dropped when it is empty, when the handler is gone after onDestroy, or when the
     * activity is finishing. Otherwise it is handed on as message 58 instead of building the
     * dialog inside this callback.
     */
    @Override
    public void Resp_GetTuanPopInfo(String result) {
        if (handler != null && !isFinishing() && !CommonUtils.isEmpty(result)) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 58;
            handler.sendMessage(msg);
        }
    }

    /**
     * Code 58 uses the plain group format and code 59 the format that carries a source. If parsing
     * returns null, a group-error broadcast goes out instead of a dialog. A warning reply still
     * parses to an object with errTips, so it shows an error dialog rather than the broadcast.
     */
    protected void handlePopMessage(Message msg) {
        TuanPopInfo tuan;
        switch (msg.what) {
            case 58:    //拼团简单信息的处理
                String group = (String) msg.obj;
                CommonUtils.log('i', "XG--->onHandleMessage,result=" + group);
                tuan = parseTuanPopInfoSimple(group);
                if (tuan != null)
                    showGroupDialog(tuan);
                else
                    broadcastGroupError();
                break;
            case 59:    //带来源的弹窗信息的处理
                CommonUtils.log('i', "XG--->CommonActivity,pop,111");
                tuan = parseTuanPopInfo((String) msg.obj);
                if (tuan != null)
                    showSourcePopDialog(tuan);
                else
                    broadcastGroupError();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for empty input, input that is not JSON (the exception is swallowed), a status
     * other than success or warning, or a success reply without a result object. For example,
     * {"status":"warning","message":"m"} gives an object whose errTips is "m" and whose other
     * fields stay unset.
     */
    private TuanPopInfo parseTuanPopInfoSimple(String value) {
        TuanPopInfo tuan = null;
        if (!CommonUtils.isEmpty(value)) {
            try {
                JSONObject jObject = new JSONObject(value);
                if (jObject != null) {
                    String status = jObject.optString("status");
                    if (!CommonUtils.isEmpty(status) && status.equals("success")) {
                        JSONObject jGroup = jObject.optJSONObject("result");
                        if (jGroup != null) {
                            tuan = new TuanPopInfo();
                            tuan.tuanTitle = jGroup.optString("title");
                            tuan.tuanPrice = jGroup.optString("price");
                            tuan.tuanImg = jGroup.optString("img");
                            tuan.tuanUrl = jGroup.optString("url");
                            tuan.tuanCount = jGroup.optString("number");
                            tuan.tuanType = jGroup.optString("type");
                            tuan.tuanUnit = jGroup.optString("unit");
                        }
                    } else if (!CommonUtils.isEmpty(status) && status.equals("warning")) {
                        tuan = new TuanPopInfo();
                        tuan.errTips = jObject.optString("message");
                    }
                }
            } catch (Exception e) {
            }
        }
        return tuan;
    }

    /**
     * The reply is nested: result.source picks the kind, and result.result holds the fields.
     * Unlike the simple parser, a success reply always yields an object, even with no result. For
     * example, {"status":"success","result":{"source":2,"result":{"shop_id":"7","title":"T"}}}
     * gives source 2, shopId "7", and both shopTitle and tuanTitle "T".
     */
    private TuanPopInfo parseTuanPopInfo(String value) {
        TuanPopInfo tuan = null;
        if (!CommonUtils.isEmpty(value)) {
            try {
                JSONObject jObject = new JSONObject(value);
                if (jObject != null) {
                    String status = jObject.optString("status");
                    if (!CommonUtils.isEmpty(status) && status.equals("success")) {
                        tuan = new TuanPopInfo();
                        JSONObject jResult = jObject.optJSONObject("result");
                        if (jResult != null) {
                            tuan.source = jResult.optInt("source");
                            JSONObject jGroup = jResult.optJSONObject("result");
                            if (jGroup != null) {
                                tuan.tuanTitle = jGroup.optString("title");
                                tuan.tuanPrice = jGroup.optString("price");
                                tuan.tuanImg = jGroup.optString("img");
                                tuan.tuanUrl = jGroup.optString("url");
                                tuan.tuanCount = jGroup.optString("number");
                                tuan.tuanType = jGroup.optString("type");
                                tuan.tuanUnit = jGroup.optString("unit");
                                // For goods, the coupon fields sit one level deeper, under
                                // result.result.result. If that level is missing, couponUrl,
                                // couponNum and couponPrice stay at their defaults.
                                if (tuan.source == 1) {    //商品
                                    tuan.detail = new GoodsDetail();
                                    tuan.detail.price = jGroup.optString("price");
                                    tuan.detail.source_id = jGroup.optString("source_id");
                                    JSONObject jConpon = jGroup.optJSONObject("result");
                                    if (jConpon != null) {
                                        tuan.detail.couponUrl = jConpon.optString("coupon_url");
                                        tuan.detail.couponNum = jConpon.optInt("num");
                                        tuan.detail.couponPrice = jConpon.optInt("coupon_price");
                                    }
                                } else if (tuan.source == 2) {    //店铺
                                    tuan.shopId = jGroup.optString("shop_id");
                                    tuan.shopTitle = jGroup.optString("title");
                                } else if (tuan.source == 3) {    //专题
                                    tuan.adItem = new AdItem();
                                    JSONObject jTopic = jGroup.optJSONObject("result");
                                    if (jTopic != null) {
                                        tuan.adItem.id = jTopic.optInt("id");
                                        // Only the topic title is URL-decoded. The other titles
                                        // are used exactly as received.
                                        tuan.adItem.title = CommonUtils.urlDecode(jTopic.optString("title"));
                                        tuan.adItem.iconUrl = jTopic.optString("imgUrl");
                                        tuan.adItem.linkType = jTopic.optInt("linkType");
                                        tuan.adItem.linkUrl = jTopic.optString("linkUrl");
                                        tuan.adItem.width = jTopic.optInt("w");
                                        tuan.adItem.height = jTopic.optInt("h");
                                    }
                                }
                            }
                        }
                    } else if (!CommonUtils.isEmpty(status) && status.equals("warning")) {
                        tuan = new TuanPopInfo();
                        tuan.errTips = jObject.optString("message");
                    }
                }
            } catch (Exception e) {
            }
        }
        return tuan;
    }

    /**
     * Works only when the clipboard service is available. It replaces any open common or group
     * dialog and then takes one of three paths: no network, the server's error text, or the
     * content view. Clearing the clipboard after showing keeps onResume from finding the same code
     * again and re-opening the popup.
     */
    private void showSourcePopDialog(TuanPopInfo tuan) {
        try {
            final ClipboardManager cliper = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cliper != null) {
                dismissCommonDialog();
                closeGroupDialog();
                groupDialog = new Dialog(this, R.style.dialog_bg_dim_enabled);
                groupDialog.setCanceledOnTouchOutside(false);
                groupDialog.setContentView(R.layout.dlg_goods_group);

                TextView leftBtn = (TextView) groupDialog.findViewById(R.id.textview_btn_left);
                TextView rightBtn = (TextView) groupDialog.findViewById(R.id.textview_btn_right);
                TextView tvTitle = (TextView) groupDialog.findViewById(R.id.textview_group_content);
                TextView tvShopPrice = (TextView) groupDialog.findViewById(R.id.textview_shop_price);

                LinearLayout layoutPrice = (LinearLayout) groupDialog.findViewById(R.id.layout_group_price);
                // The group price row is hidden here; this popup shows only the shop price text.
                layoutPrice.setVisibility(View.GONE);

                // Network type 0 is the offline case. The content is swapped for the network
                // notice, and both buttons share one listener.
                int nType = CommonUtils.getNetworkType(this);
                if (nType == 0) {    //不能连接网络
                    leftBtn.setText(getString(R.string.str_cancel));
                    rightBtn.setText(getString(R.string.str_reload));

                    TextView textNetwork = (TextView) groupDialog.findViewById(R.id.textview_network_disable);
                    RelativeLayout layoutContent = (RelativeLayout) groupDialog.findViewById(R.id.layout_group_content);
                    layoutContent.setVisibility(View.GONE);
                    textNetwork.setVisibility(View.VISIBLE);

                    CommonButtonClickListener listener = new CommonButtonClickListener(this);
                    leftBtn.setOnClickListener(listener);
                    rightBtn.setOnClickListener(listener);
                    groupDialog.show();
                } else {
                    if (!CommonUtils.isEmpty(tuan.errTips)) {    //错误
                        // Replacing the content view drops the views looked up above, so only
                        // views from the off-tip layout are used on this path.
                        groupDialog.setContentView(R.layout.dlg_group_off_tip);
                        TextView tipTitle = (TextView) groupDialog.findViewById(R.id.textview_off_tip);
                        Button closeBtn = (Button) groupDialog.findViewById(R.id.button_off_confirm);
                        tipTitle.setText(tuan.errTips);
                        closeBtn.setOnClickListener(new CommonDismissClickListener(this));
                        groupDialog.show();
                        cliper.setText(null);
                    } else {
                        CommonUtils.log('i', "XG--->CommonActivity,pop,222");
                        ImageView imgGroup = (ImageView) groupDialog.findViewById(R.id.imageview_group);
                        if (!CommonUtils.isEmpty(tuan.tuanImg)) {
                            ImageLoader loader = ImageLoader.getInstance();
                            ImageViewAware aware = new ImageViewAware(imgGroup, false);
                            // This branch does not call show or clear the clipboard itself. The
                            // listener is given the clipboard manager and the image view.
                            loader.displayImage(tuan.tuanImg, aware, new PopImageLogListener(this, cliper, imgGroup));
                        } else {
                            if (!isFinishing()) {
                                groupDialog.show();
                                cliper.setText(null);
                            }
                        }
                        if (!CommonUtils.isEmpty(tuan.tuanTitle))
                            tvTitle.setText(tuan.tuanTitle);
                        if (!CommonUtils.isEmpty(tuan.tuanPrice)) {
                            tvShopPrice.setVisibility(View.VISIBLE);
                            // The price is shown after a yen sign, so "12.5" becomes "¥12.5". If
                            // the price is empty, the view keeps its layout visibility.
                            String sPrice = "¥".concat(tuan.tuanPrice);
                            tvShopPrice.setText(sPrice);
                        }
                        CommonUtils.log('i', "XG--->pop source=" + tuan.source);
                        // The right button's label follows the source: 1 is goods, 2 is shop, 3 is
                        // topic. Any other value keeps the label from the layout.
                        if (tuan.source == 1)
                            rightBtn.setText(getString(R.string.str_dlg_goods));
                        else if (tuan.source == 2)
                            rightBtn.setText(getString(R.string.str_dlg_shop));
                        else if (tuan.source == 3)
                            rightBtn.setText(getString(R.string.str_dlg_topic));

                        // This local listener hides the field of the same name. Both buttons share
                        // it, and it is given the parsed popup data.
                        View.OnClickListener clickListener = new TuanPopSourceClickListener(CommonActivity.this, tuan);
                        leftBtn.setOnClickListener(clickListener);
                        rightBtn.setOnClickListener(clickListener);
                        CommonUtils.log('i', "XG--->CommonActivity,pop,666");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three paths as showSourcePopDialog, but it fills in the group count, price and unit.
     * tuanType picks the right button's label: "0" means start a group, "1" means join one. The
     * offline and error buttons use their own listener classes.
     */
    private void showGroupDialog(TuanPopInfo tuan) {
        try {
            final ClipboardManager cliper = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cliper != null) {
                dismissCommonDialog();
                closeGroupDialog();
                groupDialog = new Dialog(this, R.style.dialog_bg_dim_enabled);
                groupDialog.setCanceledOnTouchOutside(false);
                groupDialog.setContentView(R.layout.dlg_goods_group);

                TextView leftBtn = (TextView) groupDialog.findViewById(R.id.textview_btn_left);
                TextView rightBtn = (TextView) groupDialog.findViewById(R.id.textview_btn_right);
                TextView tvTitle = (TextView) groupDialog.findViewById(R.id.textview_group_content);
                TextView tvCount = (TextView) groupDialog.findViewById(R.id.textview_group_count);
                TextView tvPrice = (TextView) groupDialog.findViewById(R.id.textview_group_price);
                TextView tvUnit = (TextView) groupDialog.findViewById(R.id.textview_group_unit);

                int nType = CommonUtils.getNetworkType(this);
                if (nType == 0) {    //不能连接网络
                    leftBtn.setText(getString(R.string.str_cancel));
                    rightBtn.setText(getString(R.string.str_reload));

                    TextView textNetwork = (TextView) groupDialog.findViewById(R.id.textview_network_disable);
                    RelativeLayout layoutContent = (RelativeLayout) groupDialog.findViewById(R.id.layout_group_content);
                    layoutContent.setVisibility(View.GONE);
                    textNetwork.setVisibility(View.VISIBLE);

                    CommonShareClickListener listener = new CommonShareClickListener(this);
                    leftBtn.setOnClickListener(listener);
                    rightBtn.setOnClickListener(listener);
                    groupDialog.show();
                } else {
                    if (!CommonUtils.isEmpty(tuan.errTips)) {    //错误
                        groupDialog.setContentView(R.layout.dlg_group_off_tip);
                        TextView tipTitle = (TextView) groupDialog.findViewById(R.id.textview_off_tip);
                        Button closeBtn = (Button) groupDialog.findViewById(R.id.button_off_confirm);
                        tipTitle.setText(tuan.errTips);
                        closeBtn.setOnClickListener(new CommonCloseClickListener(this));
                        groupDialog.show();
                        cliper.setText(null);
                    } else {
                        ImageView imgGroup = (ImageView) groupDialog.findViewById(R.id.imageview_group);
                        if (!CommonUtils.isEmpty(tuan.tuanImg)) {
                            ImageLoader loader = ImageLoader.getInstance();
                            ImageViewAware aware = new ImageViewAware(imgGroup, false);
                            loader.displayImage(tuan.tuanImg, aware, new ClipboardPopImageListener(this, cliper, imgGroup));
                        } else {
                            if (!isFinishing() && groupDialog != null) {
                                groupDialog.show();
                                cliper.setText(null);
                            }
                        }
                        CommonUtils.log('i', "XG--->pop tuan type=" + tuan.tuanType);
                        if (!CommonUtils.isEmpty(tuan.tuanType)) {
                            if (tuan.tuanType.equals("0"))
                                rightBtn.setText(getString(R.string.str_built_group));
                            else if (tuan.tuanType.equals("1"))
                                rightBtn.setText(getString(R.string.str_join_group));
                        }

                        if (!CommonUtils.isEmpty(tuan.tuanTitle))
                            tvTitle.setText(tuan.tuanTitle);
                        // The count gets a group-size suffix, so "3" is shown as "3人团".
                        if (!CommonUtils.isEmpty(tuan.tuanCount))
                            tvCount.setText(tuan.tuanCount + "人团");
                        if (!CommonUtils.isEmpty(tuan.tuanPrice))
                            tvPrice.setText(tuan.tuanPrice);
                        if (!CommonUtils.isEmpty(tuan.tuanUnit))
                            tvUnit.setText(tuan.tuanUnit);

                        View.OnClickListener clickListener = new TuanPopClickListener(CommonActivity.this, tuan);
                        leftBtn.setOnClickListener(clickListener);
                        rightBtn.setOnClickListener(clickListener);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void overrideForwardTransition() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void overrideBackTransition() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Every start, including startActivityForResult with a request code, gets the forward slide
     * right after the launch.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overrideForwardTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overrideForwardTransition();
    }

    /**
     * The visible notice text is saved before leaving. super.onBackPressed is then followed by
     * finish, which also applies the back slide and runs onFinishAction.
     */
    @Override
    public void onBackPressed() {
        if (noticeView != null && noticeView.getVisibility() == View.VISIBLE && noticeText != null) {
            NineApplication.setUserAgent(noticeText.getText().toString());
        }
        CommonUtils.log('e', "onBackPressed -- " + NineApplication.getUserAgent());
        if (noticeText != null) {
            CommonUtils.log('e', "onBackPressed --" + noticeText.getText().toString());
        }
        super.onBackPressed();
        finish();
        overrideBackTransition();
    }

    /**
     * Each creation resets AppCore.networkEnabled. It fills AppCore.platformId and subPlatformId
     * from the screen size only while platformId is 0 or less, makes this activity the chat SDK
     * listener, and registers the close-notice receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.log('i', "XG--->CommonActivity,onCreate");
        // Because this runs before onResume reads the flag, a newly created activity never starts
        // the update check on its first resume. For example, A pauses and sets the flag true, B is
        // created and clears it, so B's resume skips the check. When B later pauses and A resumes,
        // A sees true and checks.
        AppCore.networkEnabled = false;
        if (AppCore.platformId <= 0) {
            int[] sizes = CommonUtils.getScreenSize(this);
            AppCore.platformId = sizes[0];
            AppCore.subPlatformId = sizes[1];
        }
        AppCore.forceInit(getApplicationContext());
        requestQueue = NineApplication.getInstance().getVolleyQueue();
        Ntalker.getInstance().setSDKListener(this); //设置SDK消息监听
        closeNoticeReceiver = new CloseNoticeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(closeNoticeAction);
        registerReceiver(closeNoticeReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppCore.networkEnabled && AppSettingsStore.settings != null) {
            long curTime = System.currentTimeMillis();
            // startNoticeService pushes chkUpdateTime ten minutes ahead, so repeated resumes
            // within that window skip the check.
            if (curTime > AppSettingsStore.settings.chkUpdateTime) {    //每次唤醒时，检测升级
                CommonUtils.log('i', "XG--->XgService,onStartCommand,Common resume");
                boolean needUpdate = true;
                startNoticeService(needUpdate, false);
            }
        }
        AppCore.networkEnabled = false;
        // Loaded lazily because isFirstRun is read below.
        if (AppCore.config == null)
            AppCore.config = AppSettingsStore.loadSettings(this);
        // Clipboard codes are checked in order: a group code wins over a shop share code. With
        // neither present, an alert check is broadcast, except on first run.
        String clipTuan = CommonUtils.readClipboardCode(this);
        String clipShare = CommonUtils.readClipboardShopCode(this);
        if (!CommonUtils.isEmpty(clipTuan))
            requestTuanPopInfo(clipTuan);
        else if (!CommonUtils.isEmpty(clipShare))
            postShareDetail(clipShare);
        else if (!AppCore.config.isFirstRun)
            broadcastCheckAlert();
        StatisticsWrapper.resumeStatistics(this);
        AppContext.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the next onResume, in this or another instance, that the app went through a pause,
        // which allows the update check there.
        AppCore.networkEnabled = true;
        StatisticsWrapper.pauseStatistics(this);
        AppContext.onPause(this);
        if (noticeView != null && noticeView.getVisibility() == View.VISIBLE && noticeText != null) {
            NineApplication.setUserAgent(noticeText.getText().toString());
        }
    }

    /**
     * The handler is set to null, so late chat or network callbacks, which all check it for null,
     * post nothing after destruction. The stack entry added in the constructor is removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        handler = null;
        unregisterReceiver(closeNoticeReceiver);
    }

    /**
     * The reference is cleared only when the dialog was showing and the activity is not finishing.
     * In other cases it stays set until the show methods overwrite it.
     */
    final void closeGroupDialog() {
        if (!isFinishing() && groupDialog != null && groupDialog.isShowing()) {
            groupDialog.dismiss();
            groupDialog = null;
        }
    }

    /**
     * Does nothing when settings are not loaded. Otherwise it starts XgService with flags for
     * version check, manual check, feedback labels, menu config and, on first run, a first-run
     * marker, and then restarts the push service.
     */
    protected void startNoticeService(boolean needUpdate, boolean fromManual) {
        if (AppSettingsStore.settings != null) {
            long curTime = System.currentTimeMillis();
            AppSettings settings = AppSettingsStore.settings;
            CommonUtils.log('i', "XG--->CommonActivity--->noticaService--->curTime="
                    + curTime + ",save chkUpdateTime=" + settings.chkUpdateTime);
            if (curTime > settings.chkUpdateTime) {
                // 10 * 60 * 1000 is 600000 ms. For example, with curTime 1000000 and a stored time
                // of 0, chkUpdateTime becomes 1600000 and is saved.
                settings.chkUpdateTime = curTime + 10 * 60 * 1000;
                AppSettingsStore.saveSettings(this);
            }
            Intent intent = new Intent();
            intent.putExtra("KEY_CHECK_NEWVER", needUpdate);
            intent.putExtra("KEY_USER_CHECK_NEWVER", fromManual);
            intent.putExtra("KEY_CHECK_FEEDBACK_LABLE", true);
            intent.putExtra("KEY_REQ_MENU_CFG", true);
            if (settings.isFirstRun)    //首次运行
                intent.putExtra("KEY_FIRST_RUN", true);
            intent.setClass(this, XgService.class);
            startService(intent);
            ServiceUtils.restartXMPushService(this);
        }
    }


    /////////////////////////////////////////DataCallback////////////////////////
    @Override
    public void requestCheckVer(GenericBean<CheckVer> Result) {
    }

    /**
     * These DataCallback methods do nothing here, so a result delivered to an activity that
     * doesn't override them is dropped.
     */
    @Override
    public void requestAction(BaseBean Result) {
    }

    @Override
    public void requestRefresh(BaseBean Result) {
    }

    @Override
    public void requestCancel(BaseBean Result) {
    }

    @Override
    public void requestGoodsList(GenericBean<GoodsInfo> Result) {
    }

    @Override
    public void requestAppInfo(GenericBean<AppInfo> Result) {
    }

    @Override
    public void requestMsqDetail(GenericBean<MsqDetail> value, int nId) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void requestActionWithTag(BaseBean Result, Object tag) {
    }

    @Override
    public void requestBrandList(GenericBean<BrandInfo> Result, int pagesize, int datasize) {
    }

    @Override
    public void requestGoodsListPage(GenericBean<GoodsInfo> value, int catId) {
    }

    @Override
    public void requestGoodsDetail(GenericBean<GoodsInfo> value, int catId) {
    }

    @Override
    public void requestGoodsListPaged(GenericBean<GoodsInfo> value, int pagesize, int datasize) {
    }

    @Override
    public void requestAdAlert(GenericBean<AdAlertInfo> value) {
    }

    @Override
    public void requestMessageCenter(GenericBean<MessageCenterInfo> Result) {
    }

    @Override
    public void requestMenuConfig(GenericBean<MenuCfgInfo> Result) {
    }

    @Override
    public void requestFeedbackLabels(GenericBean<FeedbackLableInfo> Result) {
    }

    /////////////////////////////Ntalker-xiaoneng//////////////////////
    @Override
    public void onChatMsg(boolean isShowCreateSessionTip, String time,
                          String leavemsgTemplate, String message, long id,
                          boolean isSuccessSend) {
    }

    /**
     * Ignored when the name is empty or the handler is gone. Otherwise it stores the unread count
     * as the help flag, saves uid-to-name in preferences, and posts the name. Message.obtain
     * leaves what at 0, which is neither of the pop codes 58 and 59.
     */
    @Override
    public void onUnReadMsg(String uid, String name, String unReadMsg, int unReadMsgCount) {
        CommonUtils.log('e', " ui onUnReadMsg --" + uid + "messagecount =" + unReadMsgCount);
        if (!CommonUtils.isEmpty(name) && handler != null) {
            CommonUtils.setShowHelpFlag(CommonActivity.this, unReadMsgCount);
            PrefsHelper.putString2(CommonActivity.this, uid, name);
            unreadAccount = uid;
            Message msg = Message.obtain();
            msg.obj = name;
            handler.sendMessage(msg);
        }
    }

    /**
     * Apart from onUnReadMsg, the chat SDK callbacks here are empty.
     */
    @Override
    public void onClickMatchedStr(String matchedStr, String content) {
    }

    @Override
    public void onClickUrlorEmailorNumber(int type, String message) {
    }

    @Override
    public void onClickShowGoods(int goodsId, int shopId, String goodsTitle,
                                 String goodsPrice, String goodsImgUrl, String goodsUrl,
                                 String shopName, String shopUrl) {
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void requestPushDetail(GenericBean<PushDetail> value) {
    }

    /**
     * Created in the constructor and cleared in onDestroy. Every method that posts to it checks it
     * for null first.
     */
    protected Handler handler;

    /**
     * Runs before onCreate, so the activity is on ActivityStack and has a handler even if creation
     * fails later.
     */
    public CommonActivity() {
        ActivityStack.getInstance().pushActivity(this);
        handler = new CommonActivityHandler(this);
    }

    /**
     * Set in onCreate to the application's shared Volley queue.
     */
    protected RequestQueue requestQueue;
    protected ViewGroup contentContainer = null;
    protected PtrClassicFrameLayout refreshLayout = null;

    ///////////////////////////////////PintTuan////////////////////////
    @Override
    public void Resp_NetError() {
    }

    /**
     * Other than Resp_GetTuanPopInfo, the PinTuanCallback methods are empty here.
     */
    @Override
    public void Resp_GetPinTuanList(String value) {
    }

    @Override
    public void Resp_GroupLoginDone(String value) {
    }

    @Override
    public void Resp_GetPinTuanDetail(String value) {
    }
}
