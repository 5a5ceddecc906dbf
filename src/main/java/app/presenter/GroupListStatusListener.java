/*
 * Receives the spell-code protocol result. handleResult hands non-empty text to parseGroupResponse
 * while the activity is live, and handleNotify sends onGroupRemoved(null) to a live activity.
 */
package app.presenter;

import common.CommonUtils;

import network.PinTuanCallback;
import network.ResultListener;

class GroupListStatusListener implements ResultListener
{
    final GroupListPresenter presenter;

    GroupListStatusListener(GroupListPresenter p)
    {
        this.presenter = p;
    }

    @Override
    public boolean handleResult(int resultCode, String result, PinTuanCallback callback)
    {
        if (!CommonUtils.isEmpty(result) && this.presenter.activity != null && !this.presenter.activity.isFinishing())
        {
            this.presenter.parseGroupResponse(result);
        }

        // Returns true for any non-null result, including an empty one that was not parsed.
        return result != null;
    }

    @Override
    public void handleNotify(int resultCode, String result, PinTuanCallback callback)
    {
        if (this.presenter.activity == null || this.presenter.activity.isFinishing())
        {
            return;
        }
        this.presenter.listener.onGroupRemoved(null);
    }
}
