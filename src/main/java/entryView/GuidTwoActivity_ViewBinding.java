/*
 * Binds the interest grid and the next button into the activity's fields, and attaches a click
 * listener to next and to skip, each given the binding and the activity. unbind clears the fields
 * and listeners.
 */
package entryView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

public class GuidTwoActivity_ViewBinding implements Unbinder {
  private GuidTwoActivity target;

  private View nextView;

  private View skipView;

  public GuidTwoActivity_ViewBinding(GuidTwoActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the grid is absent from source or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gird_item, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_steps, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next_steps, "field 'tv_next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new GuidTwoClickListenerA(this, target));
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    skipView = view;
    view.setOnClickListener(new GuidTwoClickListenerB(this, target));
  }

  @Override
  public void unbind() {
    GuidTwoActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_next = null;

    // Both listeners are removed and the kept views dropped.
    nextView.setOnClickListener(null);
    nextView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
