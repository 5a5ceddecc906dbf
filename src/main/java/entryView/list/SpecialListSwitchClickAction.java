/*
 * A ButterKnife debounced listener set on the switch-view button, which routes the click and its
 * view to SpecialListActivity.onClick. The binding is only kept in a field.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SpecialListSwitchClickAction extends DebouncingOnClickListener {
    final SpecialListActivity_ViewBinding binding;
    final SpecialListActivity activity;

    SpecialListSwitchClickAction(SpecialListActivity_ViewBinding binding, SpecialListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
