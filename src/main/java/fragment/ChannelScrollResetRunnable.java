/*
 * Clears the channel fragment's isLoading flag so the end-of-list trigger can fire again.
 */
package fragment;

class ChannelScrollResetRunnable implements Runnable {
    final ChannelScrollListener scrollListener;

    ChannelScrollResetRunnable(ChannelScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        this.scrollListener.fragment.isLoading = false;
    }
}
