/*
 * Gives the header at position 0, when the adapter has one, and the last item the whole grid row;
 * every other item takes one span.
 */
package entryView;

import android.support.v7.widget.GridLayoutManager;

class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    SearchActivity activity;
    @Override
    public int getSpanSize(int i1) {
        boolean flag = false;
        boolean flag1;
        if (i1 == 0 && activity.adapter.getHeaderLayoutCount() > 0)
            flag1 = true;
        else
            flag1 = false;
        // With 2 spans and 10 items, position 9 is last and gets 2 spans.
        if (i1 == activity.adapter.getItemCount() - 1)
            flag = true;
        if (!flag1 && !flag)
            return 1;
        else
            return activity.gridLayoutManager.getSpanCount();
    }
    SearchSpanSizeLookup(SearchActivity activity) {
        this.activity = activity;
    }
}
