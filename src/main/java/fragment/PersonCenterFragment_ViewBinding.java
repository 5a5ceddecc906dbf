/*
 * Binds and releases PersonCenterFragment's scroll view. The constructor looks it up in source and
 * throws if it is missing or of the wrong type. unbind clears the field and throws if the bindings
 * were already cleared.
 */
package fragment;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

import widget.PullToZoomScrollViewEx;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  private PersonCenterFragment target;

  public PersonCenterFragment_ViewBinding(PersonCenterFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_content_personal, "field 'mScrollView'", PullToZoomScrollViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
  }
}
