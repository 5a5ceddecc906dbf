/*
 * Debounced click listener from the view binding that passes the clicked view to
 * GuidOneActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuidOneClickListenerA extends DebouncingOnClickListener {
	final GuidOneActivity_ViewBinding binding;
	final GuidOneActivity activity;

    GuidOneClickListenerA(GuidOneActivity_ViewBinding binding,
    GuidOneActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * Repeat taps close together are dropped by DebouncingOnClickListener before reaching this
     * method.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
