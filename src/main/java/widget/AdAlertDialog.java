/*
 * Builds its view in code: a FrameLayout with the ad image centred and a white × pinned top-right,
 * both routed to the one onClick. A tap on the image opens adInfo through AdNavigator under
 * statistics channel 7, then dismisses. A tap on × only dismisses, and a touch outside cancels.
 */
package widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import baseclass.AdInfo;
import common.AdNavigator;

/**
 * 首页弹窗广告：显示广告图片，点击图片按广告类型打开，点右上角关闭
 */
public class AdAlertDialog extends Dialog implements View.OnClickListener {

    // Statistics channel of the home alert ad (the splash ad uses 6).
    private static final int CHANNEL_ALERT_AD = 7;

    private final Activity activity;
    private final ImageView imageView;
    private final TextView closeView;
    /**
     * Not final so setAdInfo can replace it; while null, the image still closes the dialog but
     * opens nothing.
     */
    private AdInfo adInfo;

    public AdAlertDialog(Activity activity, int theme, Drawable image, AdInfo info) {
        super(activity, theme);
        this.activity = activity;
        this.adInfo = info;
        float density = activity.getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(activity);
        imageView = new ImageView(activity);
        // adjustViewBounds keeps the image's aspect ratio when the dialog limits its size.
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(image);
        imageView.setOnClickListener(this);
        root.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        closeView = new TextView(activity);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // 8dp side padding, 16px at density 2, widens the × touch target.
        int pad = (int) (8 * density);
        closeView.setPadding(pad, 0, pad, 0);
        closeView.setOnClickListener(this);
        root.addView(closeView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        setContentView(root);
        // An outside touch cancels the dialog, which closes it without opening the ad.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置点击图片时打开的广告
     */
    public void setAdInfo(AdInfo info) {
        this.adInfo = info;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity; every click, on the image or on ×, ends in dismiss.
        if (v == imageView && adInfo != null) {
            AdNavigator.openAd(activity, adInfo, CHANNEL_ALERT_AD);
        }
        dismiss();
    }
}
