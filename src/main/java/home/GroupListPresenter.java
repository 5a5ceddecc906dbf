/*
 * Bridges a group list screen and app.presenter.GroupListPresenter. Page and key loads go down
 * through casts on view, and GroupListener callbacks come back to be relayed to the
 * GroupViewListener. Each constructor fills only one id source, groupMenu or menuDetail, and
 * loadGroupPage picks between them by needToStat, so the flag must match the constructor that was
 * used.
 */
package home;

import android.app.Activity;

import baseclass.GroupListInfo;
import baseclass.GroupMenuInfo;
import baseclass.MainMenuDetail;

import app.callback.GroupListener;
import app.callback.GroupViewListener;

public class GroupListPresenter extends BasePresenter2 implements GroupListener {

    private Activity activity;
    private GroupViewListener viewListener;
    private GroupMenuInfo groupMenu;
    private MainMenuDetail menuDetail;

    public GroupListPresenter(Activity activity, GroupMenuInfo groupMenu, GroupViewListener viewListener) {
        this.activity = activity;
        this.viewListener = viewListener;
        this.groupMenu = groupMenu;
        // The wrapped presenter receives this object as its listener, and stop() and both load
        // methods work on it.
        view = new app.presenter.GroupListPresenter(activity, this);
    }

    public GroupListPresenter(Activity activity, MainMenuDetail mainMenuDetail, GroupViewListener viewListener) {
        this.activity = activity;
        this.viewListener = viewListener;
        this.menuDetail = mainMenuDetail;
        view = new app.presenter.GroupListPresenter(activity, this);
    }

    /**
     * needToStat true reads menuDetail.menuId, while false reads groupMenu.getId(). The flag is
     * also passed unchanged to loadPinTuanList.
     */
    public void loadGroupPage(boolean needToStat, int page) {
        if (needToStat) {
            ((app.presenter.GroupListPresenter) view).loadPinTuanList(page, menuDetail.menuId, needToStat);
        } else {
            ((app.presenter.GroupListPresenter) view).loadPinTuanList(page, groupMenu.getId(), needToStat);
        }
    }

    public void loadGroupByKey(String key) {
        ((app.presenter.GroupListPresenter) view).requestSpellCode(key);
    }

    /**
     * Loading is hidden before the data reaches the listener.
     */
    @Override
    public void onGroupsLoaded(GroupListInfo groupListInfo) {
        viewListener.onHideLoading();
        viewListener.onGroupsLoaded(groupListInfo);
    }

    /**
     * Hides and then shows loading, so the listener ends in the loading state. MenuPresenter and
     * ShopListPresenter use the opposite order.
     */
    @Override
    public void onRefresh() {
        viewListener.onHideLoading();
        viewListener.onShowLoading();
    }

    /**
     * Both selection callbacks call onEmpty before forwarding the string, so the listener always
     * sees them in that order.
     */
    @Override
    public void onGroupSelected(String s) {
        viewListener.onEmpty();
        viewListener.onGroupSelected(s);
    }

    @Override
    public void onGroupRemoved(String s) {
        viewListener.onEmpty();
        viewListener.onGroupRemoved(s);
    }
}
