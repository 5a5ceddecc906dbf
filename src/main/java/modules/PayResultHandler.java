/*
 * Turns the Alipay result from AlipayRunnable into a toast and a page broadcast on the request's
 * Looper thread. PayResult parses the what-1 message's string. Status 9000 counts as success and
 * everything else as failure, and 8000 shows the confirm message instead of the failed one. Only
 * receivers holding BaseWebView.ACTION_PERMISSION get the broadcast.
 */
package modules;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import common.CommonUtils;

import pay.PayResult;

import webview.BaseWebView;

class PayResultHandler extends Handler {

    final H5ToMobileRequest request;

    PayResultHandler(H5ToMobileRequest from) {
        this.request = from;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 1: 
        PayResult payResult = new PayResult((String)msg.obj);
        String resultStatus = payResult.getResultStatus();
        Intent i = new Intent("action.h5.alipay.result");
        android.os.Bundle bundle = msg.getData();
        String orderString = bundle.getString("order_info");
        String payType = bundle.getString("pay_type");
        CommonUtils.log('i', (new StringBuilder()).append("XG--->start pay,resultStatus=").append(resultStatus).toString());
        if(TextUtils.equals(resultStatus, "9000"))
        {
            i.putExtra("pay_result", true);
            CommonUtils.showToast(request.mContext, request.mContext.getString(com.xg.nine.R.string.str_pay_successed));
        } else
        {
            i.putExtra("pay_result", false);
            // On failure the order string and pay type are echoed back only when both are
            // non-empty, e.g. status 8000 with both set gives pay_result false plus both extras.
            if(!CommonUtils.isEmpty(orderString) && !CommonUtils.isEmpty(payType))
            {
                i.putExtra("order_info", orderString);
                i.putExtra("pay_type", payType);
            }
            if(TextUtils.equals(resultStatus, "8000"))
                CommonUtils.showToast(request.mContext, request.mContext.getString(com.xg.nine.R.string.str_pay_confirm));
            else
                CommonUtils.showToast(request.mContext, request.mContext.getString(com.xg.nine.R.string.str_pay_failed));
        }
        request.mContext.sendBroadcast(i, BaseWebView.ACTION_PERMISSION);
        }
    }
}
