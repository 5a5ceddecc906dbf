/*
 * Loads the goods page for a main-menu id, either from the local list cache or through a Volley
 * POST request. loadGoodsPage turns a usable cache into onGoodsSelected and every other case into
 * onLoadFinished. requestGoodsList sends the request, and its success and error listeners read
 * this presenter's package-visible activity and listener fields. Calling detach clears the
 * activity, after which both the cache path and the listeners return without calling back.
 */
package app.presenter;

import android.app.Activity;

import baseclass.GoodsDetail;
import baseclass.GoodsInfo;
import baseclass.MainMenuDetail;

import bean.GenericBean;

import app.callback.GoodsActionListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import common.CommonUtils;
import common.MainMenuHelper;

import java.util.ArrayList;

import manage.AppCore;
import manage.NineApplication;

import network.ApiConfig;
import network.ApiRequests;

public class GoodsListPresenter extends BasePresenter2
{
    /**
     * Package-visible so the listener classes can check it; it becomes null after detach.
     */
    Activity activity;
    GoodsActionListener listener;

    public GoodsListPresenter(Activity ac, GoodsActionListener l)
    {
        this.activity = ac;
        this.listener = l;
        this.requestQueue = NineApplication.getInstance().getVolleyQueue();
    }

    private com.android.volley.RequestQueue requestQueue;

    /**
     * 从缓存中读取商品普通分类的首页
     */
    public void loadGoodsPage(String mainMenuId)
    {
        // mainMenuId must parse as an int, or NumberFormatException is thrown here, before the
        // activity check.
        String cache = AppCore.loadListCache(null, 10, Integer.parseInt(mainMenuId), 0);
        if (activity == null || activity.isFinishing()) return;

        if (!CommonUtils.isEmpty(cache))
        {
            long updateTime = MainMenuHelper.getUpdateTime(activity, mainMenuId);
            // When the menu's stored update time is reported expired, the cached page is ignored
            // and onLoadFinished is sent instead.
            if (CommonUtils.isExpired(updateTime))
            {
                this.listener.onLoadFinished();
            }
            else
            {
                GenericBean bean = ApiRequests.parseGoodsWithActivities(cache, 0L);
                GoodsInfo goodsInfo = (GoodsInfo) bean.value;
                if (goodsInfo != null)
                {
                    ArrayList<GoodsDetail> list = goodsInfo.getItemList();
                    // Only a non-empty item list counts as a cache hit; a null or zero-length list
                    // falls through to onLoadFinished.
                    if (list != null && list.size() > 0)
                    {
                        this.listener.onGoodsSelected(goodsInfo);
                    }
                    else
                    {
                        this.listener.onLoadFinished();
                    }
                }
                else
                {
                    this.listener.onLoadFinished();
                }
            }
        }
        else
        {
            this.listener.onLoadFinished();
        }
    }

    /**
     * 请求商品普通分类首页
     */
    public void requestGoodsList(MainMenuDetail menuDetail)
    {
        StringBuffer buffer = new StringBuffer("http://goods-api.example/9k9by-v2/index.php?/goods/goods_list".length() + 50);
        String requestUrl = buffer.append("http://goods-api.example/9k9by-v2/index.php?/goods/goods_list").append(ApiConfig.getQuery()).toString();
        org.json.JSONObject params = ApiRequests.buildGoodsListRequest(menuDetail);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                requestUrl, params,
                new GoodsListSuccessListener(this),
                new GoodsListErrorListener(this));

        // DefaultRetryPolicy arguments: 7000 ms initial timeout, one retry, and backoff multiplier
        // 1.0, so the retry also waits 7000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                7000, 1, 1.0f));

        this.requestQueue.add(request);
    }

    @Override
    public void detach()
    {
        this.activity = null;
    }

}
