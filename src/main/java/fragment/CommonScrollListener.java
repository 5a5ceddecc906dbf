/*
 * Requests more data when the common fragment's list is scrolled down to its bottom.
 * NineApplication's enabled flag acts as a gate: it is cleared here just before onScrollToEnd, and
 * HomeDataRunnable and HomeRetryRunnable set it back to true.
 */
package fragment;

import android.support.v7.widget.RecyclerView;

import common.CommonUtils;

import manage.NineApplication;

class CommonScrollListener extends RecyclerView.OnScrollListener {
    final CommonFragment fragment;

    CommonScrollListener(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        CommonUtils.log('e', "onScroll  isButton" + this.fragment.isScrolledToBottom(recyclerView) + "curPage =" + this.fragment.pageIndex + "allPage=" + this.fragment.pageCount + "isLoading =" + this.fragment.isLoadingMore + "hasScroll" + NineApplication.getInstance().isEnabled() + "isLoading =" + this.fragment.isLoadingMore);
        // Fires only on a downward scroll (dy > 0), while no load is running and pageIndex has
        // reached pageCount.
        if (this.fragment.isScrolledToBottom(recyclerView) && NineApplication.getInstance().isEnabled() && this.fragment.pageIndex >= this.fragment.pageCount && !this.fragment.isLoadingMore && dy > 0) {
            // Cleared before the callback so later scroll events cannot fire it again until the
            // flag is re-enabled.
            NineApplication.getInstance().setEnabled(false);
            this.fragment.listener.onScrollToEnd();
        }
    }
}
