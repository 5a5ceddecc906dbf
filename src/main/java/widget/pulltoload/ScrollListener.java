/*
 * Reacts to scrolling of a PullToLoadView's list by showing or hiding its sticky view against
 * scrollThreshold, tracking scroll direction from changes in the first visible position, and
 * requesting more items when the list moves toward its end. Each scroll state change clears
 * direction, so the next onScrolled only records a baseline position. It writes directly into the
 * owner's fields and needs the owner's positionHelper to exist before scrolling starts.
 */
package widget.pulltoload;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import common.CommonUtils;

class ScrollListener extends RecyclerView.OnScrollListener {
    //标识StickyView是否显示过
    public boolean backTopShown = false;

    final PullToLoadView owner;
    ScrollListener(PullToLoadView self){
        this.owner=self;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //滚动时或停留时
        owner.direction = null;
        owner.updateBackTopVisibility(newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //判断是否滑动得足够远
        int scrollY = owner.getScrollOffset();
        CommonUtils.log('e', "onScrolled == scrollY" + scrollY);

        // With the default threshold of 0 the view never shows; with 300, an offset of 320 shows
        // it and a later 280 hides it, and backTopShown stops repeated setVisibility calls.
        if (scrollY > owner.scrollThreshold && owner.scrollThreshold > 0 && !backTopShown) {
            owner.stickyView.setVisibility(View.VISIBLE);
            backTopShown = true;
            CommonUtils.log('e', "onScrolled == VISIBLE");
        } else if (scrollY < owner.scrollThreshold && backTopShown) {
            owner.stickyView.setVisibility(View.GONE);
            backTopShown = false;
            CommonUtils.log('e', "onScrolled == GONE");
        }

        //判断滑动方向
        //判断上下滑动，并设置展示更多按钮
        if (owner.direction == null) {
            // Records the baseline only; direction stays SAME until the next callback.
            owner.direction = ScrollDirection.SAME;
            owner.previousPosition = owner.positionHelper.findFirstVisiblePosition();

        } else {
            int position = owner.positionHelper.findFirstVisiblePosition();
            if (position > owner.previousPosition) {
                // UP means the first visible position grew, so the list is moving toward later
                // items.
                owner.direction = ScrollDirection.UP;
            } else if (position < owner.previousPosition) {
                owner.direction = ScrollDirection.DOWN;
            } else {
                owner.direction = ScrollDirection.SAME;
            }
            owner.previousPosition = position;
        }
        // Loading proceeds only when autoLoad is on, the direction is UP, a listener exists, and
        // it is neither loading nor out of items.
        if (!owner.autoLoad || owner.direction != ScrollDirection.UP || owner.loadMoreListener == null
                ||owner.loadMoreListener.isLoading() || owner.loadMoreListener.isNoMore()) {
            return;
        }
        // pos + |last - pos| reduces to the last visible position whenever last >= first.
        int totalItemCount = owner.positionHelper.getItemCount();
        //预加载
        int pos = owner.positionHelper.findFirstVisiblePosition();
        // With first 10 and last 15 this gives 15. With preloadOffset 2, loading starts when 15 >=
        // total - 3, i.e. when total is 18 or less.
        int totalVisibleItemCount = pos + Math.abs(owner.positionHelper.findLastVisiblePosition() - pos);
        if (totalVisibleItemCount >= totalItemCount - 1 - owner.preloadOffset
                && owner.loadMoreListener != null) {
            // loadFooter must be set whenever autoLoad is on, because it is used here without a
            // null check.
            owner.loadFooter.setShowFooter(true);
            //设置状态为加载中
            owner.loadFooter.setFooterMessage(false, "");
            // Later scroll callbacks rely on isLoading returning true to avoid firing again.
            owner.loadMoreListener.onLoadMore();
        }
    }
}
