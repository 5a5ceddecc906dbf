/* Stand-in for the FlycoTabLayout library (not served by Maven Central): only the members this app calls. */
package com.flyco.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and its icons (drawable ids, 0 for none).
 */
public interface CustomTabEntity {
	String getTabTitle();

	int getTabSelectedIcon();

	int getTabUnselectedIcon();
}
