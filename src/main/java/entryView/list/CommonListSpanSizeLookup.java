/*
 * Tells the activity's GridLayoutManager how many columns each adapter position spans. The header
 * row and the last position fill a full row.
 */
package entryView.list;

import android.support.v7.widget.GridLayoutManager;

class CommonListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CommonListActivity activity;

    CommonListSpanSizeLookup(CommonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // With span count 2 and 10 positions including a header, positions 0 and 9 return 2 and
        // the rest return 1.
        return position == 0 && activity.adapter.getHeaderLayoutCount() > 0 ||
                position == activity.adapter.getItemCount() - 1 ?
                activity.gridLayoutManager.getSpanCount() : 1;
    }
}
