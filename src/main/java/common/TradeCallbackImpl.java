/*
 * Shared Baichuan trade callback. On success it logs the result type and uploads the paid order
 * ids as an immediate order statistic. On failure it only logs the code and message.
 */
package common;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

final class TradeCallbackImpl implements AlibcTradeCallback {

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
        AlibcResultType tradeResultType = alibcTradeResult.resultType;//不同的枚举代表支付成功的意义不同
        List<String> orderLists = alibcTradeResult.payResult.paySuccessOrders;
        CommonUtils.log('e', "BaiChuanSdk -- onTradeSuccess " + " type :" + tradeResultType);

        // The order list is turned into text with List.toString and parsed back as a fastjson
        // array for uploadOrderEvent.
        JSONArray objects = JSON.parseArray(orderLists.toString());
        CommonUtils.log('e', "BaiChuanSdk -- onTradeSuccess " + " objects :" + objects.toString());
        StatisticsUtil.uploadOrderEvent(objects);  //上传订单

    }

    @Override
    public void onFailure(int i, String s) {
        CommonUtils.log('e', "BaiChuanSdk -- onFailure " + " code :" + i + "msg :" + s);
    }
}
