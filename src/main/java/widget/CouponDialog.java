/*
 * Builds its content in code: a white rounded vertical card with a × close text, the coupon
 * amount, the goods price when one is given, and a full-width red button. All clicks go to
 * onClick. The button opens couponUrl as an H5 page through BaiChuanTradeHelper, and every way out
 * then passes through the overridden dismiss, which notifies the handler. couponUrl is set
 * separately, after construction.
 */
package widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.model.OpenType;

import common.BaiChuanTradeHelper;

/**
 * 商品详情页的领券对话框：显示券面额和商品价格，"立即领券"打开领券页。
 * 对话框关闭后给页面发消息57，页面据此显示领券浮标
 */
public class CouponDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    /**
     * May be null; dismiss then sends nothing.
     */
    private final Handler handler;
    /**
     * Set by setCouponUrl; while empty, the button only closes the dialog.
     */
    private String couponUrl;
    private final TextView getButton;
    private final TextView closeButton;

    public CouponDialog(Activity activity, int theme, Handler handler, String couponPrice, String goodsPrice) {
        super(activity, theme);
        this.activity = activity;
        this.handler = handler;
        float density = activity.getResources().getDisplayMetrics().density;
        // 16dp base spacing, 32px at density 2; half of it (16px) spaces the price line and pads
        // the button vertically.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackgroundDrawable(bg);

        closeButton = new TextView(activity);
        closeButton.setText("×");
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeButton.setTextColor(Color.parseColor("#999999"));
        closeButton.setOnClickListener(this);
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams gravity pins × to the right, overriding the root's centre-horizontal
        // gravity for this child only.
        closeLp.gravity = Gravity.RIGHT;
        root.addView(closeButton, closeLp);

        TextView priceText = new TextView(activity);
        priceText.setText(couponPrice + "元优惠券");
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        priceText.setTextColor(Color.parseColor("#ff4a4a"));
        root.addView(priceText);

        // A null or empty goodsPrice leaves the price line out entirely.
        if (!TextUtils.isEmpty(goodsPrice)) {
            TextView goodsText = new TextView(activity);
            goodsText.setText("商品价格：¥" + goodsPrice);
            goodsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            goodsText.setTextColor(Color.parseColor("#666666"));
            goodsText.setPadding(0, pad / 2, 0, 0);
            root.addView(goodsText);
        }

        getButton = new TextView(activity);
        getButton.setText("立即领券");
        getButton.setGravity(Gravity.CENTER);
        getButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        getButton.setTextColor(Color.WHITE);
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#ff4a4a"));
        buttonBg.setCornerRadius(4 * density);
        getButton.setBackgroundDrawable(buttonBg);
        getButton.setPadding(pad, pad / 2, pad, pad / 2);
        getButton.setOnClickListener(this);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Separates the button from the price text above by one full pad.
        buttonLp.topMargin = pad;
        root.addView(getButton, buttonLp);

        setContentView(root);
        // An outside touch or the back key cancels, and cancel goes through dismiss, so the
        // message is still sent.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置"立即领券"打开的领券地址；对话框由页面加载过半时弹出
     */
    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    @Override
    public void dismiss() {
        // The message is sent on every close; a second dismiss call sends 57 again.
        super.dismiss();
        if (handler != null) {
            handler.sendEmptyMessage(57);
        }
    }

    @Override
    public void onClick(View v) {
        // The coupon page is opened before dismiss runs.
        if (v == getButton && !TextUtils.isEmpty(couponUrl)) {
            BaiChuanTradeHelper.showUrlWithType(activity, couponUrl, OpenType.H5);
        }
        dismiss();
    }
}
