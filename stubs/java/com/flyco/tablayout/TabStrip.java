/* Stand-in for the FlycoTabLayout library (not served by Maven Central): only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row of tabs both layouts show: each tab is an icon (optional) over a title, with a red dot
 * in its corner that showDot/hideMsg switch.
 */
class TabStrip extends LinearLayout {

	interface TabClick {
		void onTabClick(int position);
	}

	/**
	 * Title colours are fixed here for every layout. The library takes them from the
	 * tl_textSelectColor and tl_textUnselectColor attributes.
	 */
	static final int SELECTED_COLOR = Color.parseColor("#FF4343");
	static final int NORMAL_COLOR = Color.parseColor("#666666");

	private final boolean fill;
	private int[] selectedIcons = new int[0];
	private int[] normalIcons = new int[0];

	TabStrip(Context context, boolean fill) {
		super(context);
		this.fill = fill;
		setOrientation(HORIZONTAL);
	}

	void setTabs(List<? extends CharSequence> titles, int[] selectedIcons, int[] normalIcons, final TabClick click) {
		removeAllViews();
		this.selectedIcons = selectedIcons != null ? selectedIcons : new int[titles.size()];
		this.normalIcons = normalIcons != null ? normalIcons : new int[titles.size()];
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < titles.size(); i++) {
			final int position = i;
			FrameLayout tab = new FrameLayout(getContext());
			LinearLayout inner = new LinearLayout(getContext());
			inner.setOrientation(VERTICAL);
			inner.setGravity(Gravity.CENTER);
			ImageView icon = new ImageView(getContext());
			icon.setVisibility(this.normalIcons[i] != 0 ? View.VISIBLE : View.GONE);
			inner.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			TextView title = new TextView(getContext());
			title.setText(titles.get(i));
			title.setGravity(Gravity.CENTER);
			inner.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tab.addView(inner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			View dot = new View(getContext());
			GradientDrawable red = new GradientDrawable();
			red.setShape(GradientDrawable.OVAL);
			red.setColor(Color.RED);
			dot.setBackgroundDrawable(red);
			dot.setVisibility(View.GONE);
			int size = (int) (8 * density);
			tab.addView(dot, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
			int pad = (int) (10 * density);
			tab.setPadding(pad, pad / 2, pad, pad / 2);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					click.onTabClick(position);
				}
			});
			addView(tab, fill ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			boolean selected = i == position;
			LinearLayout inner = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
			ImageView icon = (ImageView) inner.getChildAt(0);
			TextView title = (TextView) inner.getChildAt(1);
			title.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
			title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			int res = selected ? selectedIcons[i] : normalIcons[i];
			if (res != 0) {
				icon.setImageResource(res);
			}
			getChildAt(i).setSelected(selected);
		}
	}

	void setDot(int position, boolean show) {
		if (position < 0 || position >= getChildCount()) {
			return;
		}
		((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(show ? View.VISIBLE : View.GONE);
	}

}
