/*
 * Starts the refresh layout's automatic refresh, unless the activity is finishing or the layout is
 * null.
 */
package fragment;

class RefreshBaseRunnable implements Runnable {
    final RefreshBaseFragment fragment;

    RefreshBaseRunnable(RefreshBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!this.fragment.activity.isFinishing() && this.fragment.refreshLayout != null) {
            this.fragment.refreshLayout.autoRefresh();
        }
    }
}
