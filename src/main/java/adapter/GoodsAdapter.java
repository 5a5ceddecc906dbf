/*
 * Feeds a RecyclerView from a list of GoodsDetailSaveBean items and picks one of two row layouts
 * from each item's goods_type. Type 3 gets a group-buy card (fig_groups_items), and every other
 * type gets a regular goods row (item_list_view). getItemViewType picks the type, and
 * createGoodsHolder inflates the matching layout. GoodsViewHolder then looks up the views for that
 * type, and bindGoodsHolder fills them from the item at that position. Each bind attaches new
 * GoodsClickListener and GoodsLongClickListener objects that keep this adapter and the position,
 * and they read goods and itemClickListener back from it when fired.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.GoodsDetailSaveBean;

import com.bumptech.glide.Glide;
import com.xg.nine.R;

import common.CommonUtils;
import common.MiscUtils;

import manage.AppCore;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter {
	/**
	 * Held by reference, not copied, and read by index by the click listeners as well as by
	 * binding, so list positions are row positions.
	 */
	List<GoodsDetailSaveBean> goods;
	public Context context;
	private LayoutInflater inflater;
	/**
	 * GoodsLongClickListener calls this without a null check, so it must be set before any row can
	 * be long-pressed.
	 */
	GoodsItemListener itemClickListener;

	public GoodsAdapter(Context context, List<GoodsDetailSaveBean> items) {
		this.context = context;
		this.goods = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return goods.size();
	}

	@Override
	public int getItemViewType(int position) {
		GoodsDetailSaveBean good = goods.get(position);
		if (good.getGoods_type() == 3) {
			return 3;
		} else {
			return 2;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindGoodsHolder((GoodsViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createGoodsHolder(viewGroup, viewType);
	}

	public void setOnItemClickListener(GoodsItemListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface GoodsItemListener {
		void onItemLongClick(int pos);
	}

	/**
	 * Inflates with attachToRoot false so RecyclerView can add the view itself; the holder keeps
	 * viewType so it and bindGoodsHolder agree on which views exist.
	 */
	public GoodsViewHolder createGoodsHolder(ViewGroup parent, int viewType) {
		View view;
		if (viewType == 3) {
			view = inflater.inflate(R.layout.fig_groups_items, parent, false);
		} else {
			view = inflater.inflate(R.layout.item_list_view, parent, false);
		}
		GoodsViewHolder h = new GoodsViewHolder(view, viewType);
		return h;
	}

	/**
	 * Runs on every rebind of a recycled holder, so most fields set their visibility both ways to
	 * clear what an earlier item left behind.
	 */
	public void bindGoodsHolder(final GoodsViewHolder h, int position) {
		// The thumbnail side is 36% of AppCore.platformId, truncated, so 1080 gives 388. It
		// replaces the 2/5 size the holder set at creation, so this is the size that shows.
		int thumbSize = (int) (AppCore.platformId * 0.36);
		// rootView and itemView are the same inflated row, so both listeners sit on one view, and
		// the position they keep is the one at bind time.
		h.rootView.setOnLongClickListener(new GoodsLongClickListener(this, position));
		h.itemView.setOnClickListener(new GoodsClickListener(this, position));
		switch (h.viewType) {
			case 2:
				// isFirst == 1 marks the item that carries the date header. The millisecond save
				// time becomes a month/day label, with Calendar's 0-based month raised by one, so
				// a time on March 5 reads "浏览时间: 3月5日". Other items hide the whole header row.
				if (goods.get(position).getIsFirst() == 1) {
					long dateTime = goods.get(position).getSaveTime();
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(dateTime);
					int month = calendar.get(Calendar.MONTH) + 1;
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					h.browsingTime.setText("浏览时间: " + month + "月" + day + "日");
					h.browsingTime.setVisibility(View.VISIBLE);
					h.browsingRoot.setVisibility(View.VISIBLE);
				} else {
					h.browsingRoot.setVisibility(View.GONE);
				}

				// An empty title clears the view's text.
				if (!CommonUtils.isEmpty(goods.get(position).getTitle())) {
					// The title goes through MiscUtils.decodeUrl here, while the group-buy card
					// sets titleFig from the raw title.
					h.title.setText(MiscUtils.decodeUrl(goods.get(position).getTitle()));
				} else {
					h.title.setText("");
				}
				h.price.setText(goods.get(position).getPrice());
				h.originalPrice.setText("¥" + goods.get(position).getOriginal_price());
				// Strike-through is added to the existing paint flags.
				h.originalPrice.getPaint().setFlags(h.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				//根据屏幕宽度，计算图片大小
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) h.picture.getLayoutParams();
				params.width = thumbSize;
				params.height = thumbSize;
				h.picture.setLayoutParams(params);
				// Glide loads asynchronously into the resized view, and a new load on a recycled
				// view replaces the earlier request for it.
				Glide.with(context).load(goods.get(position).getImg()).into(h.picture);
				h.newTag.setVisibility(goods.get(position).getIs_new_product() == 1 ? View.VISIBLE : View.GONE);
				//团购标识设置
				if (goods.get(position).getGoods_type() == 2) {
					h.salesVolume.setVisibility(View.GONE);
					h.groupIcon.setVisibility(View.VISIBLE);
				} else {
					h.salesVolume.setVisibility(View.VISIBLE);
					h.groupIcon.setVisibility(View.GONE);
					h.salesVolume.setText(MiscUtils.decodeUrl("" + goods.get(position).getBuy_num()));
				}

				//优惠券信息
				if (!CommonUtils.isEmpty(goods.get(position).getCouponUrl())) {
					// This check runs after the goods_type one, so it decides salesVolume in the
					// end. With a coupon the view is INVISIBLE but keeps its space. Without one it
					// is VISIBLE with buy_num, even for goods_type 2.
					h.salesVolume.setVisibility(View.INVISIBLE);
					h.couponRoot.setVisibility(View.VISIBLE);
				} else {
					h.salesVolume.setVisibility(View.VISIBLE);
					h.couponRoot.setVisibility(View.GONE);
					h.salesVolume.setText(MiscUtils.decodeUrl("" + goods.get(position).getBuy_num()));
				}

				// Source "1" picks the Tmall label and "2" the Taobao one; any other value leaves
				// the text as it was.
				if (goods.get(position).getSource().equals("1")) {
					h.sourceText.setText(context.getString(R.string.go_tmall));
				} else if (goods.get(position).getSource().equals("2")) {
					h.sourceText.setText(context.getString(R.string.go_taobao));
				}
				//商品标记
				if (goods.get(position).getIs_baoyou() == 1) {
					// Only one tag shows, by priority: free shipping first, then VIP, then
					// is_photograph. Each case sets text, background and colour, so a recycled tag
					// keeps nothing of another case's style.
					h.commTag.setVisibility(View.VISIBLE);
					h.commTag.setText(context.getString(R.string.goods_baoyou));
					h.commTag.setBackgroundResource(R.drawable.bg_textview);
					h.commTag.setTextColor(context.getResources().getColor(R.color.item_goods_price_gray_color));

				} else if (goods.get(position).getIs_vip() == 1) {
					h.commTag.setVisibility(View.VISIBLE);
					h.commTag.setText(context.getString(R.string.text_vip_price));
					h.commTag.setBackgroundResource(R.drawable.bg_vip_price);
					h.commTag.setTextColor(Color.WHITE);
				} else if (goods.get(position).getIs_photograph() == 1) {
					h.commTag.setVisibility(View.VISIBLE);
					h.commTag.setText(context.getString(R.string.goods_buy_sale));
					h.commTag.setBackgroundResource(R.drawable.shape_bg_red);
					h.commTag.setTextColor(Color.WHITE);
				} else {
					h.commTag.setVisibility(View.GONE);
				}

				break;
			case 3:
				if (goods.get(position).getIsFirst() == 1) {
					long dateTime = goods.get(position).getSaveTime();
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(dateTime);
					int month = calendar.get(Calendar.MONTH) + 1;
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					h.browsingTimeFig.setText("浏览时间: " + month + "月" + day + "日");
					h.browsingTimeFig.setVisibility(View.VISIBLE);
					h.browsingRootFig.setVisibility(View.VISIBLE);
				} else {
					h.browsingRootFig.setVisibility(View.GONE);
				}
				//根据屏幕宽度，计算图片大小
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) h.pictureFig.getLayoutParams();
				params2.width = thumbSize;
				params2.height = thumbSize;
				h.pictureFig.setLayoutParams(params2);
				Glide.with(context).load(goods.get(position).getImg()).into(h.pictureFig);
				h.titleFig.setText(goods.get(position).getTitle());
				h.priceOpening.setText(goods.get(position).getPrice());
				h.originalPriceFig.setText("¥" + goods.get(position).getOriginal_price());
				h.originalPriceFig.getPaint().setFlags(h.originalPriceFig.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				// The saving is original_price minus price, both parsed from strings with
				// Double.valueOf. It is rounded half-up to two places and printed as a double, so
				// "100" and "80" give "20.0" and the label "拼团立省20.0元". A price string that is not
				// a number throws NumberFormatException here.
				String jian = (new BigDecimal(Double.valueOf(goods.get(position).getOriginal_price()) - Double.valueOf(goods.get(position).getPrice())).setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue()) + "";
				String fig = "拼团立省" + jian + "元";
				h.discountFig.setText(fig);

				//标签标识
				if (!CommonUtils.isEmpty(goods.get(position).getPinTuan_tip())) {
					// Tips of three or more characters wrap after the second, e.g. "新品上市" becomes
					// "新品\n上市". One- or two-character tips are shown as they are.
					if (goods.get(position).getPinTuan_tip().length() >= 3) {
						String str1 = goods.get(position).getPinTuan_tip().substring(0, 2).concat("\n");
						String str2 = goods.get(position).getPinTuan_tip().substring(2);
						str1 = str1.concat(str2);
						h.newBadgeFig.setText(str1);
						h.newBadgeFig.setVisibility(View.VISIBLE);
					} else {
						h.newBadgeFig.setText(goods.get(position).getPinTuan_tip());
						h.newBadgeFig.setVisibility(View.VISIBLE);
					}
				} else {
					h.newBadgeFig.setVisibility(View.GONE);
				}


				if (!CommonUtils.isEmpty(goods.get(position).getPinTuan_amount())) {
					h.amount.setVisibility(View.VISIBLE);
					h.amount.setText(goods.get(position).getPinTuan_amount());
				} else {
					h.amount.setVisibility(View.GONE);
				}
				h.numberOpening.setText(goods.get(position).getPinTuan_num() + "人团");
				break;
		}


	}

	/**
	 * Holds view references for both layouts, but only the fields of the inflated layout are
	 * looked up, and bindGoodsHolder reads only the set for its viewType.
	 */
	class GoodsViewHolder extends RecyclerView.ViewHolder {
		View rootView;
		ImageView picture;
		TextView title;
		TextView price;
		TextView salesVolume;
		TextView commTag;
		TextView originalPrice;
		TextView couponLabel;
		TextView couponInfo;
		TextView browsingTime;
		ImageView groupIcon;
		TextView newTag;
		TextView sourceText;
		RelativeLayout couponRoot;
		RelativeLayout browsingRoot;
		public ImageView pictureFig;
		public TextView titleFig;
		public TextView numberOpening;
		public TextView priceOpening;
		public TextView numberOpeningLabel;
		public TextView newBadgeFig;
		public TextView amount;
		public TextView originalPriceFig;
		public TextView discountFig;
		public RelativeLayout browsingRootFig;
		public TextView browsingTimeFig;
		public ImageView drawIcon;
		int viewType;
		/**
		 * The starting thumbnail side is 2/5 of AppCore.platformId, so 1080 gives 432;
		 * bindGoodsHolder resizes it again to 36%.
		 */
		int thumbSize = (int) (AppCore.platformId / 2.5);

		public GoodsViewHolder(View view, int viewType) {
			super(view);
			this.viewType = viewType;
			rootView = view;
			// Any viewType other than 2 or 3 looks up no views; getItemViewType returns only those
			// two.
			switch (viewType) {
				case 2:
					picture = (ImageView) view.findViewById(R.id.iv_pic);
					pictureFig = (ImageView) view.findViewById(R.id.fig_iv_picture);
					//根据屏幕宽度，计算图片大小
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picture.getLayoutParams();
					params.width = thumbSize;
					params.height = thumbSize;
					picture.setLayoutParams(params);
					sourceText = (TextView) view.findViewById(R.id.tv_goods_sources);
					groupIcon = (ImageView) view.findViewById(R.id.iv_go_tuan);
					title = (TextView) view.findViewById(R.id.tv_title);
					price = (TextView) view.findViewById(R.id.text_price);
					salesVolume = (TextView) view.findViewById(R.id.tv_sales_volume);
					commTag = (TextView) view.findViewById(R.id.tv_comm_tag);
					originalPrice = (TextView) view.findViewById(R.id.tv_original_price);
					couponLabel = (TextView) view.findViewById(R.id.tv_str_get_coupon);
					couponInfo = (TextView) view.findViewById(R.id.tv_coupon_info_txt);
					browsingTime = (TextView) view.findViewById(R.id.tv_browsing_time);
					newTag = (TextView) view.findViewById(R.id.tv_home_new);
					couponRoot = (RelativeLayout) view.findViewById(R.id.get_coupon_root);
					browsingRoot = (RelativeLayout) view.findViewById(R.id.browsing_time_root_view);
					break;
				case 3:
					pictureFig = (ImageView) view.findViewById(R.id.fig_iv_picture);
					//根据屏幕宽度，计算图片大小
					RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) pictureFig.getLayoutParams();
					params2.width = thumbSize;
					params2.height = thumbSize;
					pictureFig.setLayoutParams(params2);
					titleFig = (TextView) view.findViewById(R.id.fig_tv_title);
					numberOpening = (TextView) view.findViewById(R.id.fig_tv_number_opening);
					priceOpening = (TextView) view.findViewById(R.id.fig_tv_price_opening);
					numberOpeningLabel = (TextView) view.findViewById(R.id.fig_tv_number_opening);
					newBadgeFig = (TextView) view.findViewById(R.id.img_ico_new);
					amount = (TextView) view.findViewById(R.id.tv_amount);
					originalPriceFig = (TextView) view.findViewById(R.id.text_original_price);
					discountFig = (TextView) view.findViewById(R.id.tv_discount);
					browsingTimeFig = (TextView) view.findViewById(R.id.tv_browsing_time);
					drawIcon = (ImageView) view.findViewById(R.id.fig__image_is_draw);
					browsingRootFig = (RelativeLayout) view.findViewById(R.id.browsing_time_root_view);

					break;
				default:
					break;

			}

		}
	}
}
