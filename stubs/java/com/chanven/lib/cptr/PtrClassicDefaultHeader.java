/* Stand-in for the chanven CommonPullToRefresh library (not served by Maven Central): only the members this app calls. */
package com.chanven.lib.cptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The classic header: one line of text telling the refresh stage.
 */
public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {

	private final TextView title;

	public PtrClassicDefaultHeader(Context context) {
		this(context, null);
	}

	public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		title = new TextView(context);
		title.setTextColor(Color.GRAY);
		title.setGravity(Gravity.CENTER);
		int pad = (int) (18 * getResources().getDisplayMetrics().density);
		title.setPadding(0, pad, 0, pad);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		onUIReset(null);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		title.setText("下拉刷新");
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		title.setText("下拉刷新");
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		title.setText("正在刷新...");
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		title.setText("刷新完成");
	}
}
