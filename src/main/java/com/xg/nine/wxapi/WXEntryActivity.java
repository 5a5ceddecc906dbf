/*
 * Entry activity that both launches WeChat shares and receives WeChat's replies. startShare or
 * startCircleShare store the share content in static fields and start the activity; onCreate
 * creates and registers the API object and, unless the intent is a callback, starts
 * ShareImageTask, which reads those statics. WeChat's result comes back through handleIntent to
 * onResp, which records a statistic, shows a toast on success and closes the activity. onDestroy
 * unregisters the API and clears part of the static content, so the statics act as one shared slot
 * that a second start overwrites.
 */
package com.xg.nine.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xg.nine.R;

import common.CommonUtils;

import entryView.ShareMenuItems;

import share.StatisticsWrapper;

import login.LoginInterface;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, ShareMenuItems, LoginInterface {

    static String shareTitle = null;
    static String shareDesc = null;
    /**
     * Holds startShare's shareUrl argument, the image to download, while shareUrl below holds the
     * shareLinkUrl argument, the page the share opens.
     */
    static String imageUrl = null;
    static String shareUrl = null;

    /**
     * Per-instance flag: cleared in onCreate and set by ShareImageTask after the request is sent.
     */
    boolean shareSent = false;
    static boolean shareToCircle = false;        //分享到朋友圈

    /**
     * 1 and 2 choose which statistic event reportShareSuccess records; any other value records
     * none.
     */
    private static int shareType = -1;
    private static boolean shareSucceeded = false;
    /**
     * Only 2 makes onCreate start the share task; it begins at 1, startShare sets it to 2, and
     * nothing in this class sets it back.
     */
    private static int pendingAction = 1;
    /**
     * Static so ShareImageTask can reach it; null after cleanup.
     */
    static IWXAPI wxApi = null;


    /**
     * e.g. "img" gives "img" followed by the current epoch milliseconds, and null gives the
     * milliseconds alone.
     */
    String withTimestamp(String str) {
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return str + System.currentTimeMillis();
        }
    }

    /**
     * Clears shareToCircle and shareSucceeded before launching, so each share starts as a friend
     * share with no recorded result.
     */
    public static void startShare(Context context, int mShareType, String shareTitle, String shareDesc, String shareUrl, String shareLinkUrl) {
        pendingAction = 2;
        shareToCircle = false;
        WXEntryActivity.shareTitle = shareTitle;
        WXEntryActivity.shareDesc = shareDesc;
        imageUrl = shareUrl;
        WXEntryActivity.shareUrl = shareLinkUrl;

        shareSucceeded = false;
        shareType = mShareType;
        Intent intent = new Intent(context, WXEntryActivity.class);
        context.startActivity(intent);
    }

    public static void startCircleShare(Context context, int mShareType, String shareTitle, String shareDesc, String shareUrl, String shareLinkUrl) {
        startShare(context, mShareType, shareTitle, shareDesc, shareUrl, shareLinkUrl);
        // startShare clears this flag, so it must be set after that call; the launched activity
        // reads it later in onCreate.
        shareToCircle = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareSent = false;
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        CommonUtils.log('i', "XG--->wx,WXEntryActivity,onCreate");
        System.out.println("XG--->WXEntryActivity,share,onCreate");
        Intent intent = getIntent();
        // An intent carrying the "_mmessage_appPackage" extra is not treated as a new share
        // request; only intents without it can start the task, while both kinds reach handleIntent
        // below.
        boolean shouldHandleIntent = intent.getStringExtra("_mmessage_appPackage") == null;
        if (shouldHandleIntent) {
            //分享到朋友圈需要微信支持的最低版本
            int apiVersion = wxApi.getWXAppSupportAPI();
            // Below this reported version, a timeline share shows a toast, nothing is sent and
            // the activity closes.
            if (shareToCircle && (apiVersion < 0x21020001)) {
                CommonUtils.showToast(this, getString(R.string.str_wx_not_support_circle));
                finish();
            } else {
                // Only case 2 does anything; other values just fall through to handleIntent.
                switch (pendingAction) {
                    case 2: //分享
                        startShareTask();
                        break;
                    default:
                        break;
                }
            }
        }
        // Runs even if a task was started or finish was called above, so a callback intent still
        // reaches onResp.
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls return the newest intent instead of the launch intent.
        setIntent(intent);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        CommonUtils.log('i', "XG--->wx,WXEntryActivity,onDestroy,this=" + this);
        System.out.println("XG--->WXEntryActivity,share,onDestroy,this=" + this);
        super.onDestroy();
        cleanup();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Leaves imageUrl, shareToCircle, shareType and pendingAction as they were; only the API
     * object, title, description and link are reset.
     */
    public void cleanup() {
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi = null;
        }
        shareTitle = null;
        shareDesc = null;
        shareUrl = null;
    }


    private void startShareTask() {
        new ShareImageTask(this).execute();
    }

    /**
     * Does nothing once cleanup has set the API object to null.
     */
    public void handleWxIntent(Intent intent) {
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }




    /**
     * The event is chosen by scene and type, e.g. shareToCircle true with shareType 2 records the
     * goods circle event; the success toast shows for any type, even one with no event.
     */
    public void reportShareSuccess() {
        if (shareSucceeded) {
            if (shareToCircle) {
                if (shareType == 1) {
                    StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_app_wx_circle_success");
                } else if (shareType == 2) {
                    StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_goods_wx_circle_success");
                }
            } else {
                if (shareType == 1) {
                    StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_app_wx_friend_success");
                } else if (shareType == 2) {
                    StatisticsWrapper.recordEventIfEnabled(getApplicationContext(), "event_id_share_goods_wx_friend_success");
                }
            }
            CommonUtils.showToast(this, getString(R.string.str_share_success));
        }
    }
    @Override
    public void onResp(BaseResp resp) {

        // Only ERR_OK counts as success; any cancel or error leaves it false, so nothing is
        // recorded or shown.
        shareSucceeded = resp.errCode == BaseResp.ErrCode.ERR_OK;
        System.out.println("XG--->WXEntryActivity,share,onResp,mIsSuccess=" + shareSucceeded);

        reportShareSuccess();
        this.finish();
    }
}
