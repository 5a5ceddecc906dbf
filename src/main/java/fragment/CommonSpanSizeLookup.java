package fragment;

import android.support.v7.widget.GridLayoutManager;

class CommonSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CommonFragment fragment;

    CommonSpanSizeLookup(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int i = 1;
        // A header at position 0 and the last item both get gridLayoutManager.getSpanCount(); every other
        // item gets one span.
        int isHeader = position == 0 ? this.fragment.mAdapter.getHeaderLayoutCount() > 0 ? 1 : 0 : 0;
        if (position == this.fragment.mAdapter.getItemCount() - 1) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0 || isHeader != 0) {
            return this.fragment.gridLayoutManager.getSpanCount();
        }
        return 1;
    }
}
