/*
 * Delivers a searchGoods reply to the SearchHistoryPresenter's view. The result field is parsed
 * into ItemInfo and passed with the stored keyword to onSearchSuccess, and a failure's text goes
 * to onSearchFail.
 */
package home;

import baseclass.ItemInfo;

import org.json.JSONObject;

import app.callback.JsonResultListener;

import common.JsonUtils;

class SearchHistoryCallback implements JsonResultListener {
    final SearchHistoryPresenter presenter;
    final String keyword;

    SearchHistoryCallback(SearchHistoryPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void onJsonResult(JSONObject jobj) {
        if (presenter.view != null) {
            String msg = jobj.optString("result");
            // Whatever parseObject returns, null included, is passed to onSearchSuccess.
            ItemInfo retObj = JsonUtils.parseObject(msg, ItemInfo.class);
            presenter.view.onSearchSuccess(retObj, keyword);
        }
    }

    @Override
    public void onResult(String s, int failCode) {
        if(presenter.view != null){
            presenter.view.onSearchFail(s);
        }
    }
}
