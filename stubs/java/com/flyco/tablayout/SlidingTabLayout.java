/* Stand-in for the FlycoTabLayout library (not served by Maven Central): only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tabs that follows a ViewPager: one tab per page, titled with the adapter's
 * page titles; a tap selects the page, a page change selects the tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private final TabStrip strip;
	private ViewPager viewPager;
	private int currentTab;
	private OnTabSelectListener listener;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * No tl_* attributes are read and no indicator is drawn, unlike the library's
	 * SlidingTabLayout.
	 */
	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		strip = new TabStrip(context, false);
		addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager vp) {
		if (vp == null || vp.getAdapter() == null) {
			throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
		}
		this.viewPager = vp;
		vp.removeOnPageChangeListener(pageListener);
		vp.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/**
	 * This stub only follows onPageSelected. The library also handles onPageScrolled, moving its
	 * indicator and scroll position while the user swipes.
	 */
	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			currentTab = position;
			strip.select(position);
			scrollToTab(position);
		}
	};

	/** Rebuilds the tabs from the pager adapter's pages. */
	public void notifyDataSetChanged() {
		if (viewPager == null) {
			return;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		List<CharSequence> titles = new ArrayList<CharSequence>();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			titles.add(title == null ? "" : title);
		}
		strip.setTabs(titles, null, null, new TabStrip.TabClick() {
			@Override
			public void onTabClick(int position) {
				int last = viewPager.getCurrentItem();
				if (position != last) {
					viewPager.setCurrentItem(position);
					if (listener != null) {
						listener.onTabSelect(position, last);
					}
				} else if (listener != null) {
					listener.onTabReselect(position);
				}
			}
		});
		currentTab = viewPager.getCurrentItem();
		strip.select(currentTab);
	}

	private void scrollToTab(int position) {
		if (position < 0 || position >= strip.getChildCount()) {
			return;
		}
		View tab = strip.getChildAt(position);
		smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.listener = listener;
	}

	public void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;
		if (viewPager != null) {
			viewPager.setCurrentItem(currentTab);
		} else {
			strip.select(currentTab);
		}
	}

	public void showDot(int position) {
		strip.setDot(position, true);
	}

	public void hideMsg(int position) {
		strip.setDot(position, false);
	}
}
