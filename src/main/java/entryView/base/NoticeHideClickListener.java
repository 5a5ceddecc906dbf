/*
 * Click handler that hides the activity's notice view with GONE, so it no longer takes layout
 * space.
 */
package entryView.base;

import android.view.View;

class NoticeHideClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    NoticeHideClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mNoticeView.setVisibility(View.GONE);
    }
}
