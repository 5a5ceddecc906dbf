/*
 * Debounced click listener from the view binding that forwards the clicked view to
 * GuidOneActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuidOneClickListenerE extends DebouncingOnClickListener {
	final GuidOneActivity_ViewBinding binding;
	final GuidOneActivity activity;

    GuidOneClickListenerE(GuidOneActivity_ViewBinding binding,
    GuidOneActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * Only the activity reference is used; the binding is held alongside it.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
