/*
 * Reports a coupon list's scrolling to the fragment's pageCallback. Each scroll reports progress,
 * state changes report stop or push-loading once the last visible item reaches position 3, and
 * reaching the end requests the next page. The public loading flag, cleared by ResetLoadFlagTask
 * one second later, blocks repeat end events in the meantime.
 */
package fragment;

import common.CommonUtils;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener
{

    final CouponFragment fragment;
    public boolean loading;

    LoadMoreScrollListener(CouponFragment couponfragment)
    {
        fragment = couponfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
        super.onScrollStateChanged(recyclerview, i);
        int j = CommonUtils.getFirstVisiblePosition(recyclerview);
        // Scroll state 0 is idle, so onScrollStopped fires when the list settles and onPushLoading
        // fires while it is dragged or flung.
        if(CommonUtils.getLastVisiblePosition(recyclerview) >= 3)
        {
            if(recyclerview.getScrollState() == 0)
                fragment.pageCallback.onScrollStopped();
            else
                fragment.pageCallback.onPushLoading();
        }
        switch(i)
        {
        case 0:
            // The end event fires when the last visible position equals the item count or one past
            // it; with 20 items, 20 or 21 triggers and 19 does not. An empty list never triggers.
            int last = fragment.getLayoutManager().findLastVisibleItemPosition();
            int k = fragment.listAdapter.getItemCount();
            CommonUtils.log('i', (new StringBuilder()).append("XG--->OnScrollListener,last position=").append(last).append("first position=").append(j).append(",totalCount=").append(k).toString());
            // Reached the end of the list: request the next page, then allow it again after a second
            if(k > 0 && (last == k + 1 || last == k) && !loading)
            {
                loading = true;
                fragment.pageCallback.onScrollToEnd();
                fragment.recyclerView.postDelayed(new ResetLoadFlagTask(this), 1000L);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
        j = CommonUtils.getLastVisiblePosition(recyclerview);
        if(fragment.listAdapter != null)
            fragment.pageCallback.onPageChanged(j, 3);
    }
}
