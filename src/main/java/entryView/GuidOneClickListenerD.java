/*
 * Debounced click listener from the view binding that hands each accepted click to
 * GuidOneActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuidOneClickListenerD extends DebouncingOnClickListener {
	final GuidOneActivity_ViewBinding binding;
	final GuidOneActivity activity;

    GuidOneClickListenerD(GuidOneActivity_ViewBinding binding,
    GuidOneActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * The superclass filters rapid repeats, so one burst of taps reaches onClick once.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
