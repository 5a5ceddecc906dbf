/* Stand-in for the FlycoTabLayout library (not served by Maven Central): only the members this app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of equal-width tabs. With setTabData(tabs, activity, containerId, fragments) it also
 * shows the fragment of the selected tab in the container and hides the others.
 */
public class CommonTabLayout extends FrameLayout {

	private final TabStrip strip;
	private int currentTab;
	private OnTabSelectListener listener;
	private FragmentManager fragmentManager;
	private ArrayList<Fragment> fragments;

	public CommonTabLayout(Context context) {
		this(context, null);
	}

	public CommonTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The AttributeSet only reaches FrameLayout, so no tl_* attributes are read and no indicator,
	 * underline or divider is drawn. The library's CommonTabLayout styles itself from those
	 * attributes and draws an indicator under the selected tab.
	 */
	public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		strip = new TabStrip(context, true);
		addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * This overload is private in this stub, while the library's setTabData(tabEntities) is public
	 * and can be called without fragments.
	 */
	private void setTabData(ArrayList<CustomTabEntity> tabEntities) {
		List<String> titles = new ArrayList<String>();
		int[] selected = new int[tabEntities.size()];
		int[] normal = new int[tabEntities.size()];
		for (int i = 0; i < tabEntities.size(); i++) {
			CustomTabEntity entity = tabEntities.get(i);
			titles.add(entity.getTabTitle());
			selected[i] = entity.getTabSelectedIcon();
			normal[i] = entity.getTabUnselectedIcon();
		}
		strip.setTabs(titles, selected, normal, new TabStrip.TabClick() {
			@Override
			public void onTabClick(int position) {
				int last = currentTab;
				if (position != last) {
					setCurrentTab(position);
					if (listener != null) {
						listener.onTabSelect(position, last);
					}
				} else if (listener != null) {
					listener.onTabReselect(position);
				}
			}
		});
		if (currentTab >= tabEntities.size()) {
			currentTab = 0;
		}
		strip.select(currentTab);
	}

	/** Tabs plus their fragments: every fragment is added to containerViewId, only the current one shown. */
	public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerViewId,
			ArrayList<Fragment> fragments) {
		this.fragmentManager = activity.getSupportFragmentManager();
		this.fragments = fragments;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			if (!fragment.isAdded()) {
				transaction.add(containerViewId, fragment);
			}
		}
		transaction.commitAllowingStateLoss();
		setTabData(tabEntities);
		showFragment(currentTab);
	}

	private void showFragment(int position) {
		if (fragmentManager == null || fragments == null) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			if (i == position) {
				transaction.show(fragments.get(i));
			} else {
				transaction.hide(fragments.get(i));
			}
		}
		transaction.commitAllowingStateLoss();
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.listener = listener;
	}

	/** Selects a tab from code; the listener is not called. */
	public void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;
		strip.select(currentTab);
		showFragment(currentTab);
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public void showDot(int position) {
		strip.setDot(position, true);
	}

	public void hideMsg(int position) {
		strip.setDot(position, false);
	}
}
