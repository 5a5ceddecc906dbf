/*
 * A ViewPager that moves to the next or previous page on a timer and pauses while it is being
 * touched. start posts message 0 to a Handler; each time that message is handled, the pager
 * advances and posts the message again after interval, until stop removes it. onTouchEvent stops a
 * running cycle when a finger goes down and restarts it when the finger lifts. dispatchTouchEvent
 * treats a lift within 5 px of the down point as a page tap and reports it to ItemClickListener,
 * reports drag lock and unlock to TouchStateListener, and asks the parent not to intercept. The
 * internal scroller is swapped for a SpeedScroller through reflection.
 */
package widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/** 自动滚动的ViewPager */
@SuppressLint("RtlHardcoded")
public class AutoScrollViewPager extends ViewPager {
    
    /** 用于接收ViewPager页项被点击的事件 */
    public interface ItemClickListener {
        /**
         * pageView is the pager itself and pageIndex is getCurrentItem() at the moment of the tap.
         */
        void onItemClick(View pageView, int pageIndex);
    }

    /** 用于接收ViewPager在滑动与静止时的状态改变 */
    public interface TouchStateListener {
        /**
         * locked is true on every ACTION_MOVE, and false on ACTION_UP and on some ACTION_CANCEL
         * events.
         */
        void onTouchStateChanged(boolean locked);
    }
    
    /** 消息处理器：负责更新UI */
    private class ScrollHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only message handled. Rescheduling after each scroll keeps the
            // cycle going until stop removes the pending message.
            switch (msg.what) {
            case 0:
                scrollNext();
                scheduleNext(interval);
                break;
            }
        }
    }
    
    ItemClickListener itemClickListener;
    TouchStateListener touchStateListener;
    float pageOffset = 0f;
    
    /**
     * Delay in milliseconds before the first advance after start, and between each later advance.
     */
    private long interval = 1500L;
    // 0 向左滚动，其他值向右滚动
    private int direction = 1;
    /**
     * When false, scrollNext stays on the first or last page, but the timer keeps firing.
     */
    private boolean loop = true;
    private boolean autoScrollEnabled = true;
    private boolean smoothScroll = true;
    private boolean running = false;
    /**
     * Set only when a touch stops a running cycle, so lifting the finger restarts auto-scroll only
     * if it was running before.
     */
    private boolean resumeAfterTouch = false;
    /**
     * Stays null if the reflection in replaceScroller fails.
     */
    private SpeedScroller scroller = null;
    private Handler scrollHandler;
    private boolean touching = false;
    
    float touchSlop = 5.0f;
    private float downTouchX, downTouchY, lastTouchX;
    private float unusedOffsetX = 0f, unusedOffsetY = 0f;
    private int unusedIndex = 0;
    
    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    /** 初始化 */
    private void init() {
        // 创建消息处理器，用于在主线程向UI线程发消息
        scrollHandler = new ScrollHandler();
        replaceScroller();
    }

    /** 启动自动滚动 */
    public void start() {
        running = true;
        // Calling start twice does not queue two messages, because scheduleNext removes any
        // pending message first.
        scheduleNext(interval);
    }

    /** 停止自动滚动 */
    public void stop() {
        running = false;
        scrollHandler.removeMessages(0);
    }
    
    /** 在一定时间后滚动 */
    private void scheduleNext(long delayInMillis) {
        scrollHandler.removeMessages(0);
        scrollHandler.sendEmptyMessageDelayed(0, delayInMillis);
    }

    /**
     * 反射替换ViewPager的Scroller，用于控制ViewPager的滑动效果
     */
    private void replaceScroller() {
        try {
            // Reads the private mScroller field and the static sInterpolator field of ViewPager,
            // which is why get(null) is used. If either field is missing or inaccessible, the
            // exception is printed and ViewPager keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class
                    .getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new SpeedScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /** 滚动到下一个页面 */
    public void scrollNext() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        if (adapter != null) {
            int count = adapter.getCount();
            // With no adapter, or with one page or fewer, nothing moves, but the handler still
            // reschedules itself.
            if (count > 1) {
                // Example with 5 pages and direction 1: from page 4, newItem is 5, equal to count,
                // so the pager wraps to page 0. With direction 0, page 0 gives -1 and wraps to
                // page 4. Steps in the middle are always animated, whatever smoothScroll is.
                int newItem = direction == 0 ? currentItem - 1 : currentItem + 1;
                if (newItem < 0) {
                    if (loop) {
                        setCurrentItem(count - 1, smoothScroll);
                    }
                } else if (newItem == count) {
                    if (loop) {
                        setCurrentItem(0, smoothScroll);
                    }
                } else {
                    setCurrentItem(newItem, true);
                }
            }
        }
    }
    
    /** 自动滚动Pager被手指触摸后，需要停止轮播，抬起后再开始。 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() keeps the pointer index bits, so multi-touch actions such as a second finger
        // going down match none of these branches and leave touching unchanged.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN){
            touching = true;
        } else if (action == MotionEvent.ACTION_MOVE){
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
            touching = false;
        }
        if (autoScrollEnabled) {
            if (touching) {
                if (running) {
                    resumeAfterTouch = true;
                    stop();
                }
            } else if (resumeAfterTouch) {
                resumeAfterTouch = false;
                start();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("XG", "XG---AutoViewPager,onInterceptTouchEvent");
        boolean result = super.onInterceptTouchEvent(ev);
        return result;
    }
    
    /** 通知itemClickListener该页项被点击了。相当于子视图的OnClickListener */
    public void notifyItemClick(View itemView, int index) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, index);
        }
    }
    
    /** 
     * 向全屏父视图发送锁定/解锁事件。
     * @param lock 传入true请求锁定，传入false请求解锁。
     */
    public void setTouchLocked(boolean lock) {
        if (touchStateListener != null) {
            touchStateListener.onTouchStateChanged(lock);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean consumed = false;
        float touchX = ev.getX();
        float touchY = ev.getY();

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            // The down point is kept for the tap distance test on ACTION_UP, and lastTouchX for
            // the horizontal check on ACTION_CANCEL.
            downTouchX = touchX;
            downTouchY = touchY;
            lastTouchX = touchX;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            setTouchLocked(true);
            break;
        }
        case MotionEvent.ACTION_UP: {
            setTouchLocked(false);
                /* 如果手指抬起前的运动路径长度小于5像素，则为点击事件，通知监听器响应 */
            if (PointF.length(ev.getX() - downTouchX, ev.getY() - downTouchY) < 5.0f) {
                notifyItemClick(this, getCurrentItem());
                // A copy of the event set to ACTION_CANCEL goes to ViewPager instead of the real
                // up event, so the gesture ends without a page change; the copy is recycled, and
                // returning here skips the parent request below.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL: {    
            // lastTouchX is only updated on ACTION_DOWN, so this checks horizontal travel since
            // the down point: more than 5 px either way, with more than one child, unlocks.
            if (getChildCount() > 1)
                if (touchX - lastTouchX > 5.0f || touchX - lastTouchX < -5.0f) {
                    setTouchLocked(false);
                    if (getCurrentItem() == 0 || getCurrentItem() == getAdapter().getCount() - 1) {
                        setTouchLocked(false);
                    }
                }
            break;
        }
        }

        // Sent with every event other than a tap, so ancestor views do not take the drag away from
        // the pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        consumed = super.dispatchTouchEvent(ev);
        return consumed;

    }
    
}
