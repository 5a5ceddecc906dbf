/*
 * Loads the shop list for a main-menu id, either from the list cache or through a Volley POST.
 * Cache hits go to onShopsLoaded, while missing, expired or unparsable cache goes to
 * onLoadFinished. Network results return through ShopListSuccessListener and
 * ShopListErrorListener, which both check the activity field that detach clears.
 */
package app.presenter;

import android.app.Activity;

import baseclass.MainMenuDetail;
import baseclass.ShopInfo;

import app.callback.ShopListListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import common.CommonUtils;
import common.MainMenuHelper;

import java.util.List;

import manage.AppCore;
import manage.NineApplication;

import network.ApiConfig;
import network.ApiRequests;

public class ShopListPresenter extends BasePresenter2
{
    Activity activity;
    ShopListListener listener;

    public ShopListPresenter(Activity ac, ShopListListener l)
    {
        this.activity = ac;
        this.listener = l;
        this.requestQueue = NineApplication.getInstance().getVolleyQueue();
    }

    private com.android.volley.RequestQueue requestQueue;
    @Override
    public void detach()
    {
        this.activity = null;
    }

    public void loadShopPage(String mainMenuId)
    {
        // mainMenuId must parse as an int, or NumberFormatException is thrown before the activity
        // check.
        String cache = AppCore.loadListCache(null, 10, Integer.parseInt(mainMenuId), 0);
        if (activity == null || activity.isFinishing()) return;

        if (!CommonUtils.isEmpty(cache))
        {
            long updateTime = MainMenuHelper.getUpdateTime(activity, mainMenuId);
            // An expired menu update time makes the cache unusable and sends onLoadFinished
            // instead.
            if (CommonUtils.isExpired(updateTime))
            {
                this.listener.onLoadFinished();
            }
            else
            {
                List<ShopInfo> list = ApiRequests.parseShopList(cache);
                // Unlike the goods path, an empty but non-null list still counts as loaded.
                if (list != null)
                {
                    this.listener.onShopsLoaded(list);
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

    public void requestShopList(MainMenuDetail menuDetail)
    {
        StringBuffer buffer = new StringBuffer("http://goods-api.example/9k9by-v2/index.php?/goods/goods_list".length() + 50);
        String requestUrl = buffer.append("http://goods-api.example/9k9by-v2/index.php?/goods/goods_list").append(ApiConfig.getQuery()).toString();
        org.json.JSONObject params = ApiRequests.buildGoodsListRequest(menuDetail);

        // The body comes from buildGoodsListRequest, as for the goods request; no retry policy is
        // set, so Volley's defaults apply.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                requestUrl, params,
                new ShopListSuccessListener(this),
                new ShopListErrorListener(this));

        this.requestQueue.add(request);
    }

}
