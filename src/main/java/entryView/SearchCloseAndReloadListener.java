/*
 * On each click, closes the activity's dialog first and then clears the search history through
 * searchPresenter.
 */
package entryView;

import android.view.View;

class SearchCloseAndReloadListener implements View.OnClickListener{
    SearchActivity activity;

    SearchCloseAndReloadListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onCloseDialog();
        activity.searchPresenter.clearHistory();
    }
}
