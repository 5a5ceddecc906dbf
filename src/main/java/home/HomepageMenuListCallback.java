/*
 * Receives the getNavigation reply for HomepageMenuListPresenter, parses the result field into a
 * list of HomepageMenuBean and passes it to showMenus. Request failures are logged and sent to
 * showError. Nothing reaches the view after destroy() has nulled it.
 */
package home;

import android.util.Log;

import baseclass.HomepageMenuBean;

import java.util.List;

import org.json.JSONObject;

import app.callback.JsonResultListener;

import common.JsonUtils;

class HomepageMenuListCallback implements JsonResultListener {
    final HomepageMenuListPresenter presenter;

    HomepageMenuListCallback(HomepageMenuListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onJsonResult(JSONObject jobj) {
        if (presenter.view != null) {
            String msg = jobj.optString("result");
            if (msg == null) {
                presenter.view.showError("empty");
            }
            // Menus are shown only when parseList returns a list; a null result leaves the view
            // unchanged.
            List<HomepageMenuBean> homepageMenus = JsonUtils.parseList(msg, HomepageMenuBean.class);
            if (homepageMenus != null) {
                presenter.view.showMenus(homepageMenus);
            }
        }
    }

    @Override
    public void onResult(String s, int failCode) {
        // The failure text and code are logged before the view check, so they are logged even
        // after destroy().
        Log.i("robin", "msdddddddddddddg==" + s + "code==" + failCode);
        if (presenter.view != null) {
            presenter.view.showError(s);
        }
    }
}
