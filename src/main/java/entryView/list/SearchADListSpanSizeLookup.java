/*
 * Gives the activity's GridLayoutManager a span size per adapter position. A header at position 0
 * and the last position get the full row.
 */
package entryView.list;

import android.support.v7.widget.GridLayoutManager;

class SearchADListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchADListActivity activity;

    SearchADListSpanSizeLookup(SearchADListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // With span count 3 and no header, only position getItemCount() - 1 returns 3. Every other
        // position returns 1.
        return position == 0 && activity.adapter.getHeaderLayoutCount() > 0 ||
                position == activity.adapter.getItemCount() - 1 ?
                activity.gridLayoutManager.getSpanCount() : 1;
    }
}
