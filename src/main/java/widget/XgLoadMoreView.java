/*
 * Footer view for the adapter library's load-more feature. Its layout holds one view for each of
 * the loading, failed and no-more-data states. Each bind also writes a caller-set text into the
 * no-more-data view.
 */
package widget;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.xg.nine.R;

/**
 * 列表加载更多的底部视图，没有更多数据时显示setLoadEndText设置的文字
 */
public class XgLoadMoreView extends LoadMoreView {

    /**
     * Defaults to an empty string, not null, so the bind below never passes null to setText.
     */
    private CharSequence loadEndText = "";

    public void setLoadEndText(CharSequence text) {
        this.loadEndText = text;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        // Runs after super.convert, so the library has already switched the state views. setText
        // requires xg_load_more_end to be a TextView. The text is written again on every bind, so
        // a later setLoadEndText shows on the next bind.
        holder.setText(R.id.xg_load_more_end, loadEndText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xg_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.xg_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.xg_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.xg_load_more_end;
    }
}
