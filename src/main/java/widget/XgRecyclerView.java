/*
 * A RecyclerView that reports scroll positions to two optional listeners through one scroll
 * listener, which it adds only when needed. The firstPosition field remembers the last
 * first-visible position it reported, so the position callback fires only when that value changes.
 * The last-visible callback fires on every scroll event. Setting either listener turns tracking
 * on. switchLayoutManager swaps between linear and grid managers and keeps the first visible item,
 * and release detaches the listeners and the adapter when the page closes.
 */
package widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that can report the first visible position and the last completely visible
 * position while scrolling, and switch layout managers without losing the position.
 */
public class XgRecyclerView extends RecyclerView {

    /**
     * 最后一个完全可见的条目变化时回调，用于判断是否加载更多
     */
    public interface OnLastVisibleListener {
        void onLastVisible(int lastCompletelyVisiblePosition);
    }

    /**
     * 首个可见条目变化时回调
     */
    public interface OnPositionChangeListener {
        void onPositionChange(int position);
    }

    private OnLastVisibleListener lastVisibleListener;
    private OnPositionChangeListener positionChangeListener;
    private OnScrollListener positionScrollListener;
    /**
     * -1 is RecyclerView.NO_POSITION, so the first scroll that finds a real first item reports it.
     * This field is not reset when tracking is turned off and on again, so an unchanged position
     * is not reported again after that.
     */
    private int firstPosition = -1;

    public XgRecyclerView(Context context) {
        super(context);
    }

    public XgRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XgRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否监听滑动位置；关闭后两个位置回调都不再触发
     */
    public void setScrollListenEnabled(boolean enabled) {
        // Both branches check the field, so repeated calls with the same flag neither add a
        // duplicate listener nor remove one twice. Disabling keeps the two callback references, so
        // enabling again resumes them.
        if (enabled && positionScrollListener == null) {
            positionScrollListener = new PositionScrollListener();
            addOnScrollListener(positionScrollListener);
        } else if (!enabled && positionScrollListener != null) {
            removeOnScrollListener(positionScrollListener);
            positionScrollListener = null;
        }
    }

    /**
     * 设置监听器的同时打开滑动位置监听
     */
    public void setOnLastVisibleListener(OnLastVisibleListener listener) {
        this.lastVisibleListener = listener;
        // Tracking is enabled even when null is passed; the scroll handler checks each callback
        // for null.
        setScrollListenEnabled(true);
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.positionChangeListener = listener;
        setScrollListenEnabled(true);
    }

    public void initLayoutManager(LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    /**
     * 切换列表/网格布局，保持首个可见条目的位置
     */
    public void switchLayoutManager(LayoutManager layoutManager) {
        // Read before the swap, because the new manager has not laid out any children yet.
        int position = findFirstPosition();
        setLayoutManager(layoutManager);
        // Position 0 and NO_POSITION (-1) both skip the scroll, because a new manager starts at
        // the top anyway. For example, with item 12 first in list mode, the grid scrolls to item
        // 12.
        if (position > 0) {
            scrollToPosition(position);
        }
    }

    public void bindAdapter(Adapter adapter) {
        setAdapter(adapter);
    }

    public void moveToPosition(int position) {
        scrollToPosition(position);
    }

    /**
     * 页面销毁时释放监听器和适配器
     */
    public void release() {
        // Removes every scroll listener on this view, including any added by other code, not just
        // the position listener.
        clearOnScrollListeners();
        // Cleared so that a later setScrollListenEnabled(true) creates and adds a new listener
        // instead of assuming one is attached.
        positionScrollListener = null;
        lastVisibleListener = null;
        positionChangeListener = null;
        setAdapter(null);
    }

    private int findFirstPosition() {
        LayoutManager manager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so both modes are covered.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        // Any manager that is not a LinearLayoutManager gives NO_POSITION, which makes
        // switchLayoutManager skip the scroll.
        return NO_POSITION;
    }

    private class PositionScrollListener extends OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LayoutManager manager = getLayoutManager();
            if (!(manager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            int first = linear.findFirstVisibleItemPosition();
            // For example, scrolling within item 3 reports nothing, and moving to item 4 reports
            // 4. The field is updated even when no position listener is set.
            if (first != firstPosition) {
                firstPosition = first;
                if (positionChangeListener != null) {
                    positionChangeListener.onPositionChange(first);
                }
            }
            if (lastVisibleListener != null) {
                // Called on every scroll event, even when the value is unchanged. The value can be
                // NO_POSITION when no item is fully visible.
                lastVisibleListener.onLastVisible(linear.findLastCompletelyVisibleItemPosition());
            }
        }
    }
}
