/*
 * Scroller whose two startScroll overloads both ignore any duration asked for and always run for
 * the duration field, 800 ms, so every page slide takes the same time whatever its distance.
 */
package widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 替换ViewPager的Scroller，使自动翻页的滑动时间固定，翻页更平缓
 */
public class SpeedScroller extends Scroller {

    // 每次翻页滑动的时间(毫秒)
    private int duration = 800;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
