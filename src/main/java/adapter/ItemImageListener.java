/*
 * Image-load callback for GoodsListAdapter items that handles only scaling and a one-time fade:
 * CENTER while loading, FIT_XY once a bitmap arrives, and a 200 ms fade the first time a URI is
 * added to the adapter's keywords.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ItemImageListener extends SimpleImageLoadingListener {

	/**
	 * Holds the adapter, whose keywords collection records the URIs that have already faded in.
	 */
	final GoodsListAdapter holder;
	
	ItemImageListener(GoodsListAdapter h) {
		this.holder = h;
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
		if (loadedImage != null && view != null) {
			ImageView imageView = (ImageView) view;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// 是否第一次显示
			boolean firstDisplay = !holder.keywords.contains(imageUri);
			if (firstDisplay) {
				// 图片淡入效果
				FadeInBitmapDisplayer.animate(imageView, 200);
				holder.keywords.add(imageUri);
				
			}
		}
	}

}
