/*
 * ButterKnife debounced click binding that passes the clicked view to the activity's onClick,
 * which chooses the action from it.
 */
package entryView;

import android.view.View;

class SearchClickBinding3 extends butterknife.internal.DebouncingOnClickListener
{
    SearchActivity_ViewBinding binding;
    SearchActivity activity;

    SearchClickBinding3(SearchActivity_ViewBinding binding, SearchActivity activity) {
        this.binding =binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.onClick(view);
    }
}
