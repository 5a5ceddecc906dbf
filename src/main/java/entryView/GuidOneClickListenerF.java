/*
 * Debounced click listener from the view binding that passes each accepted click to
 * GuidOneActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuidOneClickListenerF extends DebouncingOnClickListener {
	final GuidOneActivity_ViewBinding binding;
	final GuidOneActivity activity;

    GuidOneClickListenerF(GuidOneActivity_ViewBinding binding,
    GuidOneActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * Taps that come right after an accepted click are dropped before this method runs.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
