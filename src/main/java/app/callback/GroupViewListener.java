/*
 * Callbacks a group view receives for loaded groups, selection or removal by id, the empty state,
 * and loading indicator changes.
 */
package app.callback;

import baseclass.GroupListInfo;

/**
 * @Description 跟团视图页面回调接口
 */
public interface GroupViewListener{

    void onGroupsLoaded(final GroupListInfo groups);

    void onGroupSelected(String id);

    void onGroupRemoved(String id);

    void onEmpty();

    void onShowLoading();

    void onHideLoading();
}
