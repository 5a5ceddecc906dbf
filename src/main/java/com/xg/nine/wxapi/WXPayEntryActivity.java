/*
 * Receives WeChat payment results and passes them on to the in-app web layer. onCreate and
 * onNewIntent hand each incoming intent to the API object, which calls onResp; onResp shows a
 * toast, sends an "action.h5.wxpay.result" broadcast guarded by BaseWebView.ACTION_PERMISSION, and
 * closes the activity.
 */
package com.xg.nine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.CommonUtils;

import webview.BaseWebView;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler  {

    /**
     * Fixed value sent as pay_type only with failed results.
     */
    private String payType = "100002";

    private IWXAPI wxApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "p10001");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Uses the API object made in onCreate.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent mIntent = new Intent("action.h5.wxpay.result");
        // Only responses of type 5 are broadcast; any other type just closes the activity.
        if (resp.getType() == 5) {
            if(resp.errCode==0){ //支付成功
                CommonUtils.showToast(this, "支付成功");
                mIntent.putExtra("pay_result", true);
            }else{
                // A failure also carries the fixed pay_type and the raw errCode as order_status,
                // while success carries only pay_result.
                mIntent.putExtra("pay_result", false);
                mIntent.putExtra("pay_type", payType);
                mIntent.putExtra("order_status", resp.errCode);
                CommonUtils.showToast(this, "支付失败,请重试 ");
            }
            sendBroadcast(mIntent, BaseWebView.ACTION_PERMISSION);
        }
        finish();
    }
}
