/*
 * Click listener that hands each click to the activity's onClick once the debouncing base class
 * lets it through. Rapid repeat taps are therefore not all delivered.
 */
package entryView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks from the view binding to the activity.
 */
class FootMarkBindingClickListener extends DebouncingOnClickListener {
	final FootMarkActivity_ViewBinding binding;
	final FootMarkActivity activity;
	FootMarkBindingClickListener (FootMarkActivity_ViewBinding binding, FootMarkActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onClick(view);
	}
}
