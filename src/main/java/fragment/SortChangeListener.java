/*
 * Handles a sort choice the same way as the goods listener, except that it mirrors the choice into
 * the sticky sort view and cancels no pending requests. It unsticks the sticky view, stores the
 * position, restarts at page 1 and reloads through the presenter.
 */
package fragment;

import android.view.View;

import common.CommonUtils;

import widget.ListSortView;

class SortChangeListener
    implements ListSortView.OnSortListener
{

    final CommonFragment fragment;

    SortChangeListener(CommonFragment commonfragment)
    {
        fragment = commonfragment;
    }

    @Override
    public void onSort(int i, String s, String s1, boolean flag)
    {
        fragment.mStickyView.setSticky(false);
        CommonUtils.log('e', (new StringBuilder()).append(" key -- ").append(s).append("value =").append(s1).append("chiidId =").append(i).toString());
        fragment.position = i;
        // childId is recorded only when the menu has a child list.
        if(fragment.menuBean.getChild() != null)
            fragment.childId = i;
        fragment.pageIndex = 1;
        // A true flag skips the loading overlay and the scroll reset, so the list reloads in
        // place.
        if(!flag)
        {
            if(fragment.mFlLoading != null)
                fragment.mFlLoading.setVisibility(View.VISIBLE);
            fragment.resetScrollPosition();
        }
        fragment.mAdapter.setEnableLoadMore(false);
        if(fragment.menuBean != null && fragment.menuBean.getScreen() == 1)
        {
            fragment.presenter.loadPage(fragment.pageIndex, true, fragment.menuBean.getId(), s, s1);
            fragment.stickySortView.applySort(s, s1);
        } else
        {
            fragment.presenter.loadPage(fragment.pageIndex, i);
            fragment.stickySortView.selectByTagId(i);
        }
    }
}
