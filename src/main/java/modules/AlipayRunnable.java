/*
 * Runs one Alipay payment on a worker thread and returns the outcome through the request's
 * payRetHandler, where PayResultHandler reads it under what 1.
 */
package modules;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {

        final H5ToMobileRequest request;
        final String orderInfo;
        final String orderString;
        final String payType;
    
        AlipayRunnable(H5ToMobileRequest from, String info, String order, String type) {
            this.request = from;
            this.orderInfo = info;
            this.orderString = order;
            this.payType = type;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask((Activity) request.mContext);
            // Blocks until the payment ends, which is why alipay() runs this on its own thread.
            String result = alipay.pay(orderInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            Bundle bundle = new Bundle();
            // Carries the still-encoded order string, not the decoded orderInfo.
            bundle.putString("order_info", orderString);
            bundle.putString("pay_type", payType);
            msg.setData(bundle);
            request.payRetHandler.sendMessage(msg);
        }
        
}
