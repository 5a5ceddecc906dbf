/* Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served by Maven Central): only the members this app calls. */
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more row at the end of a BaseQuickAdapter list: a layout with a loading, a failed and
 * an end view, one of which is shown for the current status.
 */
public abstract class LoadMoreView {

	public static final int STATUS_DEFAULT = 1;
	public static final int STATUS_LOADING = 2;
	public static final int STATUS_FAIL = 3;
	public static final int STATUS_END = 4;

	private int loadMoreStatus = STATUS_DEFAULT;
	private boolean loadMoreEndGone = false;

	public void setLoadMoreStatus(int loadMoreStatus) {
		this.loadMoreStatus = loadMoreStatus;
	}

	public int getLoadMoreStatus() {
		return loadMoreStatus;
	}

	public void convert(BaseViewHolder holder) {
		holder.getView(getLoadingViewId()).setVisibility(loadMoreStatus == STATUS_LOADING ? 0 : 8);
		holder.getView(getLoadFailViewId()).setVisibility(loadMoreStatus == STATUS_FAIL ? 0 : 8);
		int endId = getLoadEndViewId();
		if (endId != 0) {
			holder.getView(endId).setVisibility(loadMoreStatus == STATUS_END ? 0 : 8);
		}
	}

	public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
		this.loadMoreEndGone = loadMoreEndGone;
	}

	public final boolean isLoadEndMoreGone() {
		return getLoadEndViewId() == 0 || loadMoreEndGone;
	}

	public abstract int getLayoutId();

	protected abstract int getLoadingViewId();

	protected abstract int getLoadFailViewId();

	protected abstract int getLoadEndViewId();
}
