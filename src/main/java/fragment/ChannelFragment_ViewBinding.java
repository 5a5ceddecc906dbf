/*
 * Binds ChannelFragment's notice marquee and sticky view from the inflated layout, and unbind
 * clears both fields. A second unbind throws IllegalStateException.
 */
package fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

import widget.MarqueeTextView;
import widget.StickyView;

public class ChannelFragment_ViewBinding implements Unbinder {

    private ChannelFragment fragment;

    public ChannelFragment_ViewBinding(ChannelFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'mNoticeView'", MarqueeTextView.class);
        fragment.mStickyView = Utils.findRequiredViewAsType(source, R.id.sticky_view, "field 'mStickyView'", StickyView.class);
    }

    @Override
    public void unbind() {
        ChannelFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later unbind reaches the exception
        // above.
        this.fragment = null;

        target.mNoticeView = null;
        target.mStickyView = null;
    }
}
