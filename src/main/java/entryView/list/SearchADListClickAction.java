/*
 * A ButterKnife debounced listener that forwards each click, view included, to
 * SearchADListActivity.onClick. The binding reference is kept but not used when handling the
 * click.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchADListClickAction extends DebouncingOnClickListener {
    final SearchADListActivity_ViewBinding binding;
    final SearchADListActivity activity;

    SearchADListClickAction(SearchADListActivity_ViewBinding binding, SearchADListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
