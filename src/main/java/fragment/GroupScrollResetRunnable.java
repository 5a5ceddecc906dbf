/*
 * Clears the group scroll listener's loading flag so the next idle event at the list's end can
 * request more.
 */
package fragment;

class GroupScrollResetRunnable implements Runnable {
    final GroupScrollListener scrollListener;

    GroupScrollResetRunnable(GroupScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        this.scrollListener.loading = false;
    }
}
