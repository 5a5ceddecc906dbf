/*
 * Handles the reply to the getGoods request from HomepageMenuPresenter.loadPage. It parses the
 * result field into ItemInfo, stores a non-empty first page in preferences and shows the items;
 * failures go to showError. The storage key is built the same way as the one
 * HomepageMenuPresenter.checkCache looks up. Both callbacks do nothing once destroy() has nulled
 * the presenter's view.
 */
package home;

import baseclass.ItemInfo;

import common.CommonUtils;
import common.JsonUtils;
import common.PrefsHelper;

import manage.AppCore;

import app.callback.JsonResultListener;

import org.json.JSONObject;

class HomepageItemCallback implements JsonResultListener {
    final HomepageMenuPresenter presenter;
    final int page;
    final String key;
    final int childId;
    final String value;

    HomepageItemCallback(HomepageMenuPresenter presenter, int page, String key, int childId, String value) {
        this.presenter = presenter;
        this.page = page;
        this.key = key;
        this.childId = childId;
        this.value = value;
    }

    @Override
    public void onJsonResult(JSONObject jobj) {
        if(presenter.view != null) {
            String msg = jobj.optString("result");
            if (msg != null) {
                ItemInfo retObj = JsonUtils.parseObject(msg, ItemInfo.class);
                // Only page 1 with at least one item is stored, so an empty or unparsed reply
                // never replaces a stored page.
                if(page == 1 && retObj != null && retObj.getData() != null && retObj.getData().size() > 0){
                    if(!CommonUtils.isEmpty(key)){
                        // childId + key is string concatenation because key is a String. For
                        // example, childId 7, key "price" and value "asc" give "7priceasc".
                        String spam = String.valueOf(childId + key +value);
                        PrefsHelper.putString2(AppCore.appContext, spam, msg);
                    }else{
                        // When key is empty, childId 7 gives "7cache", the same key the keyless
                        // lookup uses.
                        String spam = String.valueOf(childId + "cache");
                        PrefsHelper.putString2(AppCore.appContext, spam, msg);
                    }
                }
                // retObj is passed to showItems even when parsing returned null.
                presenter.view.showItems(retObj);
            } else {
                presenter.view.showItems((ItemInfo) null);
            }
        }
    }

    @Override
    public void onResult(String s, int failCode) {
        if (presenter.view != null) {
            presenter.view.showError(s);
        }
    }
}
