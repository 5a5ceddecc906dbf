/*
 * Runnable created with a channel fragment and keeping that reference in a final field.
 */
package fragment;

/**
 * Does nothing when run.
 */
class ChannelEmptyRunnable implements Runnable {
    final ChannelFragment fragment;

    ChannelEmptyRunnable(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
