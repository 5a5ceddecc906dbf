/*
 * Watches the group list. When scrolling settles to idle and the last visible item sits at the
 * adapter's count or count+1, it calls the host's onScrollToEnd. Its own loading flag blocks
 * repeats until GroupScrollResetRunnable clears it one second later. Each scroll step reports the
 * last visible position and a threshold of 5 to the host.
 */
package fragment;

import android.support.v7.widget.RecyclerView;

import common.CommonUtils;

class GroupScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Package-private so GroupScrollResetRunnable can clear it.
     */
    boolean loading;
    private final int loadThreshold;
    final GroupFragment fragment;

    GroupScrollListener(GroupFragment fragment) {
        this.fragment = fragment;
        loading = false;
        loadThreshold = 5;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        int first = CommonUtils.getFirstVisiblePosition(recyclerView);
        if (CommonUtils.getLastVisiblePosition(recyclerView) >= 3 && recyclerView.getScrollState() == 0) {
        }
        switch (state) {
            case 0:
                int last = this.fragment.getLayoutManager().findLastVisibleItemPosition();
                int totalCount = this.fragment.adapter.getItemCount();
                CommonUtils.log('i', "XG--->OnScrollListener,last position=" + last + "first position=" + first + ",totalCount=" + totalCount);
                // Example: with 30 items, a last visible position of 30 or 31 counts as the end;
                // with no items it never fires.
                if (totalCount > 0 && (last == totalCount + 1 || last == totalCount)) {
                    if (!this.loading) {
                        this.loading = true;
                        this.fragment.host.onScrollToEnd();
                        this.fragment.recyclerView.postDelayed(new GroupScrollResetRunnable(this), 1000);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastPos = CommonUtils.getLastVisiblePosition(recyclerView);
        CommonUtils.log('i', "XG--->GroupFragment,onScrolled,lastPos=" + lastPos);
        if (this.fragment.adapter != null) {
            this.fragment.host.onPageChanged(lastPos, this.loadThreshold);
        }
    }
}
