/*
 * An XgIconView whose defaultIcon is R.drawable.brand_goods_default; both constructors assign it
 * only after the superclass constructor has returned.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xg.nine.R;

/**
 * 应用广告的图标
 */
public class AdIconView extends XgIconView {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultIcon = R.drawable.brand_goods_default;
    }

    public AdIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultIcon = R.drawable.brand_goods_default;
    }

}
