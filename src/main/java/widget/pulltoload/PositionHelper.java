/*
 * Maps a RecyclerView's attached child views to adapter positions by checking which children
 * overlap the padded viewport along the scroll axis. The layout manager is read once, at
 * construction, so a manager set on the RecyclerView afterwards is not seen. The first and last
 * visible position lookups both run the same scan through findVisibleView, forward or backward,
 * and accept any child that is even partly on screen.
 */
package widget.pulltoload;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PositionHelper {
    final RecyclerView.LayoutManager layoutManager;
    final RecyclerView recyclerView;

    PositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Only getItemCount guards against a null manager; the other methods call it directly.
        layoutManager = recyclerView.getLayoutManager();
    }

    public static PositionHelper create(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }
        return new PositionHelper(recyclerView);
    }

    public int getItemCount() {
        return layoutManager == null ? 0 : layoutManager.getItemCount();
    }

    public int findFirstVisiblePosition() {
        // Scans child indices upward from 0 and returns -1 when no child overlaps the viewport,
        // for example when there are no children.
        View child = findVisibleView(0, layoutManager.getChildCount(), false, true);
        return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
    }

    public int findLastVisiblePosition() {
        // Scans from the last child down to index 0, since toIndex -1 is exclusive.
        View child = findVisibleView(layoutManager.getChildCount() - 1, -1, false, true);
        return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
    }

    /**
     * Returns the first child in scan order that overlaps the viewport; when completelyVisible is
     * set it returns the first fully contained child instead, else the first partial one if
     * acceptPartiallyVisible is set, else null.
     */
    public View findVisibleView(int fromIndex, int toIndex, boolean completelyVisible,
                                boolean acceptPartiallyVisible) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        // Sets the step direction, so fromIndex 4 and toIndex -1 visit children 4, 3, 2, 1 and 0.
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // The overlap test is strict, so with a viewport of 0..1000 a child at 1000..1100 does
            // not count, while one at 950..1100 counts only as partly visible.
            if (childStart < end && childEnd > start) {
                if (completelyVisible) {
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        // Only the earliest partial child is kept, so a later fully visible child
                        // still wins.
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        return partiallyVisible;
    }
}
