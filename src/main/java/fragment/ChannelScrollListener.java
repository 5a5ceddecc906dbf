/*
 * Watches the channel list and reports scroll state and position to the fragment's listener. When
 * scrolling settles to idle and the last visible item sits at the adapter's count or count+1, it
 * fires onScrollToEnd once. The fragment's isLoading flag blocks repeats until
 * ChannelScrollResetRunnable clears it one second later. Each scroll step also reports the last
 * visible position, less one when the wrapper has a header.
 */
package fragment;

import android.support.v7.widget.RecyclerView;

import common.CommonUtils;

class ChannelScrollListener extends RecyclerView.OnScrollListener {
    final ChannelFragment fragment;

    ChannelScrollListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        int first = CommonUtils.getFirstVisiblePosition(recyclerView);
        // Reports only once the list shows item 10 or beyond: state 0 (idle) means stopped, any
        // other state means push-loading.
        if (CommonUtils.getLastVisiblePosition(recyclerView) >= 10) {
            if (recyclerView.getScrollState() == 0) {
                this.fragment.listener.onScrollStopped();
            } else {
                this.fragment.listener.onPushLoading();
            }
        }
        switch (state) {
            case 0:
                int last = this.fragment.getLayoutManager().findLastVisibleItemPosition();
                int totalCount = this.fragment.adapter.getItemCount();
                CommonUtils.log('i', "XG--->OnScrollListener,last position=" + last + "first position=" + first + ",totalCount=" + totalCount);
                // Example: with 20 items, a last visible position of 20 or 21 counts as the end;
                // an empty adapter never triggers.
                if (totalCount > 0 && (last == totalCount + 1 || last == totalCount)) {
                    if (!this.fragment.isLoading) {
                        this.fragment.isLoading = true;
                        this.fragment.listener.onScrollToEnd();
                        this.fragment.recyclerView.postDelayed(new ChannelScrollResetRunnable(this), 1000);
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
        int lastIndex = CommonUtils.getLastVisiblePosition(recyclerView);
        if (this.fragment.adapter != null) {
            // Example: last visible 11 with a header reports page position 10, with the fixed page
            // size 10.
            this.fragment.listener.onPageChanged(lastIndex - (this.fragment.wrapperAdapter.hasHeader() ? 1 : 0), 10);
        }
    }
}
