/*
 * Inflates a layout holding a RecyclerView and, if present, a sticky view, then attaches a
 * ScrollListener that drives the sticky view, the back-to-top button and preloading. State that
 * the listener reads and writes lives in package or protected fields here: direction,
 * previousPosition, scrollThreshold, autoLoad, preloadOffset, loadFooter and loadMoreListener.
 * positionHelper is created only when the view is attached to a window. getScrollOffset estimates
 * the scrolled distance from the first visible row.
 */
package widget.pulltoload;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.xg.nine.R;

import adapter.BaseLoadMoreAdapter;
import common.CommonUtils;
import widget.CircleImageView;
import widget.XgLinearLayoutManager;

public class PullToLoadView extends FrameLayout implements View.OnClickListener {

    /**
     * Null until onAttachedToWindow runs.
     */
    PositionHelper positionHelper;
    BaseLoadMoreAdapter  loadFooter;
    LoadMoreListener loadMoreListener;
    /**
     * Extra items of lead before the end: loading starts once the visible range reaches total - 1
     * - preloadOffset.
     */
    int preloadOffset = 2;
    /**
     * Null means no scroll callback has run since the last scroll state change.
     */
    protected ScrollDirection direction;
    /**
     * First visible adapter position seen at the previous onScrolled; it is compared with the
     * current one to derive direction.
     */
    protected int previousPosition = 0;

    protected View stickyView;

    //预加载
    boolean autoLoad = false;
    /**
     * 默认0，用来触发stickyView第一次显示
     */
    protected int scrollThreshold;
    private RecyclerView recyclerView;
    private int layoutResId;
    private CircleImageView backTopView;


    /**
     * The first styleable attribute selects the layout resource, defaulting to loadview;
     * initStickyView must run after inflation because it looks up child views by id.
     */
    public PullToLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PullToLoadView, defStyleAttr, 0);
        layoutResId = ta.getResourceId(0, R.layout.loadview);//默认是loadview
        //初始化布局
        inflater.inflate(layoutResId, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        initStickyView();
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Creating the helper here captures whatever layout manager was set between construction
        // and attachment.
        positionHelper = PositionHelper.create(recyclerView);
    }

    /**
     * The ScrollListener is added only when the layout contains sticky_root_view, so without it no
     * sticky, back-to-top, direction or preload logic runs.
     */
    private void initStickyView() {
        stickyView = findViewById(R.id.sticky_root_view);
        if (stickyView != null) {
            // Stays hidden until the scroll offset passes scrollThreshold.
            stickyView.setVisibility(GONE);
            //添加滑动事件监听
            ScrollListener scrollListener = new ScrollListener(this);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * 滑动offset
     */
    public int getScrollOffset() {
        //找到一个用作参考的view
        View firstVisibleView;
        int firstVisibleItem = 0;
        //获取本列表视图首个可见条目
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A plain LinearLayoutManager, or any manager other than these two, takes the else branch
        // and yields an offset of 0.
        if (layoutManager instanceof XgLinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            firstVisibleView = ((LinearLayoutManager) layoutManager).findViewByPosition(firstVisibleItem);
        } else if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            firstVisibleView = ((GridLayoutManager) layoutManager).findViewByPosition(firstVisibleItem);
        } else {
            firstVisibleView = null;
        }

        // For item 0 the offset is just -top, so top -30 gives 30. For later items the result is
        // index*height - top + 10dp, so item 3 of height 100 with top -20 gives 320 plus 10dp in
        // px. This assumes all items share one height.
        // No row on screen (e.g. only a collapsed footer) means nothing has scrolled yet.
        if (firstVisibleView == null) return 0;
        // The height of the first visible row stands in for every row above it.
        int itemViewHeight = firstVisibleView.getHeight();
        //计算首个条目被滑动出去的高度+margin，即stickView出现的基准值
        return firstVisibleItem == 0 ? firstVisibleItem * itemViewHeight - firstVisibleView.getTop()
                : firstVisibleItem * itemViewHeight - firstVisibleView.getTop() + CommonUtils.dipToPxContext(getContext(), 10);
    }

    /**
     * 根据state设定返回顶部按钮出现条件
     *
     * @param state {@see RecyclerView}
     */
    final void updateBackTopVisibility(int state) {
        // Only acts once the first visible position is 6 or more; nearer the top the button keeps
        // its current visibility, and INVISIBLE while scrolling keeps its space in the layout.
        if (backTopView != null && positionHelper != null && positionHelper.findFirstVisiblePosition() >= 6) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                backTopView.setVisibility(VISIBLE);
            } else {
                backTopView.setVisibility(INVISIBLE);
            }
        }
    }


    /*-------------------|   处理backTopView回到顶部的事件   |-------------------*/


    @Override
    public void onClick(View v) {
        // Jumps without animation to position 0 and hides the button; it shows again at the next
        // idle state after scrolling past position 6.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (backTopView != null) {
            backTopView.setVisibility(GONE);
        }
    }



}
