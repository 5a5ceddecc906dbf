/*
 * Binds SpecialListActivity's switch-view and share buttons on top of the base list bindings. It
 * attaches a separate debounced listener to each button, and both listeners call the activity's
 * single onClick.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.Utils;

import com.xg.nine.R;

public class SpecialListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SpecialListActivity target;

  private View switchViewButton;

  private View shareButton;

  public SpecialListActivity_ViewBinding(final SpecialListActivity target, View source) {
    // The base binding runs first, so the inherited views are bound before these two.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The text names the bound method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_switch_view, "method 'onClick'");
    switchViewButton = view;
    view.setOnClickListener(new SpecialListSwitchClickAction(this, target));
    view = Utils.findRequiredView(source, R.id.imagebutton_share, "method 'onClick'");
    shareButton = view;
    view.setOnClickListener(new SpecialListShareClickAction(this, target));
  }
}
