/*
 * Base view for pulling a header down, with subclasses supplying the header, its offset handling
 * and whether pulling is allowed. The constructor reads the screen size from the hosting Activity,
 * creates the header through createHeaderView, optionally inflates zoom and content views from
 * attributes, and adds the header to fill the layout. onInterceptTouchEvent starts a drag once a
 * downward move passes the touch slop and outweighs horizontal motion while canPull holds.
 * onTouchEvent then feeds each move to applyPull, and on release calls resetHeader and
 * onPullReleased. pullEnabled and zoomLocked decide whether either handler does anything.
 */
package widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.xg.nine.R;

/**
 * Pull to Zoom 的基本实现
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout implements
        PullHeader<T> {

    // 用户滑屏的距离，达到系统要求
    private int touchSlop;
    /**
     * The down positions are where the gesture began; the last positions follow the finger.
     * applyPull measures the pull as downY minus lastTouchY.
     */
    private float lastTouchY;
    private float downY;
    private float lastTouchX;
    private float downX;

    private boolean pullEnabled = true;  // 是否可以下拉
    private boolean zoomEnabled = true;
    /**
     * Set once applyPull has run in a drag, so a release resets the header only after an actual
     * pull.
     */
    private boolean isPulling = false;
    private boolean zoomLocked = false;
    /**
     * Shared by both touch handlers: the intercept sets it once the slop is passed, and up or
     * cancel clears it.
     */
    private boolean isDragging = false;

    protected int screenHeight;
    protected int screenWidth;

    protected T headerView;
    protected View zoomView;
    protected View contentView;

    private OnPullListener pullListener;  // 下拉监听事件

    public interface OnPullListener {

        void onPullScroll(int duration);

        void onPullReleased();

    }

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        // The system's minimum distance before a move counts as a scroll.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // getContext() must be an Activity here, or the cast fails during construction.
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(localDisplayMetrics);
        screenHeight = localDisplayMetrics.heightPixels;
        screenWidth = localDisplayMetrics.widthPixels;
        // This runs inside the superclass constructor, before a subclass's field initializers, so
        // createHeaderView cannot rely on the subclass's own initialized fields.
        headerView = createHeaderView(context, attrs); // 抽象方法,由子类实现
        // 从属性文件中读取布局文件
        if (attrs != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // PullToZoomView
            TypedArray pullToZoomViewStyle = getContext().obtainStyledAttributes(
                    attrs, R.styleable.PullToZoomView);
            // contentView
            int contentViewResId = pullToZoomViewStyle.getResourceId(2, 0);
            // Index 2 is the content layout, 0 the zoom layout and 3 the zoom flag. A resource id
            // of 0 means the attribute is absent, so that view stays null. This method adds only
            // the header.
            if (contentViewResId > 0)
                contentView = inflater.inflate(contentViewResId, null, false);
            int zoomViewResId = pullToZoomViewStyle.getResourceId(0, 0);
            if (zoomViewResId > 0)
                zoomView = inflater.inflate(zoomViewResId, null, false);
            zoomEnabled = pullToZoomViewStyle.getBoolean(3, true);
            initAttributes(pullToZoomViewStyle);

            pullToZoomViewStyle.recycle();
        }
        // -1, -1 is MATCH_PARENT for width and height.
        addView(headerView, -1, -1);
    }

    public boolean isPullEnabled() {
        return pullEnabled;
    }

    public boolean isPulling() {
        return isPulling;
    }

    protected abstract T createHeaderView(Context context, AttributeSet attrs);

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public boolean isZoomLocked() {
        return zoomLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When pulling is disabled or zoom is locked, every event passes to the children.
        if (!(isPullEnabled() && !isZoomLocked())) {
            return false;
        }

        final int actionMasked = ev.getAction();

        switch (actionMasked) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.isDragging = false;
                return false;

            case MotionEvent.ACTION_MOVE: {
                // Once dragging, keep intercepting so that every later move goes to onTouchEvent.
                if (this.isDragging) {
                    return true;
                }

                if (canPull()) {

                    final float y = ev.getY(), x = ev.getX();
                    final float diff, oppositeDiff, absDiff;

                    // We need to use the correct values, based on scroll direction
                    diff = y - lastTouchY;
                    oppositeDiff = x - lastTouchX;

                    absDiff = Math.abs(diff);
                    // lastTouchY only changes when a drag starts, so diff is measured from the
                    // down point. Example: slop 8, dy 12 and dx 5 start a drag; dy -12 (upwards)
                    // or dy 6 do not.
                    if (absDiff > touchSlop && absDiff > Math.abs(oppositeDiff)) {

                        if (diff >= 1f) {
                            {
                                if (canPull()) {
                                    this.lastTouchY = y;
                                    this.lastTouchX = x;
                                    this.isDragging = true;
                                }
                            }
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                if (canPull()) {
                    final float y = ev.getY(), x = ev.getX();

                    this.downY = y;
                    this.lastTouchY = y;
                    this.downX = x;
                    this.lastTouchX = x;

                    this.isDragging = false;
                }
                break;
            }
        }

        // Returning the flag means interception begins on the very move that started the drag.
        return this.isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!(isPullEnabled() && !isZoomLocked())) {
            return false;
        }

        // A down event that touches a screen edge is not consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel are consumed only during a drag. resetHeader and onPullReleased
                // run only if applyPull ran.
                if (this.isDragging) {
                    this.isDragging = false;
                    if (isPulling()) {
                        resetHeader();
                        if (pullListener != null)
                            pullListener.onPullReleased();
                        isPulling = false;
                        return true;
                    }
                    return true;
                }
                break;


            case MotionEvent.ACTION_MOVE:
                // Check if we have dragged far enough
                if (this.isDragging) {
                    // Update various positions

                    final float newY = ev.getY(), newX = ev.getX();

                    // Updated before applyPull, which reads lastTouchY.
                    lastTouchY = newY;
                    lastTouchX = newX;

                    applyPull();
                    isPulling = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (canPull()) {
                    this.downY = ev.getY();
                    this.lastTouchY = ev.getY();
                    this.downX = ev.getX();
                    this.lastTouchX = ev.getX();
                    // Consuming the down event when a pull is possible keeps the rest of the
                    // gesture coming to this view if no child took it.
                    return true;
                }
                break;

            default:
                break;

        }
        return false;
    }

    /**
     * Step two, executed onTouch, dragging.
     */
    private void applyPull() {
        final int pullValue;

        // Example: downY 100 and lastTouchY 300 give diff -200, so the offset is -100. Moving
        // above the start point gives a positive diff, which min clamps to 0, so the offset is
        // never positive.
        final float diff = this.downY - this.lastTouchY;
        pullValue = Math.round(Math.min(diff, 0) / 2f);
        setHeaderOffset(pullValue); // set Actual Header Dimensions (match it with the touch)

        if (pullListener != null)
            pullListener.onPullScroll(pullValue);
    }

    /**
     * Receives 0 or a negative offset, half the distance pulled down.
     */
    protected abstract void setHeaderOffset(int offset);  // 设置抽象方法,子类继承实现

    protected abstract void resetHeader();

    /**
     * Checked on down and move; while it is false, no drag starts.
     */
    protected abstract boolean canPull();

}
