/* Stand-in for the chanven CommonPullToRefresh library (not served by Maven Central): only the members this app calls. */
package com.chanven.lib.cptr.loadmore;

/**
 * Called by PtrFrameLayout when load-more is on and its list is scrolled to the end.
 */
public interface OnLoadMoreListener {
	void loadMore();
}
