/*
 * After layout, records the title bar's measured height as headHeight and registers the activity
 * as listener on the scroll view's zoom header.
 */
package entryView;

import widget.PullToZoomScrollViewEx;

class PersonalLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    PersonalActivity activity;
    public void onGlobalLayout() {
        // Unregistering first makes this run only once, on the first layout pass.
        activity.loginInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int mHeaderHeight = activity.titleBar.getHeight();
        activity.headHeight = mHeaderHeight;
        PullToZoomScrollViewEx.ZoomHeaderHolder zoomHeaderHolder = (PullToZoomScrollViewEx.ZoomHeaderHolder)activity.scrollView.getContentView();
        zoomHeaderHolder.setListener(activity);
    }

    PersonalLayoutListener(PersonalActivity activity) {
        this.activity = activity;
    }
}
