/*
 * Drives two overlays of AdSearchActivity from the list position. Once the last visible row index
 * reaches 10, an idle list shows the back button and a moving list shows the percent bar. While
 * the list scrolls, the bar's progress follows the 1-based count of rows seen, up to the bar's
 * maximum.
 */
package entryView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import common.CommonUtils;

class AdSearchScrollListener extends RecyclerView.OnScrollListener {
	final AdSearchActivity activity;

	AdSearchScrollListener(AdSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		final int offset = 10;
		int slideCount = CommonUtils.getLastVisiblePosition(recyclerView);
		if (slideCount >= offset) {
			// firstPosition holds the scroll state, and 0 means idle, so a stopped list swaps the
			// bar for the back button.
			int firstPosition = recyclerView.getScrollState();
			if (firstPosition == 0) {
				activity.backButton.setVisibility(View.VISIBLE);
				activity.percentBar.setVisibility(View.INVISIBLE);
			} else {
				activity.percentBar.setVisibility(View.VISIBLE);
				activity.backButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		if (activity.percentBar != null) {
			int slideCount = CommonUtils.getLastVisiblePosition(recyclerView) + 1;
			CommonUtils.log('i', "XG--->AdSearchActivity,onScrolled,slideCount=" + slideCount);
			// Example: last visible index 8 gives slideCount 9, which is under 10, so a shown bar
			// is hidden; index 14 gives 15, which becomes the progress if the bar's maximum is at
			// least 15.
			if (slideCount < 10 && activity.percentBar.isShown()) {
				activity.percentBar.setVisibility(View.INVISIBLE);
			} else if (slideCount >= 10 && slideCount <= activity.percentBar.getMaxValue()) {
				activity.percentBar.setProgress(slideCount);
			}
		}
	}
}
