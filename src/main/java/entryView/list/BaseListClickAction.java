/*
 * A ButterKnife debounced click listener that passes the tapped view to BaseListActivity.onClick.
 * The activity does all the work; the binding reference is only stored here.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseListClickAction extends DebouncingOnClickListener {
    final BaseListActivity_ViewBinding binding;
    final BaseListActivity activity;

    BaseListClickAction(BaseListActivity_ViewBinding binding, BaseListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
