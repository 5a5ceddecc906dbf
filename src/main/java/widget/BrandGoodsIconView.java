/*
 * An XgIconView whose defaultIcon is R.drawable.brand_goods_default in each of its three
 * constructors, including the one that takes only a Context; each constructor sets it after super
 * has returned.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xg.nine.R;

/**
 * 品牌商品的图标
 */
public class BrandGoodsIconView extends XgIconView {
    public BrandGoodsIconView(Context context) {
        super(context);
        defaultIcon = R.drawable.brand_goods_default;
    }

    public BrandGoodsIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultIcon = R.drawable.brand_goods_default;
    }

    public BrandGoodsIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultIcon = R.drawable.brand_goods_default;
    }

}
