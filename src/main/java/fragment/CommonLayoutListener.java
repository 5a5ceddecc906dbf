/*
 * One-shot layout listener for the common fragment. It records the sticky root view's top as the
 * sticky offset and moves the loading frame below the tip and sort header, plus 25dp. It then
 * unregisters itself.
 */
package fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import common.CommonUtils;

class CommonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommonFragment fragment;

    CommonLayoutListener(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.selectedIndex = this.fragment.stickyRootView.getTop();
        ((RelativeLayout.LayoutParams) this.fragment.mFlLoading.getLayoutParams()).setMargins(0, (this.fragment.tipView.getHeight() + this.fragment.headerSortView.getHeight()) + CommonUtils.dipToPxContext(this.fragment.activity, 25), 0, 0);
        this.fragment.mStickyView.setStickyOffset(this.fragment.selectedIndex);
        // Removing the listener stops the margins and offset from being reset on every later
        // layout pass.
        this.fragment.stickyRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
