/*
 * Binds CommonFragment's annotated view fields from the inflated layout and sends clicks on the
 * notice close button to onClick through a debouncing listener. unbind clears those fields and the
 * click listener, and a second unbind throws IllegalStateException.
 */
package fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xg.nine.R;

import widget.MarqueeTextView;
import widget.StickyView;

public class CommonFragment_ViewBinding implements Unbinder {
  private CommonFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View noticeCloseBtnView;

  public CommonFragment_ViewBinding(final CommonFragment target, View source) {
    this.target = target;

    View view;
    target.mStickyView = Utils.findRequiredViewAsType(source, R.id.sticky_view, "field 'mStickyView'", StickyView.class);
    target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'mNoticeView'", MarqueeTextView.class);
    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    target.mNoticeRootView = Utils.findRequiredViewAsType(source, R.id.notice_root_view, "field 'mNoticeRootView'", RelativeLayout.class);
    // Found as a plain View first so the same reference serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.notice_close_btn, "field 'notice_close_btn' and method 'onClick'");
    target.notice_close_btn = Utils.castView(view, R.id.notice_close_btn, "field 'notice_close_btn'", ImageView.class);
    noticeCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStickyView = null;
    target.mNoticeView = null;
    target.mFlLoading = null;
    target.mNoticeRootView = null;
    target.notice_close_btn = null;

    noticeCloseBtnView.setOnClickListener(null);
    noticeCloseBtnView = null;
  }
}
