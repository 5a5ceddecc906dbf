/*
 * Decides whether a content view can still scroll up, so that a pull-to-refresh frame starts a
 * refresh only when the content sits at its top. canScrollUp handles list views, RecyclerViews
 * with a linear layout, the inner RecyclerView of a StickyView, and any other view by its scroll
 * offset.
 */
package common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.chanven.lib.cptr.PtrFrameLayout;

import widget.StickyView;

public abstract class ScrollUtils implements com.chanven.lib.cptr.PtrHandler {

	public static LinearLayoutManager getLinearLayoutManager(RecyclerView rv) {
		// Returns null for any other layout manager, and callers then fall back to
		// canScrollVertically.
		LinearLayoutManager linearLayoutManager = null;
		if (rv.getLayoutManager() instanceof LinearLayoutManager) {
			linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
		}
		return linearLayoutManager;
	}

	public static boolean canScrollUp(View view) {
		boolean bRet = true;
		if (view instanceof AbsListView) {
			AbsListView absListView = (AbsListView) view;
			// && binds tighter than ||, so the list is at its top when it is empty, or when the
			// first visible item is position 0 and its top has not moved above the top padding.
			if (absListView.getChildCount() <= 0 || absListView.getFirstVisiblePosition() <= 0 && absListView.getChildAt(0).getTop() >= absListView.getPaddingTop()) {
				bRet = false;
			}
		} else if (view instanceof RecyclerView) {
			final RecyclerView rv = (RecyclerView) view;
			final LinearLayoutManager linearLayoutManager = getLinearLayoutManager(rv);
			if (linearLayoutManager == null) {
				// -1 asks about scrolling toward the top.
				bRet = rv.canScrollVertically(-1);
			} else if (rv.getChildCount() <= 0 || linearLayoutManager.findFirstVisibleItemPosition() <= 0 && rv.getChildAt(0).getTop() >= rv.getPaddingTop()) {
				bRet = false;
			}
		} else if (view instanceof StickyView) {
			final RecyclerView rv = ((StickyView) view).getRecyclerView();
			final LinearLayoutManager linearLayoutManager = getLinearLayoutManager(rv);
			if (linearLayoutManager == null) {
				bRet = rv.canScrollVertically(-1);
			} else if (rv.getChildCount() <= 0 || linearLayoutManager.findFirstVisibleItemPosition() <= 0 && rv.getChildAt(0).getTop() >= rv.getPaddingTop()) {
				bRet = false;
			}
		} else {
			// Any other view is at its top when its scrollY is 0 or less.
			if (view.getScrollY() <= 0) {
				bRet = false;
			}
		}
		return bRet;
	}

	public static boolean canPtrRefresh(PtrFrameLayout frame, View content, View header) {
		// A refresh is allowed exactly when the content cannot scroll up.
		return !ScrollUtils.canScrollUp(content);
	}
}
