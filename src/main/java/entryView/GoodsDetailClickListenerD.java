/*
 * Debounced click listener from the view binding that sends each accepted click on to
 * GoodsDetailActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsDetailClickListenerD extends DebouncingOnClickListener {
	final GoodsDetailActivity_ViewBinding binding;
	final GoodsDetailActivity activity;

    GoodsDetailClickListenerD(GoodsDetailActivity_ViewBinding binding,
    	GoodsDetailActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * Because the same onClick serves every bound view, that method must tell the views apart by
     * the view it receives.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
