/*
 * Debounced click listener from the view binding that hands the clicked view to
 * GoodsDetailActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsDetailClickListenerC extends DebouncingOnClickListener {
	final GoodsDetailActivity_ViewBinding binding;
	final GoodsDetailActivity activity;

    GoodsDetailClickListenerC(GoodsDetailActivity_ViewBinding binding,
    	GoodsDetailActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * Rapid repeat taps are filtered by the superclass before doClick, so onClick sees one call
     * per burst.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
