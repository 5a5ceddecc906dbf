/*
 * One-shot layout listener: after a global layout it uses the given view's top as the sticky
 * view's offset, then unregisters itself from the header view's tree observer.
 */
package fragment;

import android.view.View;
import android.view.ViewTreeObserver;

class ChannelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChannelFragment fragment;
    final View view;

    ChannelLayoutListener(ChannelFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int offset = this.view.getTop();
        this.fragment.mStickyView.setStickyOffset(offset);
        this.fragment.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
