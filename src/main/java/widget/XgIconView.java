package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图标控件的基类，子类在构造后设置defaultIcon，没有图片时显示该默认图标
 */
public class XgIconView extends ImageView {

    // 默认图标，0表示没有
    protected int defaultIcon = 0;

    public XgIconView(Context context) {
        super(context);
    }

    public XgIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XgIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subclasses assign defaultIcon after super() returns, so it is applied here, once the
        // view is attached and still has no image.
        if (getDrawable() == null && defaultIcon != 0) {
            setImageResource(defaultIcon);
        }
    }
}
