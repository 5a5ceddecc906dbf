/*
 * Coupon tile built in code: a red outlined rounded box with the reduction amount, the usage
 * condition and a hidden "已抢光" label. setReducePrice and setCondition fill the texts, and
 * setSoldOut turns texts and outline grey and shows the label. No method in the class restores the
 * active colors, so once sold out the tile stays grey.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 店铺页的一张优惠券：上面是减免金额，下面是使用条件；抢光后变灰并显示"已抢光"
 */
public class ShopCouponView extends LinearLayout {

    private static final int COLOR_ACTIVE = Color.parseColor("#ff4a4a");
    private static final int COLOR_SOLD_OUT = Color.parseColor("#bbbbbb");

    private final TextView priceText;
    private final TextView conditionText;
    private final TextView soldOutText;
    private final GradientDrawable background = new GradientDrawable();

    public ShopCouponView(Context context) {
        this(context, null);
    }

    public ShopCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * density);
        // Horizontal padding is twice the vertical one: at density 2, 32px left and right and 16px
        // top and bottom.
        setPadding(pad * 2, pad, pad * 2, pad);
        background.setCornerRadius(4 * density);
        // The outline is one dp truncated to whole pixels, e.g. 1px at density 1.5.
        background.setStroke((int) density, COLOR_ACTIVE);
        setBackgroundDrawable(background);

        priceText = new TextView(context);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        priceText.setTextColor(COLOR_ACTIVE);
        addView(priceText);

        conditionText = new TextView(context);
        conditionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        conditionText.setTextColor(COLOR_ACTIVE);
        addView(conditionText);

        soldOutText = new TextView(context);
        soldOutText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        soldOutText.setTextColor(COLOR_SOLD_OUT);
        soldOutText.setText("已抢光");
        soldOutText.setVisibility(GONE);
        addView(soldOutText);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A right margin of 8dp spaces tiles in a row; a parent that adds the tile with other
        // params replaces these.
        lp.rightMargin = pad;
        setLayoutParams(lp);
    }

    /**
     * @param price 减免金额(元)
     */
    public void setReducePrice(String price) {
        // Only "¥" is prefixed; the amount shows as given, so "10" becomes "¥10".
        priceText.setText("¥" + price);
    }

    /**
     * @param condition 使用条件，例如"满99元可用"
     */
    public void setCondition(String condition) {
        conditionText.setText(condition);
    }

    /**
     * 已抢光：变灰并显示"已抢光"
     */
    public void setSoldOut() {
        priceText.setTextColor(COLOR_SOLD_OUT);
        conditionText.setTextColor(COLOR_SOLD_OUT);
        background.setStroke((int) getResources().getDisplayMetrics().density, COLOR_SOLD_OUT);
        soldOutText.setVisibility(VISIBLE);
    }
}
