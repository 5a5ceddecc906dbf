/*
 * Debounced click listener built by the view binding that passes the clicked view to
 * GoodsDetailActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsDetailClickListenerA extends DebouncingOnClickListener {
	final GoodsDetailActivity_ViewBinding binding;
	final GoodsDetailActivity activity;

    GoodsDetailClickListenerA(GoodsDetailActivity_ViewBinding binding,
    	GoodsDetailActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * DebouncingOnClickListener calls doClick and drops clicks that follow at once, so a quick
     * double tap reaches onClick once.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
