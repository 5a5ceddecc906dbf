package home;

import baseclass.ItemInfo;

import common.JsonUtils;
import common.PrefsHelper;

import manage.AppCore;

import app.callback.JsonResultListener;

import org.json.JSONObject;

/**
 * Handles loadPage(page, id) responses. It always stores under childId + "cache"; for example, 7 gives
 * "7cache".
 */
class HomepageItemFallbackCallback implements JsonResultListener {
    final HomepageMenuPresenter presenter;
    final int page;
    final int childId;

    HomepageItemFallbackCallback(HomepageMenuPresenter presenter, int page, int childId) {
        this.presenter = presenter;
        this.page = page;
        this.childId = childId;
    }

    @Override
    public void onJsonResult(JSONObject jobj) {
        if (presenter.view != null) {
            String msg = jobj.optString("result");
            if (msg != null) {
                ItemInfo retObj = JsonUtils.parseObject(msg, ItemInfo.class);
                // Only a parsed first page with at least one item is stored; an empty one is not
                // cached.
                if(page == 1 && retObj != null && retObj.getData() != null && retObj.getData().size() > 0) {
                    String spam = String.valueOf(childId + "cache");
                    PrefsHelper.putString2(AppCore.appContext, spam, msg);
                }
                presenter.view.showItems(retObj);
            }
        }
    }

    @Override
    public void onResult(String s, int failCode) {
        if( presenter.view != null){
            presenter.view.showError(s);
        }
    }
}
