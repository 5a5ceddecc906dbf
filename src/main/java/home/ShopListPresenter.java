/*
 * Load requests go down through casts on view. Shop results come back through ShopListListener
 * callbacks and are relayed to the ShopViewListener. A full load with its JSON is also recorded as
 * a visit: the JSON goes to AppCore.loadListCache, and the menu id is stamped with the current
 * time.
 */
package home;

import android.app.Activity;

import baseclass.MainMenuDetail;
import baseclass.ShopInfo;

import common.MainMenuHelper;

import manage.AppCore;

import java.util.List;

import app.callback.ShopListListener;
import app.callback.ShopViewListener;

/**
 * Forwards app.presenter.ShopListPresenter callbacks to the ShopViewListener. The qualified name
 * separates that presenter from this class of the same simple name.
 */
public class ShopListPresenter extends BasePresenter2 implements ShopListListener {

    private Activity activity;
    private String menuId;
    private ShopViewListener viewListener;
    private MainMenuDetail menuDetail;

    public ShopListPresenter(Activity activity, MainMenuDetail menuDetail, ShopViewListener viewListener) {
        this.activity = activity;
        menuId = menuDetail.menuId;
        this.viewListener = viewListener;
        this.menuDetail = menuDetail;
        // Set here so stop() and the casts in loadShopList and loadShopListDetail act on
        // app.presenter.ShopListPresenter.
        view = new app.presenter.ShopListPresenter(activity, this);
    }


    /**
     * On the full-load path, it hides loading, shows the shops, then records the JSON and
     * timestamp. onShopsLoaded below only shows the shops without recording.
     */
    @Override
    public void onShopsLoadedFor(String json, List<ShopInfo> shopInfoList) {
        viewListener.onHideLoading();
        viewListener.onShopsLoaded(shopInfoList);
        recordShopVisit(json);
    }

    /**
     * Shows then hides loading, so the view ends with loading hidden.
     */
    @Override
    public void onRefresh() {
        viewListener.onShowLoading();
        viewListener.onHideLoading();
    }

    @Override
    public void onShopsLoaded(List<ShopInfo> shopInfoList) {
        viewListener.onShopsLoaded(shopInfoList);
    }

    @Override
    public void onLoadFinished() {
        viewListener.onEmpty();
    }

    public void loadShopList() {
        ((app.presenter.ShopListPresenter) view).loadShopPage(menuId);
    }

    public void loadShopListDetail() {
        ((app.presenter.ShopListPresenter) view).requestShopList(menuDetail);
    }

    /**
     * menuId must parse as an int ("12" works, "a1" throws NumberFormatException) before the
     * update time is written. HomepageMenuPresenter.checkCache later compares that time against
     * its ten-minute window.
     */
    public void recordShopVisit(String jsonString) {
        AppCore.loadListCache(jsonString, 10, Integer.parseInt(menuId), 0);
        long currentTime = System.currentTimeMillis();
        MainMenuHelper.setUpdateTime(activity, String.valueOf(menuId), currentTime);
    }
}
