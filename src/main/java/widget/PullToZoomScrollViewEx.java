/*
 * Pull-to-zoom scroll view: its ScrollListener holds a vertical container whose first child is a
 * header frame, with the zoom view beneath the header view, followed by the content view. The base
 * constructor builds the scroll view through createHeaderView and reads attributes through
 * initAttributes; this constructor then places whatever they produced. setHeaderOffset stretches
 * the header frame and scales the zoom view, resetHeader returns both to rest, and canPull allows
 * a pull only at the top. Scroll positions go out to a ZoomHeaderListener set on the
 * ScrollListener.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉放大的ScrollView：顶部是缩放图(zoomView)上叠头部(headerView)，其下是内容(contentView)。
 * 在顶部下拉时头部区域随手指变高，缩放图随之放大，松手后复原
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<PullToZoomScrollViewEx.ScrollListener> {

    /**
     * 滚动回调，用于随滚动改变标题栏
     */
    public interface ZoomHeaderListener {
        void onScrollChanged(ScrollListener scrollListener, int l, int t, int oldl, int oldt);
    }

    /**
     * 可以设置滚动回调的视图，getContentView()返回它
     */
    public interface ZoomHeaderHolder {
        void setListener(ZoomHeaderListener listener);
    }

    /**
     * 内部的ScrollView，滚动时回调ZoomHeaderListener
     */
    public static class ScrollListener extends ScrollView implements ZoomHeaderHolder {

        private ZoomHeaderListener listener;

        public ScrollListener(Context context) {
            super(context);
        }

        @Override
        public void setListener(ZoomHeaderListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (listener != null) {
                // Called only when a listener is set; it receives this scroll view and the new and
                // old scroll offsets.
                listener.onScrollChanged(this, l, t, oldl, oldt);
            }
        }
    }

    private LinearLayout rootContainer;
    private FrameLayout headerContainer;
    // The fields below have no initializers: the base constructor fills them through
    // createHeaderView and initAttributes before this class's initializers would run.
    private View topView;
    // Height of the header area at rest, taken from the first layout.
    private int headerHeight;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The base reads the attributes before this constructor body runs; whatever it found is
        // placed now.
        if (zoomView != null) {
            // Going through the setters puts each view into the containers built by
            // createHeaderView.
            setZoomView(zoomView);
        }
        if (topView != null) {
            // topView is cleared first so setHeaderView does not try to remove a view that was
            // never added to headerContainer.
            View fromAttrs = topView;
            topView = null;
            setHeaderView(fromAttrs);
        }
        if (contentView != null) {
            setScrollContentView(contentView);
        }
    }

    @Override
    protected ScrollListener createHeaderView(Context context, AttributeSet attrs) {
        ScrollListener scrollView = new ScrollListener(context);
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        // The header frame is added before anything else, so content views added later always
        // follow it.
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(rootContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    public void initAttributes(TypedArray a) {
        int headerViewResId = a.getResourceId(1, 0);
        // Only a nonzero resource id is inflated; the view is held in topView without a parent
        // until the constructor places it.
        if (headerViewResId > 0) {
            topView = LayoutInflater.from(getContext()).inflate(headerViewResId, null, false);
        }
    }

    /**
     * 返回内部的ScrollView
     */
    @Override
    public ScrollListener getContentView() {
        return headerView;
    }

    public void setHeaderView(View view) {
        if (view == null) {
            return;
        }
        // Replacing a header removes the previous one, so the frame holds one header besides the
        // zoom view.
        if (topView != null) {
            headerContainer.removeView(topView);
        }
        topView = view;
        headerContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View view) {
        if (view == null) {
            return;
        }
        // The parent check leaves a previous zoom view alone if it now lives elsewhere.
        if (zoomView != null && zoomView.getParent() == headerContainer) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        // The zoom picture lies under the header and fills the header area.
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View view) {
        if (view == null) {
            return;
        }
        if (contentView != null && contentView.getParent() == rootContainer) {
            rootContainer.removeView(contentView);
        }
        contentView = view;
        rootContainer.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Taken from the first layout where the frame has a nonzero height; later stretched
        // heights never overwrite it, since the value is no longer 0.
        if (headerHeight == 0 && headerContainer != null) {
            headerHeight = headerContainer.getHeight();
        }
    }

    @Override
    protected void setHeaderOffset(int offset) {
        // Before the rest height is known, offsets are ignored.
        if (headerHeight <= 0) {
            return;
        }
        // offset is 0 or negative: the header grows by its size.
        int height = headerHeight - offset;
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
        if (zoomView != null && isZoomEnabled()) {
            // Example: rest height 300 and offset -60 give a 360px frame and a scale of 1.2; with
            // the pivot at top center the zoom view grows downward and to both sides.
            float scale = (float) height / headerHeight;
            zoomView.setPivotY(0);
            zoomView.setPivotX(zoomView.getWidth() / 2f);
            zoomView.setScaleX(scale);
            zoomView.setScaleY(scale);
        }
    }

    @Override
    protected void resetHeader() {
        if (headerHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // WRAP_CONTENT rather than headerHeight lets the frame follow its children's size again.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headerContainer.setLayoutParams(lp);
        // Scale is reset whether or not zoom is enabled.
        if (zoomView != null) {
            zoomView.setScaleX(1f);
            zoomView.setScaleY(1f);
        }
    }

    @Override
    protected boolean canPull() {
        // Pulling starts only at the top of the scroll view.
        return headerView.getScrollY() == 0;
    }
}
