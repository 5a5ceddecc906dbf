/*
 * A debounced ButterKnife listener for a ShopListActivity view. It hands the click to the
 * activity's shared onClick, and the binding field is only stored.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShopListShareClickAction extends DebouncingOnClickListener {
    final ShopListActivity_ViewBinding binding;
    final ShopListActivity activity;

    ShopListShareClickAction(ShopListActivity_ViewBinding binding, ShopListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
