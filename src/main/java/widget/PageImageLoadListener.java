/*
 * After an image loads into an ImageView, fades it in over 200 ms the first time its URI is seen
 * and records the URI in the indicator's urls list, so later loads of the same URI appear at once.
 * The list is shared through the indicator and created on first use; null bitmaps and views that
 * are not ImageViews are skipped.
 */
package widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 轮播页图片加载完成后，第一次显示的图片淡入；显示过的地址记在indicator.urls中
 */
class PageImageLoadListener extends SimpleImageLoadingListener {
    final CirclePageIndicator indicator;

    PageImageLoadListener(CirclePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage == null || !(view instanceof ImageView)) {
            return;
        }
        if (indicator.urls == null) {
            indicator.urls = new ArrayList<>();
        }
        if (!indicator.urls.contains(imageUri)) {
            FadeInBitmapDisplayer.animate(view, 200);
            indicator.urls.add(imageUri);
        }
    }
}
