/*
 * Sets NineApplication's enabled flag back to true, which CommonScrollListener needs before it
 * requests more data.
 */
package fragment;

import manage.NineApplication;

class HomeDataRunnable implements Runnable {
    final HomeFragment fragment;

    HomeDataRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NineApplication.getInstance().setEnabled(true);
    }
}
