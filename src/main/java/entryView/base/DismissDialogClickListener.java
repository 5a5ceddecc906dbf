/*
 * Click handler that closes the activity's group dialog through closeGroupDialog, whichever view
 * was clicked.
 */
package entryView.base;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    DismissDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeGroupDialog();
    }
}
