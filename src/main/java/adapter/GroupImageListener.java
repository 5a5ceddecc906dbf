/*
 * Image-load callback for GroupBuyAdapter: the placeholder is centered while loading, the loaded
 * image is stretched to fill its square, and a 500 ms fade runs only the first time a URI is added
 * to the adapter's shownUrls.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GroupImageListener extends SimpleImageLoadingListener {

	GroupImageListener(GroupBuyAdapter a) {
		this.adapter = a;
	}

	final GroupBuyAdapter adapter;

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// FIT_XY replaces the CENTER set in onLoadingStarted once a bitmap exists; a failed
			// load keeps the centered placeholder.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// 是否第一次显示
			boolean firstDisplay = !adapter.shownUrls.contains(imageUri);
			if (firstDisplay) {
				// 图片淡入效果
				FadeInBitmapDisplayer.animate(imageView, 500);
				adapter.shownUrls.add(imageUri);
			}

		}
	}
	

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ImageView.ScaleType.CENTER);
	}

	
}
