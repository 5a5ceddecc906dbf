/*
 * Unless the activity is finishing, scrolls the channel list to the top, reloads its data, then
 * signals the listener that a push has started.
 */
package fragment;

class ChannelInitRunnable implements Runnable {
    final ChannelFragment fragment;

    ChannelInitRunnable(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!this.fragment.getActivity().isFinishing()) {
            this.fragment.scrollToTop();
            this.fragment.refreshData();
            this.fragment.listener.onPushStart();
        }
    }
}
