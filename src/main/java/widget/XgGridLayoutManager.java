/*
 * GridLayoutManager with a public method that installs a SpanSizeLookup, so callers choose how
 * many columns each item spans.
 */
package widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格模式使用的GridLayoutManager
 */
public class XgGridLayoutManager extends GridLayoutManager {

    public XgGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 设置每个条目占的列数
     */
    public void applySpanSizeLookup(SpanSizeLookup lookup) {
        setSpanSizeLookup(lookup);
    }
}
