/*
 * Re-enables NineApplication's enabled flag, letting CommonScrollListener request more data again.
 */
package fragment;

import manage.NineApplication;

class HomeRetryRunnable implements Runnable {
    final HomeFragment fragment;

    HomeRetryRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NineApplication.getInstance().setEnabled(true);
    }
}
