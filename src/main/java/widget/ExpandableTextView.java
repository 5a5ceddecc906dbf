/*
 * Switches the text between a line-capped, end-ellipsized state and an unlimited one; toggle flips
 * the flag, and applyState writes it into maxLines and ellipsize.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xg.nine.R;

/**
 * 可展开的文字：收起时最多显示collapsedLines行，末尾省略；toggle()在展开和收起之间切换
 */
public class ExpandableTextView extends TextView {

    private int collapsedLines;
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, defStyle, 0);
        // Falls back to 2 lines when the attribute is absent.
        collapsedLines = a.getInt(R.styleable.ExpandableTextView_collapsedLines, 2);
        a.recycle();
        // Applied at construction so the view starts collapsed before any toggle.
        applyState();
    }

    /**
     * 展开/收起
     */
    public void toggle() {
        expanded = !expanded;
        applyState();
    }

    /**
     * Overwrites maxLines and ellipsize on each call, so values set from outside are lost at the
     * next toggle.
     */
    private void applyState() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
