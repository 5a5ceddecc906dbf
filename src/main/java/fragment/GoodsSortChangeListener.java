/*
 * Applies a sort or filter choice to the goods list. It cancels pending requests tagged "goods",
 * restarts at page 1, reloads through the presenter and mirrors the choice into the header sort
 * view.
 */
package fragment;

import android.view.View;

import common.CommonUtils;

import network.VolleyApi;

import widget.ListSortView;

class GoodsSortChangeListener
    implements ListSortView.OnSortListener
{

    final CommonFragment fragment;

    GoodsSortChangeListener(CommonFragment commonfragment)
    {
        fragment = commonfragment;
    }

    @Override
    public void onSort(int i, String s, String s1, boolean flag)
    {
        fragment.mStickyView.setSticky(false);
        CommonUtils.log('e', (new StringBuilder()).append(" key -- ").append(s).append("value =").append(s1).append("chiidId =").append(i).toString());
        fragment.position = i;
        if(fragment.menuBean.getChild() != null)
            fragment.childId = i;
        VolleyApi.cancel("goods");
        fragment.pageIndex = 1;
        // A false flag shows the loading overlay and runs resetScrollPosition for a visible reset;
        // a true flag reloads in place.
        if(!flag)
        {
            if(fragment.mFlLoading != null)
                fragment.mFlLoading.setVisibility(View.VISIBLE);
            fragment.resetScrollPosition();
        }
        fragment.mAdapter.setEnableLoadMore(false);
        // Screen mode 1 sends key s and value s1 as a filter against the menu id; any other mode
        // loads by the id i alone.
        if(fragment.menuBean != null && fragment.menuBean.getScreen() == 1)
        {
            fragment.presenter.loadPage(fragment.pageIndex, true, fragment.menuBean.getId(), s, s1);
            fragment.headerSortView.applySort(s, s1);
        } else
        {
            fragment.presenter.loadPage(fragment.pageIndex, i);
            fragment.headerSortView.selectByTagId(i);
        }
    }
}
