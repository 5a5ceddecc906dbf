/*
 * Switches the search list's top icon and progress bar from RecyclerView scroll events. State
 * changes pick which one shows, and scrolling sets the bar to the 1-based index of the last
 * visible item.
 */
package entryView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import common.CommonUtils;

class SearchScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener
{
    SearchActivity activity;
    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i1)
    {
        super.onScrollStateChanged(recyclerview, i1);
        if(activity.mIvtop!= null && activity.mProgressTextBar!= null)
        {
            int j1 = CommonUtils.getLastVisiblePosition(recyclerview);
            // From position 6 on, an idle list (scroll state 0) shows the top icon and a moving
            // list shows the progress bar; before that both are hidden.
            if(j1 >= 6)
                if(recyclerview.getScrollState() == 0)
                {
                    activity.mIvtop.setVisibility(View.VISIBLE);
                    activity.mProgressTextBar.setVisibility(View.INVISIBLE);
                } else
                {
                    activity.mIvtop.setVisibility(View.INVISIBLE);
                    activity.mProgressTextBar.setVisibility(View.VISIBLE);
                }
            else
            {
                activity.mIvtop.setVisibility(View.INVISIBLE);
                activity.mProgressTextBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i1, int j1)
    {
        super.onScrolled(recyclerview, i1, j1);
        int k1 = 1 + CommonUtils.getLastVisiblePosition(recyclerview);
        // The bar only moves once 6 items are reached and never past getMaxValue; for example,
        // last visible position 9 gives progress 10.
        if(activity.adapter!= null && activity.mProgressTextBar!= null && k1 >= 6 && activity.mProgressTextBar.getMaxValue() >= k1)
            activity.mProgressTextBar.setProgress(k1);
    }

    SearchScrollListener(SearchActivity activity) {
        this.activity =activity;
    }
}
