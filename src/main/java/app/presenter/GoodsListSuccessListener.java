/*
 * Volley success callback for the goods-list request. It parses the response with the same parser
 * the cache path uses and passes the raw text and the parsed GoodsInfo to onGoodsAction. This
 * happens only when the activity is live and the item list is non-empty; every other case returns
 * silently, without onRefresh.
 */
package app.presenter;

import baseclass.GoodsDetail;
import baseclass.GoodsInfo;

import bean.GenericBean;

import com.android.volley.Response;

import java.util.ArrayList;

import network.ApiRequests;

import org.json.JSONObject;

class GoodsListSuccessListener implements Response.Listener<JSONObject>
{
    final GoodsListPresenter presenter;

    GoodsListSuccessListener(GoodsListPresenter p)
    {
        this.presenter = p;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        String content = response.toString();
        if (this.presenter.activity == null || this.presenter.activity.isFinishing())
        {
            return;
        }

        GenericBean bean = ApiRequests.parseGoodsWithActivities(content, 0L);
        if (bean == null || bean.value == null)
        {
            return;
        }

        GoodsInfo goodsInfo = (GoodsInfo) bean.value;
        if (goodsInfo == null)
        {
            return;
        }

        ArrayList<GoodsDetail> list = goodsInfo.getItemList();
        if (list != null && list.size() > 0)
        {
            this.presenter.listener.onGoodsAction(content, goodsInfo);
        }
    }
}
