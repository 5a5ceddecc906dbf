/*
 * Debounced click listener from the view binding that sends the clicked view to
 * GuidOneActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuidOneClickListenerG extends DebouncingOnClickListener {
	final GuidOneActivity_ViewBinding binding;
	final GuidOneActivity activity;

    GuidOneClickListenerG(GuidOneActivity_ViewBinding binding,
    GuidOneActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * All seven GuidOne listeners end in this same onClick call, so their only difference is the
     * view they are bound to.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
