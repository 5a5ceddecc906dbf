/*
 * Builds a small vertical product card in code: a square image on top, then a one-line title and a
 * price line. The views are created once in the constructor; afterwards loadImage fills the image
 * through the caller's ImageLoader, and setTitle and setPriceInfo only change the texts.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 优惠券店铺卡片中的一件商品：方形图片、标题和价格(券后价或原价)
 */
public class ListCouponView extends LinearLayout {

    private final ImageView imageView;
    private final TextView titleText;
    private final TextView priceText;

    public ListCouponView(Context context) {
        this(context, null);
    }

    public ListCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        // 4dp in pixels, truncated; at density 2 this is 8px, used around the card and above the
        // title.
        int pad = (int) (4 * density);
        setPadding(pad, pad, pad, pad);

        imageView = new SquareImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setPadding(0, pad, 0, 0);
        addView(titleText);

        priceText = new TextView(context);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        priceText.setGravity(Gravity.LEFT);
        addView(priceText);
    }

    public void loadImage(ImageLoader imageLoader, String url) {
        // false keeps the loader from relying on the view's measured size, which may not be known
        // yet.
        imageLoader.displayImage(url, new ImageViewAware(imageView, false));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * @param isCoupon true 显示券后价(红色)，false 显示原价
     * @param price    已格式化的价格
     */
    public void setPriceInfo(boolean isCoupon, String price) {
        // For example, (true, "9.90") shows "券后 ¥9.90" in red and (false, "9.90") shows "¥9.90" in
        // grey.
        priceText.setText((isCoupon ? "券后 ¥" : "¥") + price);
        priceText.setTextColor(Color.parseColor(isCoupon ? "#ff4a4a" : "#666666"));
    }

    /**
     * 宽高相等的图片
     */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes the measured height equal to the
            // width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
