/*
 * Grid view meant to sit inside a scroll container: it measures with a huge AT_MOST height, so it
 * reports the full height of all its rows and leaves scrolling to the parent.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 个人中心的九宫格：放在ScrollView中，高度按全部条目展开，不自己滚动
 */
public class SettingGridView extends GridView {

    public SettingGridView(Context context) {
        super(context);
    }

    public SettingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, leaving the mode bits
        // intact.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
