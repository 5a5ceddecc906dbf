/*
 * Volley error callback for the goods-list request: while the presenter's activity is still
 * attached and not finishing, it asks the listener to refresh, without inspecting the error.
 */
package app.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoodsListErrorListener implements Response.ErrorListener
{
    final GoodsListPresenter presenter;

    GoodsListErrorListener(GoodsListPresenter p)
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
