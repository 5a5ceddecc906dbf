/*
 * List view built on PullToLoadView that finds its XgRecyclerView by id, shows or hides a sticky
 * bar held by the base class and forwards scroll events to a StateListener. setStickyOffset stores
 * the threshold in the base's scrollThreshold, and setSticky changes visibility only when that bar
 * exists. Scroll callbacks report whether the list is moving and which adapter position is last
 * visible.
 */
package widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.xg.nine.R;

import app.callback.StateListener;
import widget.pulltoload.PullToLoadView;

/**
 * 带吸顶排序栏的列表(布局loadview)：列表滑过头部中排序栏的位置(setStickyOffset)后显示吸顶排序栏；
 * 滑动状态和最后可见位置报告给StateListener
 */
public class StickyView extends PullToLoadView {

    public StickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XgRecyclerView getRecyclerView() {
        // Looked up by id on every call, not cached.
        return (XgRecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * @param offset 头部中排序栏的top，列表滑过它时显示吸顶排序栏
     */
    public void setStickyOffset(int offset) {
        scrollThreshold = offset;
    }

    /**
     * 显示或隐藏吸顶排序栏
     */
    public void setSticky(boolean sticky) {
        if (stickyView != null) {
            stickyView.setVisibility(sticky ? VISIBLE : GONE);
        }
    }

    public void setStateListener(StateListener listener) {
        // Each call adds another listener; earlier ones stay registered and keep reporting.
        getRecyclerView().addOnScrollListener(new StateScrollListener(listener));
    }

    private static class StateScrollListener extends RecyclerView.OnScrollListener {
        private final StateListener listener;

        StateScrollListener(StateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // true while the list moves: the host shows the position badge; false when it comes
            // to rest: the host shows its back-to-top button instead (MainActivity.onToggle).
            if (listener != null) {
                listener.onToggle(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            RecyclerView.LayoutManager manager = view.getLayoutManager();
            // Grid managers pass this check because GridLayoutManager extends LinearLayoutManager;
            // other managers get no index updates.
            if (listener != null && manager instanceof LinearLayoutManager) {
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                // NO_POSITION comes when nothing is laid out, as in an empty list, and is not
                // reported.
                if (last != RecyclerView.NO_POSITION) {
                    listener.onIndexChanged(last);
                }
            }
        }
    }
}
