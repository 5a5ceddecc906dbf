/*
 * Drives a goods menu through GoodsListPresenter. loadMenuItems and loadMenuDetail call into it,
 * and its GoodsActionListener callbacks are relayed to the GoodsViewListener. A loaded batch is
 * also recorded: its JSON goes to AppCore.loadListCache, and the menu id gets the current time as
 * its update time. HomepageMenuPresenter.checkCache measures its ten-minute window from that
 * stamp.
 */
package home;

import android.app.Activity;

import baseclass.GoodsInfo;
import baseclass.MainMenuDetail;

import app.callback.GoodsActionListener;
import app.callback.GoodsViewListener;
import app.presenter.GoodsListPresenter;

import common.MainMenuHelper;

import manage.AppCore;

public class MenuPresenter extends BasePresenter2 implements GoodsActionListener {

    private Activity activity;
    private String menuId;
    private GoodsViewListener viewListener;
    private MainMenuDetail menuDetail;

    public MenuPresenter(Activity activity, MainMenuDetail menuDetail, GoodsViewListener viewListener) {
        this.activity = activity;
        this.menuId = menuDetail.menuId;
        this.viewListener = viewListener;
        this.menuDetail = menuDetail;
        // Set here so that stop() and the casts in both load methods reach this
        // GoodsListPresenter.
        view = new GoodsListPresenter(activity, this);
    }

    public void loadMenuItems() {
        ((GoodsListPresenter) view).loadGoodsPage(menuId);
    }

    public void loadMenuDetail() {
        ((GoodsListPresenter) view).requestGoodsList(menuDetail);
    }

    /**
     * menuId must be a decimal integer string. "12" works, while "a1" makes Integer.parseInt throw
     * NumberFormatException before the timestamp is written.
     */
    public void recordMenuVisit(String jsonString){
        AppCore.loadListCache(jsonString, 10, Integer.parseInt(menuId), 0);
        long currentTime = System.currentTimeMillis();
        MainMenuHelper.setUpdateTime(activity, String.valueOf(menuId), currentTime);
    }

    /**
     * This is the only callback that records a visit; onGoodsSelected shows the goods without
     * caching or stamping.
     */
    @Override
    public void onGoodsAction(String json, GoodsInfo info) {
        viewListener.onHideLoading();
        viewListener.onGoodsLoaded(info);
        recordMenuVisit(json);
    }

    /**
     * Shows and then immediately hides loading, so the view ends with loading hidden.
     */
    @Override
    public void onRefresh() {
        viewListener.onShowLoading();
        viewListener.onHideLoading();
    }

    @Override
    public void onGoodsSelected(GoodsInfo info) {
        viewListener.onGoodsLoaded(info);
    }

    @Override
    public void onLoadFinished() {
        viewListener.onEmpty();
    }

}
