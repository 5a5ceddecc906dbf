/*
 * Redraws every system-message row by notifying the adapter that its data changed, and does
 * nothing while the adapter is null.
 */
package fragment;

/**
 * 通知更新
 */
class SysMsgNotifyRunnable implements Runnable {
    final SysMsgFragment fragment;

    SysMsgNotifyRunnable(SysMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
