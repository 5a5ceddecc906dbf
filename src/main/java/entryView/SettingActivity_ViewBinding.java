/*
 * Butter Knife binding for SettingActivity. The constructor looks up tvUsedCache in the source
 * view and fails if it is missing, and unbind sets it back to null.
 */
package entryView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tvUsedCache = Utils.findRequiredViewAsType(source, R.id.tv_used_cache, "field 'tvUsedCache'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsedCache = null;
  }
}
