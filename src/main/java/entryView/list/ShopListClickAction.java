/*
 * A ButterKnife debounced listener that passes the tapped view to ShopListActivity.onClick, where
 * the click is handled. The binding is only held in a field.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShopListClickAction extends DebouncingOnClickListener {
    final ShopListActivity_ViewBinding binding;
    final ShopListActivity activity;

    ShopListClickAction(ShopListActivity_ViewBinding binding, ShopListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
