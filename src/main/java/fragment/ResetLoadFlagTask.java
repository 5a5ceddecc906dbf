/*
 * Clears the owning scroll listener's loading flag when run, re-enabling its end-of-list request.
 */
package fragment;

class ResetLoadFlagTask
    implements Runnable
{

    final LoadMoreScrollListener owner;

    ResetLoadFlagTask(LoadMoreScrollListener loadmorescrolllistener)
    {
        owner = loadmorescrolllistener;
    }

    @Override
    public void run()
    {
        owner.loading = false;
    }
}
