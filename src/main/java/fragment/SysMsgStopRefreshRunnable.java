/*
 * Starts the system-message refresh layout's automatic refresh, unless the activity is finishing
 * or the fragment's handler is null.
 */
package fragment;

class SysMsgStopRefreshRunnable implements Runnable {
    final SysMsgFragment fragment;

    SysMsgStopRefreshRunnable(SysMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!this.fragment.getActivity().isFinishing() && this.fragment.handler != null) {
            this.fragment.refreshLayout.autoRefresh();
        }
    }
}
