/*
 * Callbacks to a group list host for refresh, a loaded group list, and selection or removal of a
 * group by id.
 */
package app.callback;

import baseclass.GroupListInfo;

/**
 * @Description 团列表页面刷新接口
 */

public interface GroupListener {

    /**
     *@Description 刷新当前分类数据
     */
    void onRefresh();

    /**
     *@Description List数据加载完成事件
     */
    void onGroupsLoaded(final GroupListInfo groups);

    void onGroupSelected(String id);

    void onGroupRemoved(String id);
}
