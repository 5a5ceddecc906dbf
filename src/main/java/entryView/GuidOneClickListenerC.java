/*
 * Debounced click listener from the view binding that sends the clicked view to
 * GuidOneActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuidOneClickListenerC extends DebouncingOnClickListener {
	final GuidOneActivity_ViewBinding binding;
	final GuidOneActivity activity;

    GuidOneClickListenerC(GuidOneActivity_ViewBinding binding,
    GuidOneActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * The shared onClick receives the view, so it can tell the guide buttons apart.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
