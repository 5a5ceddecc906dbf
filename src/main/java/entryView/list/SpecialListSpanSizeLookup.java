/*
 * Sets grid span sizes for SpecialListActivity. The header, the last position (whether or not a
 * footer exists) and type-19 items span the whole row.
 */
package entryView.list;

import android.support.v7.widget.GridLayoutManager;

class SpecialListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SpecialListActivity activity;

    SpecialListSpanSizeLookup(SpecialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // header, last item and items of view type 19 take the whole row
        return position == 0 && activity.specialAdapter.getHeaderLayoutCount() > 0 ||
                position == activity.specialAdapter.getItemCount() - 1 ||
                activity.specialAdapter.getItemViewType(position) == 19 ?
                activity.gridLayoutManager.getSpanCount() : 1;
    }
}
