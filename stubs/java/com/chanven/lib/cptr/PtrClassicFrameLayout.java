/* Stand-in for the chanven CommonPullToRefresh library (not served by Maven Central): only the members this app calls. */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PtrFrameLayout that comes with the classic header.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

	public PtrClassicFrameLayout(Context context) {
		this(context, null);
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
		setHeaderView(header);
		addPtrUIHandler(header);
	}
}
