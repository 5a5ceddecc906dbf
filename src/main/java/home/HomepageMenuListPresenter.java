/*
 * Requests navigation menus for a cid through ApiClient.getNavigation. HomepageMenuListCallback
 * delivers them to the View2, which this presenter registers itself with on construction.
 */
package home;

import contract.HomepageContract;

import api.ApiClient;

public class HomepageMenuListPresenter implements HomepageContract.Presenter {

    HomepageContract.View2 view;

    public HomepageMenuListPresenter(HomepageContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Nulling view is what stops HomepageMenuListCallback from reaching a destroyed view.
        if (view != null) {
            view = null;
        }
    }

    public void loadMenuList(String cid) {
        ApiClient.getNavigation(cid, new HomepageMenuListCallback(this));
    }
}
