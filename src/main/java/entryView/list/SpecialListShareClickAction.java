/*
 * A ButterKnife debounced listener set on the share button, which passes the click and its view to
 * SpecialListActivity.onClick. The binding field is held only.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SpecialListShareClickAction extends DebouncingOnClickListener {
    final SpecialListActivity_ViewBinding binding;
    final SpecialListActivity activity;

    SpecialListShareClickAction(SpecialListActivity_ViewBinding binding, SpecialListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
