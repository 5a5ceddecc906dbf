/*
 * A Runnable that calls autoRefresh on the activity's mPtrFrame when it runs, for example after
 * being posted.
 */
package entryView.list;

class RefreshFrameTask implements Runnable {
    final BaseListActivity activity;

    RefreshFrameTask(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPtrFrame.autoRefresh();
    }
}
