/*
 * A LinearLayoutManager for list mode that adds one orientation setter which accepts any int.
 */
package widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表模式使用的LinearLayoutManager
 */
public class XgLinearLayoutManager extends LinearLayoutManager {

    public XgLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * @param orientation 0 横向，1 纵向
     */
    public void setListOrientation(int orientation) {
        // Every value except HORIZONTAL, not only 1, falls back to VERTICAL, so setOrientation
        // never gets a value it rejects.
        setOrientation(orientation == HORIZONTAL ? HORIZONTAL : VERTICAL);
    }
}
