/*
 * Starts a search through doSearch on any click, whatever view was clicked.
 */
package entryView;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    SearchActivity activity;
    public void onClick(View v) {
        activity.doSearch();
    }

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }
}
