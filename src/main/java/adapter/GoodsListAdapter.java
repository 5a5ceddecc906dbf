/*
 * Turns an ArrayList of GoodsDetail into RecyclerView rows: a single-column list (viewMode 1) or a
 * two-column grid (viewMode 2), with search ad entries (gtype 7) drawn by their own layouts.
 * getItemViewType picks a layout code from the layout manager, the item's gtype and viewMode;
 * onCreateViewHolder inflates the matching holder; onBindViewHolder fills labels, badges, prices
 * and images according to the same gtype and flag rules. Each holder sends clicks to onItemClick,
 * which removes the header offset and hands the item to openGoodsDetail, where AdNavigator opens a
 * page chosen by gtype. setGoodsList replaces the data and refreshes, and clear drops the context,
 * data, image loader and view.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.GoodsDetail;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.ImageOptions;

import entryView.MainConstants;

import manage.AppCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import widget.HeaderFooterAdapter;
import widget.XgRecyclerView;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	implements MainConstants{


	/**
	 * Backing data, shared by binding, click handling and hasNavigateTip; null until setGoodsList
	 * is called and again after clear.
	 */
	private ArrayList<GoodsDetail> goodsList = null;
	private Context context = null;
	private ImageLoader imageLoader;
	/**
	 * Created empty in the constructor and wrapped so all access is synchronized.
	 */
	List<String> keywords = null;
	/**
	 * getItemViewType reads its layout manager, so it must stay non-null while the list has items.
	 */
	private XgRecyclerView recyclerView = null;
	/**
	 * When true, onItemClick subtracts one from the adapter position before looking up an item,
	 * and double mode counts a header slot if the listener is also refreshable.
	 */
	private boolean hasHeader = false;
	/**
	 * 1 selects single-column rows and 2 double-column cells; any other value makes
	 * getItemViewType return 1 for every item.
	 */
	private int viewMode = 1; //指定list是单列模式还是双列模式
	/**
	 * Double-column binding calls isRefreshable on it, so setListener must be called before
	 * viewMode 2 rows are bound.
	 */
	private HeaderFooterAdapter listener = null;
	private int sourceType = 0;
	/**
	 * Width-to-height ratio of the single-column search banner: a 1080 px width gives a height of
	 * (int)(1080 / 2.25) = 480 px.
	 */
	private float imageRatio = 2.25f;
	private String searchKeyword = null;

    
    /**
     * Keeps the view so getItemViewType can check its layout manager, and fixes viewMode for the
     * adapter's lifetime, since no setter exists.
     */
    public GoodsListAdapter(Context pContext,XgRecyclerView pXgRecyclerView,int pViewMode){
        this.context = pContext;
        this.recyclerView = pXgRecyclerView;
        imageLoader = ImageLoader.getInstance();
        keywords = Collections.synchronizedList(new LinkedList<>());
        viewMode=pViewMode;
    }
    
    
    
    /**
     * Returns 7 or 6 for gtype 7 (search ad) items, 3 for single-column goods, 5 for double-column
     * goods, and 1 when the list is null or empty. The codes must match the branches in
     * onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {


        if (null != goodsList && goodsList.size() > 0) {
            // GridLayoutManager extends LinearLayoutManager, so the grid test has to come first;
            // in the other order a grid would also match the linear case and get 6.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                if (goodsList.get(position).gtype == 7) {
                    return 7;
                }
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                if (goodsList.get(position).gtype == 7) {
                    return 6;
                }
            }
            // Reached for every item that is not a search ad, and also for a gtype 7 item whose
            // layout manager is neither grid nor linear.
            if (viewMode == 1) {
                return 3;
            }
            if (viewMode == 2) {

                return 5;
            }
        }

        // Also the result when viewMode is neither 1 nor 2.
        return 1;
    }
    
    
    
    /**
     * Maps each view type code to a layout and holder: 0 and 9 to the header, 5 to the double
     * goods cell, 3 to the single shopping row, 6 to the single search banner, 7 to the double
     * search cell. Any other code yields a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	RecyclerView.ViewHolder holder = null;
        if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list_header, parent, false);
            holder = new HeaderHolder(view);
        }else if(viewType == 9){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list_header, parent, false);
            holder = new HeaderHolder(view);
        }else if(viewType== 5){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_double_goods, parent, false);
            holder = new DoubleGoodsHolder(view);
        }else if(viewType == 3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_shopping_list, parent, false);
            holder = new ShoppingGoodsHolder(view);
        }else if(viewType == 6){
        	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_ad_single_goods, parent, false);
        	holder = new SearchSingleGoodsHolder(view);
        }else if(viewType == 7){
        	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_ad_double_goods, parent, false);
        	holder = new SearchDoubleGoodsHolder(view);
        }
       return holder;
    }

    
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    	// Returns early for an empty list or a position past the data, leaving the recycled holder
    	// with whatever it last showed.
    	if(goodsList==null || goodsList.size()<1 || position>=goodsList.size()){
    		return;
    	}
    	final GoodsDetail detail = goodsList.get(position);
    	if(detail==null || viewHolder==null){
    		return;
    	}
    	if(getItemViewType(position)==0){
			HeaderHolder headerViewHolder = (HeaderHolder) viewHolder;

		}else{
			// Copied once so the branches below test the same values.
			final int is_photograph = detail.is_photograph;
			final int is_vip = detail.is_vip;
			final int isSeckill = detail.isSeckill;
			final int gtype = detail.gtype;
			if (viewMode == 1) {
				// Type 6 comes only from a gtype 7 item under a linear layout manager; the row
				// then holds just a full-width banner image.
				if (getItemViewType(position) == 6) {
					final SearchSingleGoodsHolder searchSingleHolder = (SearchSingleGoodsHolder) viewHolder;
					// AppCore.platformId is used here as the row width in pixels, and the height
					// comes from imageRatio.
					final int width = AppCore.platformId + 0;
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) ((width/imageRatio)));
					searchSingleHolder.picture.setLayoutParams(params);
					DisplayImageOptions options = ImageOptions.getOptions(R.drawable.brand_goods_default);
					ImageViewAware aware = new ImageViewAware(searchSingleHolder.picture, false);
					imageLoader.displayImage(detail.mSearchStruct.search_big_img, aware, options, new ItemImageListener(this));
				} else {
					ShoppingGoodsHolder shoppingHolder = (ShoppingGoodsHolder) viewHolder;
					// The single-row thumbnail is square at 36% of that width, e.g. 1080 gives
					// (int) 388.8 = 388 px.
					int tImageLength = (int) (AppCore.platformId * 0.36);
					//特卖商品显示标签
					shoppingHolder.groupIcon.setVisibility((gtype == 2 && detail.gtype != 5) ? View.VISIBLE : View.GONE);
					//去掉背景
					shoppingHolder.goodsImage.setBackgroundResource(0);

					// Logs each bound position with its couponPrice at error level.
					CommonUtils.log('e', "pos ==" + position + "detailPrice" + detail.couponPrice);
					// gtype 5 and 6 show a fixed-amount coupon text such as "立减10元" for
					// couponPrice 10. gtype 3 shows shopCouponPrice alone and picks the tag image
					// from status. Every other item hides both the coupon layout and the tag.
					if ((detail.gtype == 5 && detail.couponPrice>0) || (detail.gtype == 6 && detail.couponPrice>0)) {
						shoppingHolder.couponLayout.setVisibility(View.VISIBLE);
						shoppingHolder.couponText.setText("立减" + String.valueOf(detail.couponPrice) + "元");
					} else if (detail.gtype == 3 && detail.shopCouponPrice > 0) {
						shoppingHolder.couponLayout.setVisibility(View.VISIBLE);
						shoppingHolder.couponText.setText(String.valueOf(detail.shopCouponPrice));
						// Status 0 and 1 share the partial image, 2 uses the full image, and any
						// other status leaves couponTag as the recycled holder had it.
						switch (detail.status) {
							case 0:
							case 1:
								shoppingHolder.couponTag.setVisibility(View.VISIBLE);
								shoppingHolder.couponTag.setImageResource(R.drawable.quan_part);
								break;
							case 2:
								shoppingHolder.couponTag.setVisibility(View.VISIBLE);
								shoppingHolder.couponTag.setImageResource(R.drawable.quan_all);
								break;
						}
						// Converts 6 dp to pixels for the current screen density and uses it as
						// left and right padding.
						int dpValue = CommonUtils.dipToPxContext(context, 6);
						shoppingHolder.couponStrText.setPadding(dpValue, 0, dpValue, 0);
					} else {
						shoppingHolder.couponLayout.setVisibility(View.GONE);
						shoppingHolder.couponTag.setVisibility(View.GONE);
					}
					//新品
					if (!CommonUtils.isEmpty(detail.goodsTip)) {
						// goodsTip is URL-decoded before display; an empty tip hides the label so
						// a recycled row does not keep the previous item's text.
						shoppingHolder.newLabel.setText(CommonUtils.urlDecode(detail.goodsTip));
						shoppingHolder.newLabel.setVisibility(View.VISIBLE);
					} else {
						shoppingHolder.newLabel.setVisibility(View.GONE);
					}
					//显示第三方名称
					if (!CommonUtils.isEmpty(detail.goodsSum) && detail.gtype == 3) {
						// Shop name and count are shown only for gtype 3 with a non-empty
						// goodsSum. An invalid shop_name_color string makes Color.parseColor throw
						// IllegalArgumentException.
						shoppingHolder.shopTips.setVisibility(View.VISIBLE);
						shoppingHolder.shopName.setText(detail.shop_logo_name);
						if (!CommonUtils.isEmpty(detail.shop_name_color)) {
							shoppingHolder.shopName.setTextColor(Color.parseColor(detail.shop_name_color));
						}
						shoppingHolder.shopNum.setText(detail.goodsSum);
						// The backing view is drawn at 10% opacity.
						shoppingHolder.shopBg.setAlpha(0.1f);
					} else {
						shoppingHolder.shopTips.setVisibility(View.GONE);
					}

					// Here goodsSum is shown on its own label only for gtype 4 with linkType 1,
					// the same case openGoodsDetail does not navigate for.
					if (detail.gtype == 4 && detail.linkType == 1 && !CommonUtils.isEmpty(detail.goodsSum)) {
						shoppingHolder.goodsSum.setVisibility(View.VISIBLE);
						shoppingHolder.goodsSum.setText(detail.goodsSum);
					} else {
						shoppingHolder.goodsSum.setVisibility(View.GONE);
					}

					//秒杀商品
					shoppingHolder.seckillIcon.setVisibility((detail.gtype == 4 && isSeckill == 1) ? View.VISIBLE : View.GONE);

					// Only the exact strings "taobao" and "tmall" get an icon; any other non-empty
					// source hides it, like an empty one.
					if (CommonUtils.isEmpty(detail.fromSource)) {
						shoppingHolder.sourceIcon.setVisibility(View.GONE);
					} else {
						if ("taobao".equals(detail.fromSource)) {
							shoppingHolder.sourceIcon.setVisibility(View.VISIBLE);
							shoppingHolder.sourceIcon.setImageResource(R.drawable.ico_taobao);
						} else if ("tmall".equals(detail.fromSource)) {
							shoppingHolder.sourceIcon.setVisibility(View.VISIBLE);
							shoppingHolder.sourceIcon.setImageResource(R.drawable.ico_tmall);
						} else {
							shoppingHolder.sourceIcon.setVisibility(View.GONE);
						}
					}
					//门市价
					if (detail.gtype != 1) {
						// Shows the list price with strike-through; OR-ing the current paint flags
						// keeps the flags already set. This block is repeated at 266, which sets
						// the final state.
						shoppingHolder.originalPrice.setVisibility(View.VISIBLE);
						shoppingHolder.originalPrice.setText("¥" + detail.originalPrice);
						shoppingHolder.originalPrice.getPaint().setFlags(shoppingHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					}
					//list商品的包邮逻辑
					if (CommonUtils.isEmpty(detail.packet) || detail.packet.equals(context.getString(R.string.goods_baoyou))) {
						// Reached when packet is empty or equals the goods_baoyou string.
						// Precedence is VIP price first, then buySale when is_photograph is 1,
						// otherwise normalBaoyou showing that same string.
						if (is_vip == 1) {
							shoppingHolder.vipPrice.setVisibility(View.VISIBLE);
							shoppingHolder.buySale.setVisibility(View.GONE);
							shoppingHolder.baoyou.setVisibility(View.GONE);
							shoppingHolder.normalBaoyou.setVisibility(View.GONE);
						} else {
							shoppingHolder.vipPrice.setVisibility(View.GONE);
							if (is_photograph == 1) {
								shoppingHolder.buySale.setVisibility(View.VISIBLE);

								shoppingHolder.baoyou.setVisibility(View.GONE);
								shoppingHolder.normalBaoyou.setVisibility(View.GONE);
							} else {
								shoppingHolder.buySale.setVisibility(View.GONE);

								shoppingHolder.baoyou.setVisibility(View.GONE);
								shoppingHolder.normalBaoyou.setVisibility(View.VISIBLE);
								shoppingHolder.normalBaoyou.setText(context.getString(R.string.goods_baoyou));
							}
						}
					} else {
						// A packet text other than goods_baoyou is shown as is, and every other
						// price badge is hidden.
						shoppingHolder.baoyou.setVisibility(View.VISIBLE);
						shoppingHolder.buySale.setVisibility(View.GONE);
						shoppingHolder.vipPrice.setVisibility(View.GONE);
						shoppingHolder.baoyou.setText(detail.packet);

						shoppingHolder.normalBaoyou.setVisibility(View.GONE);
						shoppingHolder.originalPrice.setVisibility(View.GONE);
					}


					// Visible only when shop_tip is non-empty; its text is set at 273, so a hidden
					// layout may keep older text.
					shoppingHolder.specialLayout.setVisibility(CommonUtils.isEmpty(detail.shop_tip) ? View.GONE : View.VISIBLE);

					// Runs after the shipping block, so for single rows it alone decides whether
					// originalPrice shows: hidden for gtype 1, struck-through otherwise, even
					// where 260 hid it.
					if (detail.gtype == 1) {
						shoppingHolder.originalPrice.setVisibility(View.GONE);
					} else {
						shoppingHolder.originalPrice.setVisibility(View.VISIBLE);
						shoppingHolder.originalPrice.setText("¥" + detail.originalPrice);
						shoppingHolder.originalPrice.getPaint().setFlags(shoppingHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					}
					if (!CommonUtils.isEmpty(detail.shop_tip)) {
						shoppingHolder.specialText.setText(detail.shop_tip);
					}

					// INVISIBLE rather than GONE keeps the count's space in the row for gtype 2, 5
					// and 6, so the layout does not shift.
					shoppingHolder.orderCount.setVisibility((gtype == 2 || detail.gtype == 5 || detail.gtype == 6) ? View.INVISIBLE : View.VISIBLE);
					shoppingHolder.orderCount.setText(detail.buyCount);
					if (detail.gtype == 3) {
						CommonUtils.log('e', "buyCount =" + detail.buyCount + "title =" + detail.title);
					}
					shoppingHolder.price.setText(detail.price);
					shoppingHolder.notice.setText(detail.title);

					// The listener gets the adapter, item and holder and is created for each bind.
					DisplayImageOptions options= ImageOptions.getOptions(R.drawable.ic_item_list_default_bg);
					//商品图片
					ImageViewAware aware = new ImageViewAware(shoppingHolder.goodsImage, false);
					// Width and height both use tImageLength, so the image stays square whatever
					// the bitmap's size.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tImageLength, tImageLength);
					shoppingHolder.goodsImage.setLayoutParams(layoutParams);
					imageLoader.displayImage(detail.bigImgUrl, aware, options, new CouponDetailImageListener(this, detail, shoppingHolder));

				}

			} else if (viewMode == 2) {
				// 列表前面占位的数量：导航栏与导航提示各占一个
				boolean isUseNavBar = listener.isRefreshable() && hasHeader();
				int headerCount = isUseNavBar ? 1 : 0;
				headerCount += hasNavigateTip() ? 1 : 0;
				// Type 7 comes only from gtype 7 items under a GridLayoutManager; every other
				// double-mode item is treated as a DoubleGoodsHolder.
				if (getItemViewType(position) == 7) {
					SearchDoubleGoodsHolder searchDoubleHolder = (SearchDoubleGoodsHolder) viewHolder;
					String title = detail.mSearchStruct.search_title;
					String desc = detail.mSearchStruct.search_child_title;
					// An empty title or description leaves the recycled text in place.
					if (!CommonUtils.isEmpty(title)) {
						searchDoubleHolder.title.setText(title);
					}

					if (!CommonUtils.isEmpty(desc)) {
						searchDoubleHolder.description.setText(desc);
					}

					// With 0 or 1 slots the divider shows when (position - headerCount) is even.
					// Example with headerCount 1: position 3 gives 2 % 2 = 0, shown; position 2
					// gives 1, hidden; position 0 gives -1 in Java, hidden.
					if (headerCount == 0 || headerCount == 1) {
						int mod = 0;
						mod = (position - headerCount) % 2;
						searchDoubleHolder.verticalLine.setVisibility(mod == 0 ? View.VISIBLE : View.GONE);
					} else if (headerCount == 2) {
						// With two slots odd positions show the divider, e.g. 3 shown, 4 hidden;
						// the position == 0 test adds nothing, since 0 is even.
						searchDoubleHolder.verticalLine.setVisibility(position % 2 == 0 || position == 0 ? View.GONE : View.VISIBLE);
					} else {
						// Unreachable, since headerCount is at most 2, but it would show the
						// divider.
						searchDoubleHolder.verticalLine.setVisibility(View.VISIBLE);
					}
					//是否显示上分割线
					if (headerCount == 0 || headerCount == 1) {
						// The top line marks the first row of cells: positions 0 and 1 with at
						// most one slot, 1 and 2 with two. For any other count firstLine is left
						// as the recycled view had it.
						searchDoubleHolder.firstLine.setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.GONE);
					} else if (headerCount == 2) {
						searchDoubleHolder.firstLine.setVisibility((position == 1 || position == 2) ? View.VISIBLE : View.GONE);
					}

					DisplayImageOptions tBigOption = ImageOptions.getOptions(R.drawable.ic_item_list_default_bg);
					ImageViewAware searchAware = new ImageViewAware(searchDoubleHolder.picture, false);
					// Each grid cell image is a square of half the width, e.g. 540 px for 1080.
					RelativeLayout.LayoutParams tDoubleLayoutParams = new RelativeLayout.LayoutParams(AppCore
							.platformId / 2, AppCore.platformId / 2);
					searchDoubleHolder.picture.setLayoutParams(tDoubleLayoutParams);
					imageLoader.displayImage(detail.mSearchStruct.search_small_img, searchAware, tBigOption, new ListImageListener(this));
				} else {
					DoubleGoodsHolder doubleHolder = (DoubleGoodsHolder) viewHolder;

					// Same divider and top-line rules as the search cell above, so search cells
					// and goods cells line up in the grid.
					if (headerCount == 0 || headerCount == 1) {
						int mod = 0;
						mod = (position - headerCount) % 2;
						doubleHolder.verticalLine.setVisibility(mod == 0 ? View.VISIBLE : View.GONE);
					} else if (headerCount == 2) {
						doubleHolder.verticalLine.setVisibility(position % 2 == 0 || position == 0 ? View.GONE : View.VISIBLE);
					} else {
						doubleHolder.verticalLine.setVisibility(View.VISIBLE);
					}
					//是否显示上分割线
					if (headerCount == 0 || headerCount == 1) {
						doubleHolder.firstLine.setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.GONE);
					} else if (headerCount == 2) {
						doubleHolder.firstLine.setVisibility((position == 1 || position == 2) ? View.VISIBLE : View.GONE);
					}

					//去掉背景
					doubleHolder.goodsImage.setBackgroundResource(0);

					// Unlike single rows, the text appends "元劵" to couponPrice, and a positive
					// couponNum hides the tag image.
					if ((detail.gtype == 5 && detail.couponPrice>0) || (detail.gtype == 6 && detail.couponPrice>0)) {
						doubleHolder.couponLayout.setVisibility(View.VISIBLE);
						doubleHolder.couponText.setText(String.valueOf(detail.couponPrice)+"元劵");
						if(detail.couponNum>0){
							doubleHolder.couponTag.setVisibility(View.GONE);
						}
					} else if (detail.gtype == 3 && detail.shopCouponPrice > 0) {
						doubleHolder.couponLayout.setVisibility(View.VISIBLE);
						doubleHolder.couponText.setText(String.valueOf(detail.shopCouponPrice));
						// Only status 0 and 1 are handled here; status 2 and others leave the tag
						// as it was.
						switch (detail.status) {
							case 0:
							case 1:
								doubleHolder.couponTag.setVisibility(View.VISIBLE);
								doubleHolder.couponTag.setImageResource(R.drawable.quan_part);
								break;
						}
					} else {
						doubleHolder.couponLayout.setVisibility(View.GONE);
						doubleHolder.couponTag.setVisibility(View.GONE);
					}
					doubleHolder.price.setText(detail.price);

					// Equivalent to gtype == 2, since gtype 2 can never also be 5.
					doubleHolder.groupIcon.setVisibility((gtype == 2 && detail.gtype != 5) ? View.VISIBLE : View.GONE);
					doubleHolder.title.setText(detail.title);

					if (!CommonUtils.isEmpty(detail.goodsTip)) {
						doubleHolder.newLabel.setText(CommonUtils.urlDecode(detail.goodsTip));
						doubleHolder.newLabel.setVisibility(View.VISIBLE);
					} else {
						doubleHolder.newLabel.setVisibility(View.GONE);
					}

					if (!CommonUtils.isEmpty(detail.goodsSum) && detail.gtype == 3) {
						// The shop strip is half the screen width, takes its height from the
						// size_shop_height dimension and is pinned to the bottom of the goods
						// picture, so it overlays the image's lower edge.
						RelativeLayout.LayoutParams tLayoutLp = new RelativeLayout.LayoutParams(AppCore
								.platformId / 2, context.getResources().getDimensionPixelSize(R.dimen.size_shop_height));
						tLayoutLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imageview_double_goods_pic);
						doubleHolder.shopTips.setLayoutParams(tLayoutLp);
						if (!CommonUtils.isEmpty(detail.shop_name_color)) {
							doubleHolder.shopName.setTextColor(Color.parseColor(detail.shop_name_color));
						}
						doubleHolder.shopBg.setAlpha(0.1f);
						doubleHolder.shopTips.setVisibility(View.VISIBLE);
						doubleHolder.shopName.setText(detail.shop_logo_name);
						doubleHolder.shopNum.setText(detail.goodsSum);
					} else {
						doubleHolder.shopTips.setVisibility(View.GONE);
					}

					if (detail.gtype == 4 && detail.linkType == 1 && !CommonUtils.isEmpty(detail.goodsSum)) {
						doubleHolder.goodsSum.setVisibility(View.VISIBLE);
						doubleHolder.goodsSum.setText(detail.goodsSum);
					} else {
						doubleHolder.goodsSum.setVisibility(View.GONE);
					}

					// The seckill icon needs both gtype 4 and the isSeckill flag equal to 1.
					doubleHolder.seckillIcon.setVisibility((detail.gtype == 4 && isSeckill == 1) ? View.VISIBLE : View.GONE);

					if (CommonUtils.isEmpty(detail.fromSource)) {
						doubleHolder.sourceIcon.setVisibility(View.GONE);
					} else {
						if ("taobao".equals(detail.fromSource)) {
							doubleHolder.sourceIcon.setVisibility(View.VISIBLE);
							doubleHolder.sourceIcon.setImageResource(R.drawable.ico_taobao);
						} else if ("tmall".equals(detail.fromSource)) {
							doubleHolder.sourceIcon.setVisibility(View.VISIBLE);
							doubleHolder.sourceIcon.setImageResource(R.drawable.ico_tmall);
						} else {
							doubleHolder.sourceIcon.setVisibility(View.GONE);
						}
					}

					// The default background drawable is shown while the image loads or if loading
					// fails.
					final DisplayImageOptions options = ImageOptions.getOptions(R.drawable.ic_item_list_default_bg);
					ImageViewAware aware = new ImageViewAware(doubleHolder.goodsImage, false);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppCore.platformId / 2, AppCore.platformId / 2);
					doubleHolder.goodsImage.setLayoutParams(layoutParams);
					imageLoader.displayImage(detail.bigImgUrl, aware, options, new DetailImageListener(this, detail, doubleHolder));
					// Price badges follow a fixed precedence: VIP, then buySale, then a packet
					// text other than goods_baoyou, then the default with the list price. Each
					// branch sets every badge, so a recycled cell keeps nothing from its last
					// item.
					if ((detail.is_vip == 1)) {
						doubleHolder.vipPrice.setVisibility(View.VISIBLE);
						doubleHolder.buySale.setVisibility(View.GONE);
						doubleHolder.baoyou.setVisibility(View.GONE);
						doubleHolder.originalPrice.setVisibility(View.GONE);
						doubleHolder.orderCount.setVisibility(View.VISIBLE);
						doubleHolder.orderCount.setText(detail.buyCount);
					} else if ((detail.is_photograph == 1)) {
						doubleHolder.buySale.setVisibility(View.VISIBLE);
						doubleHolder.vipPrice.setVisibility(View.GONE);
						doubleHolder.baoyou.setVisibility(View.GONE);
						doubleHolder.originalPrice.setVisibility(View.GONE);
						doubleHolder.orderCount.setVisibility(View.VISIBLE);
						doubleHolder.orderCount.setText(detail.buyCount);
					} else if (!CommonUtils.isEmpty(detail.packet) && !detail.packet.equals(context.getString(R.string.goods_baoyou))) {
						// A custom packet text hides the list price and makes the sales count
						// INVISIBLE, keeping its space.
						doubleHolder.baoyou.setVisibility(View.VISIBLE);
						doubleHolder.baoyou.setText(detail.packet);
						doubleHolder.originalPrice.setVisibility(View.GONE);
						doubleHolder.orderCount.setVisibility(View.INVISIBLE);

						doubleHolder.buySale.setVisibility(View.GONE);
						doubleHolder.vipPrice.setVisibility(View.GONE);
					} else {
						doubleHolder.buySale.setVisibility(View.GONE);
						doubleHolder.vipPrice.setVisibility(View.GONE);
						doubleHolder.baoyou.setVisibility(View.GONE);

						// For gtype 1 originalPrice stays visible with whatever text the recycled
						// cell last held; its text and strike-through are set only for other
						// gtypes.
						doubleHolder.originalPrice.setVisibility(View.VISIBLE);
						doubleHolder.orderCount.setVisibility((gtype == 2 || detail.gtype == 5 || detail.gtype == 6) ? View.INVISIBLE : View.VISIBLE);
						doubleHolder.orderCount.setText(detail.buyCount);
						if (detail.gtype != 1) {
							doubleHolder.originalPrice.setVisibility(View.VISIBLE);
							doubleHolder.originalPrice.setText("¥" + detail.originalPrice);
							doubleHolder.originalPrice.getPaint().setFlags(doubleHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						}
					}
				}
			}
		}


    		
    }
    
    
    
    
    
    /**
     * Counts every element of goodsList, header and tip items included, since they share the list.
     */
    @Override
    public int getItemCount() {
    	return goodsList== null ? 0 : goodsList.size();
    }
    
    
    
    /**
     * Holds only the inflated header layout and binds nothing.
     */
    public class HeaderHolder extends com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder {
        
        protected HeaderHolder(View itemView) {
            super(itemView);
        }
    }
    
    
    /**
     * Single-column row holder: all views are looked up once here so binding does no searches.
     */
    public class ShoppingGoodsHolder extends com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder implements View.OnClickListener{
        public ImageView goodsImage = null;
        public TextView orderCount = null;
        public TextView price = null;
        public TextView tag = null;
        public TextView originalPrice = null;
        public LinearLayout rootContent = null;
        public TextView baoyou = null;
        public ImageView sourceIcon = null;
        public TextView buySale = null;
        public TextView vipPrice = null;
        public ImageView groupIcon = null;
        public TextView notice;  //商品标题
        public RelativeLayout specialLayout;//商品描述
        public TextView specialText;//商品描述
        public TextView newLabel;
        public TextView goodsSum;
        public ImageView seckillIcon;
        public TextView normalBaoyou;
        public RelativeLayout couponLayout;
        public TextView couponText;
        public TextView couponStrText;
        public RelativeLayout rightBg;
        //真标签
        public TextView tagLabel;
        //优惠券
        private final ImageView couponTag;
        //第三方商品名字和数量
        public FrameLayout shopTips;
        public View shopBg;
        public TextView shopName;
        public TextView shopNum;

        
        protected ShoppingGoodsHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) findViewById(R.id.imageview_goods_pic);
            orderCount = (TextView) findViewById(R.id.text_order_count);
            price = (TextView) findViewById(R.id.text_price);
            tag = (TextView) findViewById(R.id.tag);
            notice = (TextView) findViewById(R.id.textview_notice);
            originalPrice = (TextView) findViewById(R.id.text_original_price);
            rootContent = (LinearLayout) findViewById(R.id.layout_root_content);
            baoyou = (TextView) findViewById(R.id.tv_baoyou);
            sourceIcon = (ImageView) findViewById(R.id.iv_goods_source);
            buySale = (TextView) findViewById(R.id.tv_buy_sale);
            specialLayout = (RelativeLayout) findViewById(R.id.goodls_rl_special);
            specialText = (TextView) findViewById(R.id.goodls_tv_special_text);
            vipPrice = (TextView) findViewById(R.id.text_vip_price);
            groupIcon = (ImageView) findViewById(R.id.iv_goods_group);
            newLabel = (TextView) findViewById(R.id.tv_home_new);
            goodsSum = (TextView) findViewById(R.id.tv_goods_sum);
            seckillIcon = (ImageView) findViewById(R.id.iv_home_seckill);
            normalBaoyou=(TextView) findViewById(R.id.tv_normal_baoyou);
            couponLayout=(RelativeLayout)findViewById(R.id.rl_coupon);
            couponText = (TextView) findViewById(R.id.tv_coupon);
            couponStrText = (TextView) findViewById(R.id.tv_str_coupon);
            rightBg = (RelativeLayout)findViewById(R.id.rl_right_bg);
            tagLabel = (TextView) findViewById(R.id.tag);
            couponTag = (ImageView) findViewById(R.id.mIvCouponTag);
            shopTips = (FrameLayout) findViewById(R.id.layout_shop_tips);
            shopBg = findViewById(R.id.view_shop_bg);
            shopName = (TextView) findViewById(R.id.tv_shop_name);
            shopNum = (TextView) findViewById(R.id.tv_shop_num);
            // Only the root content layout listens for clicks, so taps reach onItemClick as a
            // LinearLayout and pass its type check.
            rootContent.setOnClickListener(this);
        }
        
        @Override
        public void onClick(View v) {
            onItemClick(v, getPosition());
        }
    }
    
    /**
     * Double-column cell holder. Field initializers run after super(view) has stored the item
     * view, so findViewById in them finds the inflated cell.
     */
    public class DoubleGoodsHolder extends com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder implements View.OnClickListener {
        
        public ImageView goodsImage = (ImageView) findViewById(R.id.imageview_double_goods_pic);
        public TextView price = (TextView) findViewById(R.id.textview_double_goods_price);
        public TextView newLabel = (TextView) findViewById(R.id.tv_home_new);
        public TextView goodsSum = (TextView) findViewById(R.id.tv_goods_sum);
        public TextView baoyou = (TextView) findViewById(R.id.tv_baoyou);
        public ImageView sourceIcon = (ImageView) findViewById(R.id.iv_goods_source);
        public TextView title = (TextView) findViewById(R.id.tv_home_title);
        public ImageView groupIcon = (ImageView) findViewById(R.id.iv_goods_group);
        public TextView originalPrice = (TextView) findViewById(R.id.text_original_price);
        public TextView orderCount = (TextView) findViewById(R.id.text_order_count);
        public View verticalLine = findViewById(R.id.goods_item_vertical_line);
        public ImageView seckillIcon = (ImageView) findViewById(R.id.iv_home_seckill);
        public View firstLine = findViewById(R.id.first_line);
        public RelativeLayout couponLayout=(RelativeLayout)findViewById(R.id.rl_coupon);
        public TextView couponText = (TextView) findViewById(R.id.tv_coupon);
        //真标签
        public TextView tag = (TextView) findViewById(R.id.tag);
        //优惠券
        private final ImageView couponTag;
        //第三方商品名字和数量
        public FrameLayout shopTips;
        public View shopBg;
        public TextView shopName;
        public TextView shopNum;
        private final TextView buySale;
        private final TextView vipPrice;

        public DoubleGoodsHolder(View view) {
            super(view);
            shopTips = (FrameLayout) findViewById(R.id.layout_shop_tips);
            shopBg = findViewById(R.id.view_shop_bg);
            shopName = (TextView) findViewById(R.id.tv_shop_name);
            shopNum = (TextView) findViewById(R.id.tv_shop_num);
            couponTag = (ImageView) findViewById(R.id.mIvCouponTag);
            buySale = (TextView) findViewById(R.id.tv_buy_sale);
            vipPrice = (TextView) findViewById(R.id.text_vip_price);
            // The whole cell is the click target; onItemClick opens the item only if the cell's
            // root layout is a LinearLayout or RelativeLayout.
            view.setOnClickListener(this);
        }
        
        @Override
        public void onClick(View v) {
            onItemClick(v, getPosition());
        }
    }

    /**
     * Two-column search ad cell: a picture, two texts and the same divider views as the goods
     * cell.
     */
    public class SearchDoubleGoodsHolder extends com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder implements View.OnClickListener {

        public ImageView picture = (ImageView) findViewById(R.id.iv_pic);
        public TextView title = (TextView) findViewById(R.id.tv_title);
        public TextView description = (TextView) findViewById(R.id.tv_desctipt);
        public View  firstLine = findViewById(R.id.first_line);
        public View verticalLine = findViewById(R.id.goods_item_vertical_line);

        public SearchDoubleGoodsHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClick(v, getPosition());
        }
    }

    /**
     * Single-column search ad row, which holds only the banner image.
     */
    public class SearchSingleGoodsHolder extends com.chanven.lib.cptr.recyclerview.BaseRecyclerAdapter.Holder implements View.OnClickListener {

        public ImageView picture;

        public SearchSingleGoodsHolder(View view) {
            super(view);
            picture = (ImageView) findViewById(R.id.iv_search_ad_pic);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClick(v, getPosition());
        }
    }


    /**
     * Returns null for a null list, a negative position or one past the end, so callers can pass
     * header-adjusted positions without their own range check.
     */
    public GoodsDetail getGoodsDetail(int pos){
    	GoodsDetail detail = null;
    	if(goodsList!=null && pos>=0 && pos<getGoodsCount()){
    		detail = goodsList.get(pos);
    	}
    	return detail;
    }
    
    

	/**
	 * sourceType is replaced only with a new list reference or null; passing the same list again
	 * keeps the old sourceType but still updates the keyword and redraws every row.
	 */
	public void setGoodsList(ArrayList<GoodsDetail> list, int sourceType, String keyWord) {
    	if(list==null || goodsList!=list){
    		goodsList = list;
    		this.sourceType = sourceType;
    	}
    	searchKeyword = keyWord;
        // Redraws the whole list, since no per-item change ranges are tracked.
        notifyDataSetChanged();
    }
    
    
    
    public int getGoodsCount(){
    	return goodsList!=null ? goodsList.size() : 0;
    }
    
    
    
    public void setListener(HeaderFooterAdapter pListener){
        listener = pListener;
    }

    public int getViewMode() {
        return viewMode;
    }
    
    /**
     * Afterwards getItemCount is 0. context, imageLoader and recyclerView are assigned only in the
     * constructor, so an adapter must not be given data again after clear.
     */
    public void clear(){
    	
    	context=null;
        goodsList = null;
        
        if(imageLoader!=null){
        	// Empties the shared loader's memory cache before dropping the adapter's reference to
        	// it.
        	imageLoader.clearMemoryCache();
        	imageLoader=null;
        }
        
        if(recyclerView!=null){
        	recyclerView = null;
        }
        
        hasHeader=false;

    }


	public void setHeaderShown(boolean show){
		this.hasHeader = show;
	}

	public boolean hasHeader(){
		return this.hasHeader;
	}

	/**
	 * True only when the first item has a non-empty navigat_tip; double-mode binding counts it as
	 * one leading slot.
	 */
	public boolean hasNavigateTip(){
		boolean hasTip = false;
		if(goodsList!=null && goodsList.size()>0){
			hasTip = !CommonUtils.isEmpty(goodsList.get(0).navigat_tip);
		}
		return hasTip;
	}

	/**
	 * Chooses the destination by gtype: 0 and 5 open the native detail page, 1 and 3 a web view
	 * with true, 2 a group web view, 4 and 6 a web view with false. gtype 3 opens only when
	 * shop_show_type is 0, gtype 4 only when linkType is not 1, and gtype 7 and unknown types do
	 * nothing.
	 */
	private void openGoodsDetail(int pos){
		// A null result from an out-of-range position makes the click do nothing.
		GoodsDetail goods = getGoodsDetail(pos);
		if(goods!=null){
			final int viewMode = getViewMode();
			if (goods.gtype == 0 || goods.gtype==5) {
				AdNavigator.openGoodsDetail(context, goods, viewMode);
			} else if(goods.gtype == 1){
				AdNavigator.openGoodsWebView(context, goods, viewMode, true);
			} else if (goods.gtype == 2) {
				AdNavigator.openGroupGoodsWebView(context, goods, viewMode);
			} else if(goods.gtype == 3){
				if (goods.shop_show_type == 0) {
					AdNavigator.openGoodsWebView(context, goods, viewMode, true);
				}
			} else if (goods.gtype == 4) {
				if(goods.linkType != 1){
					AdNavigator.openGoodsWebView(context, goods, viewMode, false);
				}
			} else if (goods.gtype == 6) {
				AdNavigator.openGoodsWebView(context, goods, viewMode, false);
			}else if (goods.gtype == 7) {

			}

		}
	}



	/**
	 * Converts an adapter position to a list index by removing one header slot. Example: with a
	 * header, a tap at position 0 becomes -1, getGoodsDetail returns null, and nothing opens.
	 */
	public void onItemClick(View view, int position){
    	int newPosition = position;
    	if(hasHeader){
    		newPosition--;
    	}
		CommonUtils.log('i', "XG--->" +
				"GoodsListAdapter,onClick,newPosition="+newPosition);

		// Clicks whose view is neither a LinearLayout nor a RelativeLayout are logged and
		// otherwise ignored.
		if (view instanceof LinearLayout
				|| view instanceof RelativeLayout) {
			openGoodsDetail(newPosition);
		}

    }

}
