/*
 * On click, shows the search history panel and hides the status view; each view is null-checked on
 * its own, so a missing one doesn't stop the other.
 */
package entryView;

import android.view.View;

class SearchHistoryClickListener implements View.OnClickListener{
    SearchActivity activity;
    public void onClick(View v) {
        if (activity.mSearchHistoryRoot != null) {
            activity.mSearchHistoryRoot.setVisibility(View.VISIBLE);
        }
        if (activity.statusView != null) {
            activity.statusView.setVisibility(View.GONE);
        }
    }

    SearchHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }
}
