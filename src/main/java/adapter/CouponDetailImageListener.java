/*
 * Image-load callback for a GoodsListAdapter.ShoppingGoodsHolder: the placeholder is centered
 * while loading, the loaded bitmap is stretched to fill the view and faded in over 200 ms only the
 * first time its URI appears, and the goods image is dimmed for some goods states.
 */
package adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import baseclass.GoodsDetail;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CouponDetailImageListener extends SimpleImageLoadingListener {

	
	final GoodsDetail detail;
	final GoodsListAdapter adapter;
	final GoodsListAdapter.ShoppingGoodsHolder holder;
	
	CouponDetailImageListener(GoodsListAdapter adapter, GoodsDetail detail, GoodsListAdapter.ShoppingGoodsHolder holder) {
		this.adapter = adapter;
		this.detail = detail;
		this.holder = holder;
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
			boolean firstDisplay = !adapter.keywords.contains(imageUri);
			if (firstDisplay) {
				// 图片淡入效果
				FadeInBitmapDisplayer.animate(imageView, 200);
				adapter.keywords.add(imageUri);
			}

			// Dimmed with a black background at alpha 201 when gtype is 5 with a positive
			// couponPrice, or gtype is 6, and couponNum is below 1; or when gtype is 3 with a
			// positive shopCouponPrice and status 2. Other states leave the image as it was.
			if ((detail.gtype == 5
					&& detail.couponPrice > 0)
					|| detail.gtype == 6) {// 图片加暗层
				if (detail.couponNum < 1) {
					holder.goodsImage.setBackgroundColor(Color.BLACK);
					holder.goodsImage.setAlpha(201);
				}
			} else if (detail.gtype == 3
					&& detail.shopCouponPrice > 0
					&& detail.status == 2) {// 图片加暗层
				holder.goodsImage.setBackgroundColor(Color.BLACK);
				holder.goodsImage.setAlpha(201);
			}
		}
	}
	
}
