/*
 * Moves the group fragment to the next page and asks the presenter for it, passing whether
 * menuDetail is set. The counter advances even when there is no presenter.
 */
package fragment;

class GroupLoadMoreListener implements com.chanven.lib.cptr.loadmore.OnLoadMoreListener {
    final GroupFragment fragment;

    GroupLoadMoreListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        this.fragment.currentPage++;
        if (this.fragment.presenter != null) {
            this.fragment.presenter.loadGroupPage(this.fragment.menuDetail != null, this.fragment.currentPage);
        }
    }
}
