/*
 * Parses the paged group-buy list response. On a "success" status with a result object, it copies
 * the paging counters into the shared GroupListInfo and appends one PinTuanInfo per entry of
 * "lists" to the shared list, then calls onGroupsLoaded. Any other status calls onGroupsLoaded
 * with info as received. A null or empty response, a detached or finishing activity, or a missing
 * result object produces no callback.
 */
package app.presenter;

import baseclass.GroupListInfo;
import baseclass.PinTuanInfo;

import com.android.volley.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import common.CommonUtils;

class GroupListSuccessListener implements Response.Listener<JSONObject>
{
    final GroupListPresenter presenter;
    final GroupListInfo info;
    /**
     * Raw List; it is the same ArrayList already set on info, so entries added here show up in
     * info.
     */
    final List list;

    GroupListSuccessListener(GroupListPresenter p, GroupListInfo i, List l)
    {
        this.presenter = p;
        this.info = i;
        this.list = l;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(JSONObject response)
    {
        if (response != null && !CommonUtils.isEmpty(response.toString()))
        {
            if (this.presenter.activity == null || this.presenter.activity.isFinishing())
            {
                return;
            }

            String status = response.optString("status");
            if ("success".equals(status))
            {
                JSONObject result = response.optJSONObject("result");
                if (result == null)
                {
                    return;
                }

                // optInt yields 0 for missing fields, so a result without paging data sets
                // next_page, total and all_page to 0.
                this.info.setNext_page(result.optInt("next_page"));
                this.info.setTotal(result.optInt("total"));
                this.info.setAll_page(result.optInt("all_page"));

                // 以下是拼团列表部分
                JSONArray pintuanList = result.optJSONArray("lists");
                if (pintuanList != null && pintuanList.length() > 0)
                {
                    for (int i = 0; i < pintuanList.length(); i++)
                    {
                        JSONObject pintuanNode = pintuanList.optJSONObject(i);
                        PinTuanInfo pinTuanInfo = new PinTuanInfo();
                        pinTuanInfo.id = pintuanNode.optInt("id");
                        pinTuanInfo.goods_id = pintuanNode.optInt("goods_id");
                        pinTuanInfo.store_nums = pintuanNode.optInt("store_nums");
                        pinTuanInfo.sum_count = pintuanNode.optInt("sum_count");
                        pinTuanInfo.title = pintuanNode.optString("title");
                        pinTuanInfo.start_time = pintuanNode.optString("start_time");
                        pinTuanInfo.end_time = pintuanNode.optString("end_time");
                        // optDouble yields NaN when a price is missing or not numeric.
                        pinTuanInfo.regiment_price = pintuanNode.optDouble("regiment_price");
                        pinTuanInfo.sell_price = pintuanNode.optDouble("sell_price");
                        pinTuanInfo.img = pintuanNode.optString("img");
                        pinTuanInfo.intro = pintuanNode.optString("intro");
                        pinTuanInfo.number = pintuanNode.optInt("number");
                        pinTuanInfo.content = pintuanNode.optString("content");
                        pinTuanInfo.img_md5 = pintuanNode.optString("img_md5");
                        pinTuanInfo.url = pintuanNode.optString("url");
                        pinTuanInfo.tip = pintuanNode.optString("tip");
                        // list_img reads the same "img" key as img, so both fields hold the same
                        // value.
                        pinTuanInfo.list_img = pintuanNode.optString("img");
                        pinTuanInfo.is_draw = pintuanNode.optInt("is_draw");
                        pinTuanInfo.amount = pintuanNode.optString("amount");

                        this.list.add(pinTuanInfo);
                    }
                }

                // Sent even when "lists" is absent or empty, so the caller gets the counters with
                // an empty list.
                this.presenter.listener.onGroupsLoaded(this.info);
            }
            else
            {
                // Here no entries are added and no counters are set before info is reported.
                this.presenter.listener.onGroupsLoaded(this.info);
            }
        }
    }

}
