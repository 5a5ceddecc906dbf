/*
 * Image-load callback for GoodsListAdapter list items: the placeholder is centered while loading,
 * the loaded bitmap is stretched with FIT_XY, and it fades in over 200 ms only when its URI is not
 * yet in the adapter's keywords.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ListImageListener extends SimpleImageLoadingListener {

	final GoodsListAdapter adapter;
	ListImageListener(GoodsListAdapter a) {
		this.adapter = a;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		if (view != null) {
			ImageView imageView = (ImageView) view;
			imageView.setScaleType(ImageView.ScaleType.CENTER);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The scale change needs both a bitmap and a view; a failed load keeps the centered
		// placeholder.
		if (loadedImage != null && view != null) {
			ImageView imageView = (ImageView) view;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// 是否第一次显示
			boolean firstDisplay = !adapter.keywords.contains(imageUri);
			if (firstDisplay) {
				// 图片淡入效果
				FadeInBitmapDisplayer.animate(imageView, 200);
				adapter.keywords.add(imageUri);
			}
		}
	}
	
}
