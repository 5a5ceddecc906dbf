/*
 * Wraps another RecyclerView adapter so a list of fixed header views comes first, the inner items
 * next and a list of footer views last. getItemViewType and onBindViewHolder map positions by
 * subtracting the header count, and header or footer holders wrap the stored views themselves. An
 * observer registered on the inner adapter in the constructor moves each inner change down by the
 * header count, so this adapter stays in step only through the inner adapter's own notifications.
 */
package widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给任意RecyclerView.Adapter加上头部和底部视图：头部在最前，底部在最后，内部适配器的位置整体后移头部的数量
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header n uses view type HEADER_TYPE + n, footer n FOOTER_TYPE + n, far from the inner types.
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    /**
     * Halving Integer.MIN_VALUE leaves 2^30 header types below the footer range.
     */
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.inner = adapter;
        inner.registerAdapterDataObserver(new InnerObserver());
    }

    public void addHeaderView(View view) {
        // A view already in the list is ignored, so adding the same header twice neither
        // duplicates it nor sends a second insert.
        if (!headers.contains(view)) {
            headers.add(view);
            // The new header sits at headers.size() - 1, ahead of every inner item, which all move
            // down by one.
            notifyItemInserted(headers.size() - 1);
        }
    }

    public void addFooterView(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            // After the add, getItemCount() already counts the new footer, so its position is the
            // last one.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public boolean hasHeader() {
        return !headers.isEmpty();
    }

    public boolean hasFooter() {
        return !footers.isEmpty();
    }

    /**
     * 列表前面是否有头部(下拉区域的导航栏)，有则内部条目的位置要后移
     */
    public boolean isRefreshable() {
        return hasHeader();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 inner items and 1 footer: position 1 gives HEADER_TYPE + 1,
        // position 4 gives the inner type of item 2, position 7 gives FOOTER_TYPE + 0.
        if (position < headers.size()) {
            return HEADER_TYPE + position;
        }
        int innerCount = inner.getItemCount();
        int innerPos = position - headers.size();
        if (innerPos < innerCount) {
            return inner.getItemViewType(innerPos);
        }
        return FOOTER_TYPE + (innerPos - innerCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types inside the current header or footer range are built here; any other type goes
        // to the inner adapter with its own parent.
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
            return new FixedHolder(detach(headers.get(viewType - HEADER_TYPE)));
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size()) {
            return new FixedHolder(detach(footers.get(viewType - FOOTER_TYPE)));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed holders already show their stored view and have nothing to bind.
        if (holder instanceof FixedHolder) {
            return;
        }
        // Only inner holders reach here; with 2 headers, position 4 binds inner item 2.
        inner.onBindViewHolder(holder, position - headers.size());
    }

    private static View detach(View view) {
        // A header view can be handed out again after its holder was dropped; it may have only
        // one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Views created without layout params get full-width, wrap-height RecyclerView params so
        // the list can lay them out.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 内部适配器的变化换算成本适配器的位置
     */
    private class InnerObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // With 2 headers, inner items 0 to 2 changing become positions 2 to 4.
            notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    }
}
