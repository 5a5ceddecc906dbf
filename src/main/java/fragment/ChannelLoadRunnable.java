/*
 * Switches the channel list's layout manager: position 1 selects the linear manager and any other
 * value the grid. Nothing happens when the activity is null or finishing.
 */
package fragment;

class ChannelLoadRunnable implements Runnable {
    final ChannelFragment fragment;
    final int position;

    ChannelLoadRunnable(ChannelFragment fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    @Override
    public void run() {
        if (this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            this.fragment.recyclerView.switchLayoutManager(this.position == 1 ? this.fragment.linearLayoutManager : this.fragment.gridLayoutManager);
        }
    }
}
