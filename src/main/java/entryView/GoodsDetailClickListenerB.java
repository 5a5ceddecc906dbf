/*
 * Debounced click listener from the view binding that forwards each accepted click to
 * GoodsDetailActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsDetailClickListenerB extends DebouncingOnClickListener {
	final GoodsDetailActivity_ViewBinding binding;
	final GoodsDetailActivity activity;

    GoodsDetailClickListenerB(GoodsDetailActivity_ViewBinding binding,
    	GoodsDetailActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * The binding field is stored but not read here; only the activity is used to handle the
     * click.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
