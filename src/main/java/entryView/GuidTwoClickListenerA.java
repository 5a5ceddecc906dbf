package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The Butter Knife debouncing base drops rapid repeat clicks. All other clicks go to
 * activity.onClick.
 */
class GuidTwoClickListenerA extends DebouncingOnClickListener {
	final GuidTwoActivity_ViewBinding binding;
	final GuidTwoActivity activity;

    GuidTwoClickListenerA(GuidTwoActivity_ViewBinding binding,
    	GuidTwoActivity activity) {
        	this.binding = binding;
        	this.activity = activity;
    }

    @Override public void doClick(View p0) {
      activity.onClick(p0);
    }
  }
