/*
 * A ButterKnife debounced click listener that hands the clicked view to BaseListActivity.onClick.
 * The binding passed to the constructor is kept in a field and not otherwise used.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseListOnClickAction extends DebouncingOnClickListener {
    final BaseListActivity_ViewBinding binding;
    final BaseListActivity activity;

    BaseListOnClickAction(BaseListActivity_ViewBinding binding, BaseListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
