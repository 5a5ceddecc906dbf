/*
 * Volley success callback for the shop request: while the activity is live, it parses the response
 * into ShopInfo objects and passes the raw text and the list to onShopsLoadedFor, or calls
 * onRefresh when parsing returns null.
 */
package app.presenter;

import baseclass.ShopInfo;

import com.android.volley.Response;

import java.util.List;

import network.ApiRequests;

import org.json.JSONObject;

class ShopListSuccessListener implements Response.Listener<JSONObject>
{

    final ShopListPresenter presenter;

    ShopListSuccessListener(ShopListPresenter p)
    {
        this.presenter = p;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        if (this.presenter.activity == null || this.presenter.activity.isFinishing())
        {
            return;
        }

        List<ShopInfo> list = ApiRequests.parseShopList(response.toString());
        if (list != null)
        {
            this.presenter.listener.onShopsLoadedFor(response.toString(), list);
        }
        else
        {
            this.presenter.listener.onRefresh();
        }
    }

}
