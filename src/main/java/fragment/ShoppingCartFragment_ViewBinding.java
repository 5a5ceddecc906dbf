/*
 * Binds the title and login text of ShoppingCartFragment and sends clicks on the login text to a
 * ShoppingCartClickListener. unbind clears both fields and removes the listener, and throws if the
 * bindings were already cleared.
 */
package fragment;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View tbLoginView;

  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // If the view is missing, the lookup fails here with a message naming both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.textview_carts_tb_login, "field 'tvTBLogin' and method 'onClick'");
    target.tvTBLogin = Utils.castView(view, R.id.textview_carts_tb_login, "field 'tvTBLogin'", TextView.class);
    tbLoginView = view;
    view.setOnClickListener(new ShoppingCartClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTBLogin = null;

    tbLoginView.setOnClickListener(null);
    tbLoginView = null;
  }
}
