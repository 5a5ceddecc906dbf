/* Stand-in for the chanven CommonPullToRefresh library (not served by Maven Central): only the members this app calls. */
package com.chanven.lib.cptr;

import android.view.View;

/**
 * The usual pull test: the content may be pulled down when it is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		return !content.canScrollVertically(-1) && content.getScrollY() <= 0;
	}
}
