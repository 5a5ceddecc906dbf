/*
 * Looks up the detail screen's close layout, coupon cursor image, back image and share image in a
 * root view, and sets its close-layout and cursor-image fields. It attaches one click listener to
 * each of these four views, given both the binding and the activity. The views are kept so unbind
 * can detach those listeners and clear the fields. A second unbind throws.
 */
package entryView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  private View backView;

  private View closeView;

  private View cursorView;

  private View shareView;

  /**
   * Each findRequiredView fails if the id is absent from source; the message text names the field
   * or method it was for.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_detail_close, "field 'layout_close' and method 'onClick'");
    target.layout_close = Utils.castView(view, R.id.layout_detail_close, "field 'layout_close'", LinearLayout.class);
    closeView = view;
    view.setOnClickListener(new GoodsDetailClickListenerA(this, target));
    view = Utils.findRequiredView(source, R.id.imageview_cursor, "field 'mImageViewCursor' and method 'onClick'");
    target.mImageViewCursor = Utils.castView(view, R.id.imageview_cursor, "field 'mImageViewCursor'", ImageView.class);
    cursorView = view;
    view.setOnClickListener(new GoodsDetailClickListenerB(this, target));
    // Back and share get only a listener, since the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.imageview_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new GoodsDetailClickListenerC(this, target));
    view = Utils.findRequiredView(source, R.id.imageview_goods_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new GoodsDetailClickListenerD(this, target));
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_close = null;
    target.mImageViewCursor = null;

    closeView.setOnClickListener(null);
    closeView = null;
    cursorView.setOnClickListener(null);
    cursorView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
