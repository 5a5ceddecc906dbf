/*
 * Binds the grid, the next button, the five age buttons, the two age rows and the lower area into
 * the activity's fields. It attaches one click listener to next, each age button and skip, each
 * listener given the binding and the activity. Keeping each clickable view lets unbind detach its
 * listener and clear the fields. A second unbind throws.
 */
package entryView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

public class GuidOneActivity_ViewBinding implements Unbinder {
  private GuidOneActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View age4View;

  private View nextView;

  private View age1View;

  private View age2View;

  private View age3View;

  private View age5View;

  private View skipView;

  public GuidOneActivity_ViewBinding(GuidOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts it in one call, failing if the view is
    // absent or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gird_item, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView then castView does the same in two steps, so the plain view can also be
    // kept and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next_step, "field 'tv_next'", TextView.class);
    nextView = view;
    // Each clickable view gets its own listener object.
    view.setOnClickListener(new GuidOneClickListenerA(this, target));
    view = Utils.findRequiredView(source, R.id.tv_age1, "field 'tv_age1' and method 'onClick'");
    target.tv_age1 = Utils.castView(view, R.id.tv_age1, "field 'tv_age1'", TextView.class);
    age1View = view;
    view.setOnClickListener(new GuidOneClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.tv_age2, "field 'tv_age2' and method 'onClick'");
    target.tv_age2 = Utils.castView(view, R.id.tv_age2, "field 'tv_age2'", TextView.class);
    age2View = view;
    view.setOnClickListener(new GuidOneClickListenerC(this, target));
    view = Utils.findRequiredView(source, R.id.tv_age3, "field 'tv_age3' and method 'onClick'");
    target.tv_age3 = Utils.castView(view, R.id.tv_age3, "field 'tv_age3'", TextView.class);
    age3View = view;
    view.setOnClickListener(new GuidOneClickListenerD(this, target));
    view = Utils.findRequiredView(source, R.id.tv_age4, "field 'tv_age4' and method 'onClick'");
    target.tv_age4 = Utils.castView(view, R.id.tv_age4, "field 'tv_age4'", TextView.class);
    age4View = view;
    view.setOnClickListener(new GuidOneClickListenerE(this, target));
    view = Utils.findRequiredView(source, R.id.tv_age5, "field 'tv_age5' and method 'onClick'");
    target.tv_age5 = Utils.castView(view, R.id.tv_age5, "field 'tv_age5'", TextView.class);
    age5View = view;
    view.setOnClickListener(new GuidOneClickListenerF(this, target));
    target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_ages, "field 'll_age'", LinearLayout.class);
    target.ll_age1 = Utils.findRequiredViewAsType(source, R.id.ll_age1, "field 'll_age1'", LinearLayout.class);
    target.below = Utils.findRequiredViewAsType(source, R.id.below, "field 'below'", RelativeLayout.class);
    // Skip is only clickable; it sets no activity field.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    skipView = view;
    view.setOnClickListener(new GuidOneClickListenerG(this, target));
  }

  @Override
  public void unbind() {
    GuidOneActivity target = this.target;
    // A repeated unbind fails here, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared so the activity holds no views after
    // unbinding.
    target.mRecyclerView = null;
    target.tv_next = null;
    target.tv_age1 = null;
    target.tv_age2 = null;
    target.tv_age3 = null;
    target.tv_age4 = null;
    target.tv_age5 = null;
    target.ll_age = null;
    target.ll_age1 = null;
    target.below = null;

    // Every listener set in the constructor is removed.
    nextView.setOnClickListener(null);
    nextView = null;
    age1View.setOnClickListener(null);
    age1View = null;
    age2View.setOnClickListener(null);
    age2View = null;
    age3View.setOnClickListener(null);
    age3View = null;
    age4View.setOnClickListener(null);
    age4View = null;
    age5View.setOnClickListener(null);
    age5View = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
