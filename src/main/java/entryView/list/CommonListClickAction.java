/*
 * A ButterKnife debounced listener that sends every click it receives, with its view, to
 * CommonListActivity.onClick. The stored binding plays no part in handling the click.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonListClickAction extends DebouncingOnClickListener {
    final CommonListActivity_ViewBinding binding;
    final CommonListActivity activity;

    CommonListClickAction(CommonListActivity_ViewBinding binding, CommonListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
