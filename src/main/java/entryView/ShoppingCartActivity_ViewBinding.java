/*
 * Binds ShoppingCartActivity's views and click handlers to its layout, then clears them again on
 * unbind. The constructor looks up each required view in the source view, sets the activity's
 * fields, and keeps the two clickable views. unbind detaches their listeners and may run once; a
 * second call throws IllegalStateException because target is already null.
 */
package entryView;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  /**
   * Kept only so that unbind can remove the listeners.
   */
  private View backView;

  private View closeView;

  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvTbClose = Utils.findRequiredViewAsType(source, R.id.textview_tb_close, "field 'mTvTbClose'", TextView.class);
    // The back arrow is both a field and a click target, so it is looked up once, cast and then
    // given a listener; the close layout is only a click target.
    View view = Utils.findRequiredView(source, R.id.imageview_tb_back, "field 'mIvTbBack' and method 'onClick'");
    target.mIvTbBack = Utils.castView(view, R.id.imageview_tb_back, "field 'mIvTbBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new ShoppingCartClickBinding1(this, target));
    view = Utils.findRequiredView(source, R.id.layout_detail_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new ShoppingCartClickBinding2(this, target));
  }

  @Override
  public void unbind() {
    ShoppingCartActivity activity = target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    activity.mWebView = null;
    activity.tvTitle = null;
    activity.mTvTbClose = null;
    activity.mIvTbBack = null;
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
