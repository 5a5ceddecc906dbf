/*
 * Callback a list uses to request more items and to report its loading state.
 */
package widget.pulltoload;

/**
 * 上拉加载更多
 */
public interface LoadMoreListener {

    void onLoadMore();//加载更多

    boolean isLoading();

    boolean isNoMore();
}
