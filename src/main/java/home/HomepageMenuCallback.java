/*
 * Parses the createStat reply's result field as ActivityInfo and passes it to showActivity. It
 * does this only while the presenter still has a view.
 */
package home;

import baseclass.ActivityInfo;

import common.JsonUtils;

import app.callback.JsonResultListener;

import org.json.JSONObject;

class HomepageMenuCallback implements JsonResultListener {
    final HomepageMenuPresenter presenter;

    HomepageMenuCallback(HomepageMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onJsonResult(JSONObject jobj) {
        if (presenter.view != null) {
            String msg = jobj.optString("result");
            if (msg != null) {
                ActivityInfo retObj = JsonUtils.parseObject(msg, ActivityInfo.class);
                presenter.view.showActivity(retObj);
            }
        }
    }

    /**
     * Failures are ignored, so a failed stat request leaves the view unchanged.
     */
    @Override
    public void onResult(String s, int failCode) {
    }
}
