package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to activity.onClick, which handles every bound view.
 */
class GuidTwoClickListenerB extends DebouncingOnClickListener {
	final GuidTwoActivity_ViewBinding binding;
	final GuidTwoActivity activity;

    GuidTwoClickListenerB(GuidTwoActivity_ViewBinding binding,
    	GuidTwoActivity activity) {
    	this.binding = binding;
    	this.activity = activity;
    }

    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
