/*
 * Closes the activity's open dialog through onCloseDialog on any click.
 */
package entryView;

import android.view.View;

class SearchCloseDialogListener implements View.OnClickListener {
    SearchActivity activity;
    public void onClick(View v) {
        activity.onCloseDialog();
    }

    SearchCloseDialogListener(SearchActivity activity) {
        this.activity = activity;
    }
}
