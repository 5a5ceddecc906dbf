/*
 * Sizes shop-list grid cells for the activity's GridLayoutManager. The header, a trailing footer
 * and view type 19 get the full span count; everything else gets one column.
 */
package entryView.list;

import android.support.v7.widget.GridLayoutManager;

class ShopListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ShopListActivity activity;

    ShopListSpanSizeLookup(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // header, footer and items of view type 19 take the whole row
        return position == 0 && activity.shopAdapter.getHeaderLayoutCount() > 0 ||
                position == activity.shopAdapter.getItemCount() - 1 &&
                        activity.shopAdapter.getFooterLayoutCount() > 0 ||
                activity.shopAdapter.getItemViewType(position) == 19 ?
                activity.gridLayoutManager.getSpanCount() : 1;
    }
}
