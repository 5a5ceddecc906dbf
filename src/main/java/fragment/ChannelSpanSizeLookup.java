package fragment;

import android.support.v7.widget.GridLayoutManager;

class ChannelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ChannelFragment fragment;

    ChannelSpanSizeLookup(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int i = 1;
        int isHeader = position == 0 && this.fragment.wrapperAdapter.hasHeader() ? 1 : 0;
        int isLast = position == this.fragment.wrapperAdapter.getItemCount() - 1 && this.fragment.wrapperAdapter.hasFooter() ? 1 : 0;
        boolean isVideo = this.fragment.adapter.d();
        // Returns gridLayoutManager.c() for the last item when wrapperAdapter.c() holds and for a
        // header at 0 in video mode.
        if (isLast == 0 && (isHeader == 0 || !isVideo)) {
            // With adapter.e(), position 1 in video mode or 0 otherwise also gets c(); all other
            // items get one span.
            if (this.fragment.adapter.e() && position == 1 && isVideo) {
                i = this.fragment.gridLayoutManager.getSpanCount();
            } else if (this.fragment.adapter.e() && position == 0 && !isVideo) {
                i = this.fragment.gridLayoutManager.getSpanCount();
            }
        } else {
            i = this.fragment.gridLayoutManager.getSpanCount();
        }
        return i;
    }
}
