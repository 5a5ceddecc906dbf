/*
 * Flow layout that places children left to right and starts a new line when the next child,
 * margins included, would pass the right edge. setTags rebuilds the children as styled TextViews
 * whose clicks report the tag text to the onTagClickListener. onMeasure sizes the layout and
 * onLayout places children by the same wrap rule; both cast to MarginLayoutParams, which the
 * layout-params overrides make sure every child has.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 自动换行的标签布局：一行放不下时换到下一行。用于搜索历史
 */
public class WrapLayout extends ViewGroup {

    /**
     * 按位置回调的标签点击
     */
    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    /**
     * 按标签文字回调的标签点击
     */
    public interface onTagClickListener {
        void onTagClick(String tag);
    }

    private onTagClickListener tagClickListener;

    public WrapLayout(Context context) {
        super(context);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(onTagClickListener listener) {
        this.tagClickListener = listener;
    }

    /**
     * 用文字列表重建标签
     *
     * @param tags     标签文字
     * @param context  用来创建标签
     * @param textSize 文字大小(sp)
     * @param paddingLeft ... paddingBottom 标签内边距(dp)
     * @param marginLeft ... marginBottom 标签外边距(dp)
     */
    public void setTags(List<String> tags, Context context, int textSize,
                        int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                        int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // Old tags are cleared first, so a null list leaves the layout empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            TextView tv = new TextView(context);
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setSingleLine(true);
            tv.setPadding(dp(paddingLeft), dp(paddingTop), dp(paddingRight), dp(paddingBottom));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#f2f2f2"));
            bg.setCornerRadius(dp(3));
            tv.setBackgroundDrawable(bg);
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(marginLeft), dp(marginTop), dp(marginRight), dp(marginBottom));
            // The handler captures the tag text, so the listener gets the text rather than a
            // position.
            tv.setOnClickListener(new TagClick(tag));
            addView(tv, lp);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5, giving 5px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every tag goes on a single line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the full parent spec with no width used, so one tag
            // may be as wide as the whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 keeps at least one tag per line, so a tag wider than maxWidth still
            // gets its own line. Example: maxWidth 300 and tags 120, 120 and 100 wide: the third
            // would make 340, so it wraps, giving usedWidth 240 and two lines.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                // The tag does not fit: it starts the next line.
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY takes the given width; otherwise the widest line plus padding, capped by the
        // limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Measured from this view's own left edge, since children are placed in local coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as onMeasure: x past the left padding means the line already has a child,
            // so an oversize child still gets its own line.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot; w includes them, so the next child starts
            // after this one's right margin.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // addView converts params that fail this check through generateLayoutParams, so the casts
        // in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private class TagClick implements OnClickListener {
        private final String tag;

        TagClick(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            // Clicks made while no listener is set are dropped.
            if (tagClickListener != null) {
                tagClickListener.onTagClick(tag);
            }
        }
    }
}
