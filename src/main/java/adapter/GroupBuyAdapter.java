/*
 * Binds group-buy entries (PinTuanInfo) into cells of a pull-to-refresh recycler adapter from an
 * external library and opens a detail page when a cell is tapped. updateData either replaces the
 * list or appends a loaded page, and hands the result to setItems. Each bind sets title and
 * prices, computes the saving, sizes a square image from AppCore.platformId and loads it with a
 * GroupImageListener that fades in only URLs not yet in shownUrls. openDetail builds a GoodsDetail
 * to open a web view and a DataEntity record saved through AdNavigator.
 */
package adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.GoodsDetail;
import baseclass.ItemInfo;
import baseclass.PinTuanInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.ImageOptions;

import entryView.MainConstants;

import manage.AppCore;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GroupBuyAdapter extends com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter<com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder, PinTuanInfo>
		implements MainConstants {
	private List<PinTuanInfo> groupList;
	private ImageLoader imageLoader;
	/**
	 * Read and appended by GroupImageListener to mark URLs already faded in; release sets it to
	 * null.
	 */
	List<String> shownUrls = null;
	private Context context;


	public GroupBuyAdapter(Context context) {
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		shownUrls = Collections.synchronizedList(new LinkedList<String>());
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Clears the shared loader's memory cache and drops list, URL record and context;
		// getItemCount then reports zero.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
		if (groupList != null) {
			groupList.clear();
			groupList = null;
		}
		if (shownUrls != null) {
			shownUrls.clear();
			shownUrls = null;
		}
		context = null;
	}

	/**
	 * 将holder 与具体的View绑定
	 * 
	 * @param holder
	 * @param position
	 * @param info
	 */
	@Override
	public void onBindViewHolder(com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder holder, int position, PinTuanInfo info) {
		// Returns without binding when holder or item is missing, leaving the cell as it was.
		if (holder == null || info == null) {
			return;
		}
		GroupBuyViewHolder groupHolder = (GroupBuyViewHolder) holder;
		// 标题
		groupHolder.title.setText(info.title);
		// 多拼价格
		groupHolder.priceText.setText(String.valueOf(info.regiment_price));
		// 图片宽高
		int imageViewWidth = (int) (AppCore.platformId / 2.25f);
		ImageViewAware imageAware = new ImageViewAware(groupHolder.image,
				false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				imageViewWidth, imageViewWidth);
		groupHolder.image.setLayoutParams(params);
		DisplayImageOptions options = ImageOptions
				.forResource(R.drawable.ic_item_list_default_bg);
		imageLoader.displayImage(info.list_img, imageAware,
				options, new GroupImageListener(this));

		// 开团人数
		groupHolder.numberOpening.setText((info.number) + "人团");
		// 拼团等级
		if (!CommonUtils.isEmpty(info.amount)) {
			groupHolder.amountText.setVisibility(View.VISIBLE);
			groupHolder.amountText.setText(info.amount);
		} else {
			groupHolder.amountText.setVisibility(View.GONE);
		}

		// 原价
		groupHolder.originalPriceText.setText("¥" + info.sell_price);
		// ORs the strike-through flag into the existing paint flags so the other flags stay set.
		groupHolder.originalPriceText.getPaint().setFlags(groupHolder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// 拼团立省
		String pinTuanSaveMoney = "拼团立省"
				+ new BigDecimal(info.sell_price - info.regiment_price)
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
						+ "元";
		// The saving is sell price minus group price, rounded half-up to two places and turned
		// back into a double, e.g. 10.0 and 6.5 give 3.5, shown as 拼团立省3.5元.
		groupHolder.discountText.setText(pinTuanSaveMoney);
		
		if(!CommonUtils.isEmpty(info.tip)) {
			int length = info.tip.length();
			// A tip of three or more characters is split after the second one, e.g. "ABCD" becomes
			// "AB\nCD". A non-empty tip shorter than three characters is shown as it is.
			if(length >= 3) {
				String newBadgeText = info.tip.substring(0, 2)
						.concat("\n")
						.concat(info.tip.substring(2));
				
				groupHolder.newBadge.setText(newBadgeText);
				groupHolder.newBadge.setVisibility(View.VISIBLE);
			} else {
				groupHolder.newBadge.setText(info.tip);
				groupHolder.newBadge.setVisibility(View.VISIBLE);
			}
			
		} else {
			groupHolder.newBadge.setVisibility(View.GONE);
		}

		// 标题
		groupHolder.title.setText(info.title);

		// INVISIBLE keeps the badge's space whenever is_draw is anything other than 1.
		groupHolder.drawBadge.setVisibility(info.is_draw == 1 ? View.VISIBLE : View.INVISIBLE);

	}

	/**
	 * Creates the item view holder.
	 * 
	 * @return
	 */
	@Override
	public com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent,
			int viewType) {
		View v = inflater.inflate(R.layout.fig_groups_item, parent, false);

		return new GroupBuyViewHolder(v);
	}

	@Override
	public int getItemCount() {
		return (groupList == null ? 0 : groupList.size());
	}

	public boolean hasData() {
		return groupList != null && groupList.size() > 0;
	}

	public PinTuanInfo getItem(int position) {
		// Returns null for a null list or a position at or past the end.
		return (groupList == null || position >= getItemCount() ? null
				: groupList.get(position));
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	class GroupBuyViewHolder extends com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder implements
			View.OnClickListener {

		public ImageView image;
		public TextView title;
		public TextView priceText;
		public TextView numberOpening;

		public TextView numberOpeningSecond;
		public TextView newBadge;

		private final TextView amountText;

		private final TextView originalPriceText;

		private final TextView discountText;

		public ImageView drawBadge;

		public GroupBuyViewHolder(View v) {
			super(v);

			image = (ImageView) findViewById(R.id.fig_iv_picture);
			title = (TextView) findViewById(R.id.fig_tv_title);
			numberOpening = (TextView) findViewById(R.id.fig_tv_number_opening);
			priceText = (TextView) findViewById(R.id.fig_tv_price_opening);
			// Looks up the same id as numberOpening, so both fields refer to one view.
			numberOpeningSecond = (TextView) (findViewById(R.id.fig_tv_number_opening));

			newBadge = (TextView) findViewById(R.id.img_ico_new);
			amountText = (TextView) findViewById(R.id.tv_amount);
			originalPriceText = (TextView) findViewById(R.id.text_original_price);
			discountText = (TextView) findViewById(R.id.tv_discount);
			drawBadge = (ImageView) findViewById(R.id.fig__image_is_draw);

			v.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// The layout position is reduced by one before lookup, so layout position 1 opens item
			// 0.
			openDetail(getLayoutPosition() - 1);
		}

	}

	/**
	 * 显示商品详情
	 * 
	 * @param position
	 */
	public void openDetail(int position) {
		GoodsDetail info = new GoodsDetail();
		PinTuanInfo pInfo = getItem(position);
		info.webUrl = pInfo.url;
		info.source_id = pInfo.goods_id + "";
		info.title = pInfo.title;
		info.shop_img = pInfo.img;
		info.gtype = 2;

		AdNavigator.openGroupGoodsWebView(context, info, -1);

		// Builds a second record of the same item with source id prefixed by T, type 3, the group
		// price as price and the sell price as original price, with empty label and coupon
		// entities, and saves it through AdNavigator.
		ItemInfo.DataEntity entity = new ItemInfo.DataEntity();
		entity.setSource_id("T" + pInfo.goods_id);
		entity.setTitle(pInfo.title);
		entity.setPrice(pInfo.regiment_price + "");
		entity.setOriginal_price(pInfo.sell_price + "");

		entity.setLabel(new ItemInfo.DataEntity.LabelEntity());
		entity.setCoupon(new ItemInfo.DataEntity.CouponEntity());

		ItemInfo.DataEntity.ResultEntity resultEntity = new ItemInfo.DataEntity.ResultEntity();
		resultEntity.setUrl(pInfo.url);
		entity.setResult(resultEntity);

		entity.setType(3);
		entity.setPinTuan_num(pInfo.number + "");
		entity.setPinTuan_amount(pInfo.amount);
		entity.setPinTuan_tip(pInfo.tip);
		entity.setImg(pInfo.img);

		AdNavigator.saveGoodsDetail(context, entity);
	}

	/**
	 * 初始化数据与列表
	 * 
	 * @param groupList
	 *            拼团列表
	 * @param isPullUp
	 *            是否是上拉
	 */
	public void updateData(List<PinTuanInfo> groupList, boolean isPullUp) {
		// Pull-up appends to the current list and notifies only the new range, e.g. 20 items plus
		// 10 new gives 30, with insertion starting at 20.
		if (isPullUp) {
			this.groupList.addAll(groupList);
			setItems(this.groupList);
			notifyItemRangeInserted(getItemCount() - groupList.size(), groupList.size());
		} else {
			// Keeps the caller's list itself rather than a copy, so later pull-up appends change
			// that list too.
			this.groupList = groupList;
			setItems(this.groupList);
			notifyDataSetChanged();
		}
	}

}
