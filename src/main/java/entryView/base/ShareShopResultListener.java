/*
 * JSON callback that parses the response's "result" string into a ShareCodeGoodsInfo and passes it
 * to popupShareShop. An empty result or a failed parse shows nothing.
 */
package entryView.base;

import baseclass.ShareCodeGoodsInfo;

import org.json.JSONObject;

import app.callback.JsonResultListener;

import common.CommonUtils;
import common.JsonUtils;

class ShareShopResultListener implements JsonResultListener {
    private final BaseActivity activity;

    ShareShopResultListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, int pageIndex) {
    }

    @Override
    public void onJsonResult(JSONObject json) {

        String resultStr = json.optString("result");
        if (!CommonUtils.isEmpty(resultStr)) {
            ShareCodeGoodsInfo goodsInfo = JsonUtils.parseObject(resultStr, ShareCodeGoodsInfo.class);
            if (goodsInfo != null) {
                activity.popupShareShop(goodsInfo);
            }
        }
    }
}
