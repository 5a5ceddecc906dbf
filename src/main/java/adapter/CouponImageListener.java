/*
 * Banner load callback for CouponAdapter: each banner fades in over 200 ms only the first time its
 * URI is recorded in the adapter's shownUrls, and banners of status-2 shops are dimmed.
 */
package adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import baseclass.ShopInfo;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CouponImageListener extends SimpleImageLoadingListener {
	final CouponAdapter adapter;
	final ShopInfo info;
	final CouponAdapter.CouponViewHolder holder;
	
	CouponImageListener(CouponAdapter a, ShopInfo info, CouponAdapter.CouponViewHolder h) {
		this.adapter = a;
		this.info = info;
		this.holder = h;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// 是否第一次显示
			boolean firstDisplay = !adapter.shownUrls.contains(imageUri);
			if (firstDisplay) {
				// 图片淡入效果
				FadeInBitmapDisplayer.animate(imageView, 200);
				adapter.shownUrls.add(imageUri);
			}
		}
		
		// Runs even when loading produced no bitmap; the black background at alpha 201 dims the
		// banner, and CouponAdapter clears that background on the next bind.
		if (info != null && info.status == 2) {
			holder.banner.setBackgroundColor(Color.BLACK);
			holder.banner.setAlpha(201);
		}
	}
}
