/*
 * A WebView that passes its protected onScrollChanged callback to one optional listener after the
 * platform's own handling. The arguments keep their order: current horizontal and vertical scroll
 * first, then the previous ones.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可以监听滚动的WebView
 */
public class XgWebView extends WebView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    private OnScrollChangedListener scrollListener;

    public XgWebView(Context context) {
        super(context);
    }

    public XgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XgWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only one listener is held, so setting a new one replaces the old one, and setting null
        // stops forwarding.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
