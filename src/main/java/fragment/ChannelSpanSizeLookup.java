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
        boolean isVideo = this.fragment.adapter.hasHeader();
        // Returns the full span count for the last item when the wrapper has a footer and for a
        // header at 0 when the adapter shows one.
        if (isLast == 0 && (isHeader == 0 || !isVideo)) {
            // With a navigation tip, position 1 (after a header) or 0 otherwise also gets the full
            // span; all other items get one span.
            if (this.fragment.adapter.hasNavigateTip() && position == 1 && isVideo) {
                i = this.fragment.gridLayoutManager.getSpanCount();
            } else if (this.fragment.adapter.hasNavigateTip() && position == 0 && !isVideo) {
                i = this.fragment.gridLayoutManager.getSpanCount();
            }
        } else {
            i = this.fragment.gridLayoutManager.getSpanCount();
        }
        return i;
    }
}
