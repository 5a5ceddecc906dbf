/*
 * Binds a list of ShopInfo records to coupon cards, each with a banner, up to three goods slots, a
 * tag text and a status icon. setShopList swaps the list and refreshes every card; bindHolder
 * fills one card and hands the banner load to ImageLoader with a CouponImageListener, which checks
 * shownUrls so each URL fades in only on its first display. Tapping a card opens that shop's list
 * by shopId through AdNavigator. release drops the list and the loader and clears its memory
 * cache.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.ShopInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.ImageOptions;

import manage.AppCore;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import widget.ListCouponView;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

	private Context context;
	private List<ShopInfo> shopList = null;
	/**
	 * Package-visible so CouponImageListener can check and record URLs here; the constructor wraps
	 * it with Collections.synchronizedList.
	 */
	List<String> shownUrls = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public CouponAdapter(Context context) {
		this.context = context;
		shownUrls = Collections.synchronizedList(new LinkedList<String>());
	}

	@Override
	public CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createHolder(viewGroup, viewType);
	}

	public CouponViewHolder createHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(R.layout.list_item_coupon, parent, false);
		return new CouponViewHolder(v);
	}

	@Override
	public void onBindViewHolder(CouponViewHolder holder, int position) {
		bindHolder(holder, position);
	}

	public void bindHolder(CouponViewHolder holder, int position) {
		// Banner height is 0.4 times AppCore.platformId at full width, e.g. 1080 gives 432 pixels.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (AppCore.platformId * 0.4));
		holder.banner.setLayoutParams(lp1);
		// 获取数据
		ShopInfo info = shopList.get(position);
		// Clears the black background that CouponImageListener may have set on this recycled
		// banner for an earlier status-2 shop.
		holder.banner.setBackgroundResource(0);
		if (!CommonUtils.isEmpty(info.shopTip)) {
			holder.tagText.setVisibility(View.VISIBLE);
			holder.tagText.setText(info.shopTip);
		} else {
			holder.tagText.setVisibility(View.GONE);
		}
		// A status other than 0, 1 or 2 leaves the icon as the previous bind left it.
		if (info.status == 0) {
			holder.statusIcon.setVisibility(View.INVISIBLE);
		} else if (1 == info.status) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.quan_part);
		} else if (2 == info.status) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.quan_all);
		}

		// All three slots start hidden and are shown only for goods at index 0 to 2; null entries
		// and any goods past the third stay hidden.
		holder.item1.setVisibility(View.INVISIBLE);
		holder.item2.setVisibility(View.INVISIBLE);
		holder.item3.setVisibility(View.INVISIBLE);
		for (int i = 0; i < info.goods.size(); i++) {
			ShopInfo.GoodsEntity ge = info.goods.get(i);
			if (ge != null) {
				String couponPrice = CommonUtils.formatOneDecimal(ge.couponPrice);
				String goodsPrice = CommonUtils.formatOneDecimal(ge.price);
				if (i == 0) {
					holder.item1.setVisibility(View.VISIBLE);
					holder.item1.loadImage(imageLoader, ge.img);
					holder.item1.setTitle(ge.title);
					// A coupon price that formats to "0.0" is treated as no discount, so the
					// regular price is shown with false; otherwise the coupon price is shown with
					// true.
					if ("0.0".equals(couponPrice)) {
						holder.item1.setPriceInfo(false, goodsPrice);
					} else {
						holder.item1.setPriceInfo(true, couponPrice);
					}
				} else if (i == 1) {
					holder.item2.setVisibility(View.VISIBLE);
					holder.item2.loadImage(imageLoader, ge.img);
					holder.item2.setTitle(ge.title);
					if ("0.0".equals(couponPrice)) {
						holder.item2.setPriceInfo(false, goodsPrice);
					} else {
						holder.item2.setPriceInfo(true, couponPrice);
					}
				} else if (i == 2) {
					holder.item3.setVisibility(View.VISIBLE);
					holder.item3.loadImage(imageLoader, ge.img);
					holder.item3.setTitle(ge.title);
					if ("0.0".equals(couponPrice)) {
						holder.item3.setPriceInfo(false, goodsPrice);
					} else {
						holder.item3.setPriceInfo(true, couponPrice);
					}
				}
			}

		}

		DisplayImageOptions options = ImageOptions
				.forResource(R.drawable.item_coupon_banner_default);
		// item_coupon_banner_default is used as placeholder while the banner loads.
		imageLoader.displayImage(info.img, holder.banner, options,
				new CouponImageListener(this, info, holder));
	}

	@Override
	public int getItemCount() {
		return shopList != null ? shopList.size() : 0;
	}

	/**
	 * 将优惠商家数据显示到View上
	 * 
	 * @param shopList
	 *            优惠商家集合
	 */
	public void setShopList(List<ShopInfo> shopList) {
		this.shopList = shopList;
		notifyDataSetChanged();
	}

	/**
	 * 释放资源
	 */
	public void release() {
		shopList = null;
		if (null != imageLoader) {
			imageLoader.clearMemoryCache();
			imageLoader = null;
		}
	}

	
	public class CouponViewHolder extends com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder implements View.OnClickListener {
		
		// 优惠券item控件
		public ImageView banner;
		public ListCouponView item1;
		public ListCouponView item2;
		public ListCouponView item3;
		public ImageView statusIcon;
		public TextView tagText;

		protected CouponViewHolder(View v) {
			super(v);
			
			banner = (ImageView) findViewById(R.id.iv_shop_banner);
			item1 = (ListCouponView) findViewById(R.id.shop_item1);
			item2 = (ListCouponView) findViewById(R.id.shop_item2);
			item3 = (ListCouponView) findViewById(R.id.shop_item3);
			statusIcon = (ImageView) findViewById(R.id.iv_shop_coupon_status);
			tagText = (TextView) findViewById(R.id.mTvTag);
			
			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// The holder position indexes shopList directly, since this adapter adds no header or
			// footer rows.
			CouponAdapter.this.onItemClick(view, getPosition());
		}

	}
	
	public void onItemClick(View v, int position) {
		if (shopList != null) {
			// Does nothing once release has set the list to null.
			ShopInfo dataEntity = shopList.get(position);
			AdNavigator.openShopListById(context, dataEntity.shopId);
		}
	}
}
