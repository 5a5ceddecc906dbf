/*
 * Posted task that starts an automatic refresh on the fragment's refresh frame when it runs.
 */
package fragment;

class ActRefreshRunnable implements Runnable {
    final ActFragment fragment;

    ActRefreshRunnable(ActFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshFrame.autoRefresh();
    }
}
