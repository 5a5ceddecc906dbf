/*
 * Volley error callback for the group-list request: while the presenter's activity is attached and
 * not finishing, it asks the listener to refresh; the error is not inspected.
 */
package app.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GroupListErrorListener implements Response.ErrorListener
{
    final GroupListPresenter presenter;

    GroupListErrorListener(GroupListPresenter p)
    {
        this.presenter = p;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if (this.presenter.activity == null || this.presenter.activity.isFinishing())
        {
            return;
        }

        this.presenter.listener.onRefresh();
    }
}
