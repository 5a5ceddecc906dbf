/* Stand-in for the FlycoTabLayout library (not served by Maven Central): only the members this app calls. */
package com.flyco.tablayout.listener;

/**
 * Called when the user taps a tab: onTabSelect with the new and the previous position, or
 * onTabReselect when the tapped tab was already selected.
 */
public interface OnTabSelectListener {
	void onTabSelect(int position, int lastPosition);

	void onTabReselect(int position);
}
