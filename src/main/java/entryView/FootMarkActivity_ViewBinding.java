/*
 * Binds clicks on the go-home view of FootMarkActivity to FootMarkBindingClickListener and removes
 * that listener on unbind. Calling unbind a second time throws IllegalStateException because the
 * target has already been cleared.
 */
package entryView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

/**
 * 用butter knife 管理view
 */
public class FootMarkActivity_ViewBinding implements Unbinder {
  private FootMarkActivity target;
  private View view;

  public FootMarkActivity_ViewBinding(FootMarkActivity target, View source) {
    this.target = target;

    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onClick'");
    view.setOnClickListener(new FootMarkBindingClickListener(this,target));
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
