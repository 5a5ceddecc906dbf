/*
 * Debounced click listener from the view binding that forwards each accepted click to
 * GuidOneActivity.onClick.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuidOneClickListenerB extends DebouncingOnClickListener {
	final GuidOneActivity_ViewBinding binding;
	final GuidOneActivity activity;

    GuidOneClickListenerB(GuidOneActivity_ViewBinding binding,
    GuidOneActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    /**
     * The stored binding is not read here; the click goes to the activity's shared onClick.
     */
    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
