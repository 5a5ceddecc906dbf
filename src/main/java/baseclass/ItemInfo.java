/*
 * Holds one page of a goods list reply, the result of ApiClient calls such as getGoods,
 * searchGoods, getCategoryGoods and getShopGoods. Each DataEntity is one row, and its type is also
 * its MultiItemEntity item type, so goods, ads, shops, specials and web pages can share one list.
 * A row keeps the plain goods fields, a CouponEntity, a LabelEntity of flags, a ResultEntity for
 * where a non-goods row leads, and an AliSearchAdInfo slot. ActivityListInfo.ChildEntity extends
 * DataEntity and AdInfo reuses CouponEntity, so changes here reach those types too.
 */
package baseclass;

import java.util.List;
import com.telnenor.mobile.search.AliSearchAdInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A page of list items from the goods list replies.
 */
public class ItemInfo {

	/**
	 * all_page and total are server counters; both are 0 when the reply leaves them out, the same
	 * as a real empty result.
	 */
	private int all_page;
	private int total;
	/**
	 * Null when the reply sends no data array; an empty array gives an empty list instead, so
	 * callers test for both.
	 */
	private List<DataEntity> data;

	public int getAll_page() {
		return all_page;
	}

	public void setAll_page(int all_page) {
		this.all_page = all_page;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	/**
	 * One list item; type 1/6 goods, 2 ad, 3 shop, 4 special, 5 web page (see AdNavigator.openGoodsItem).
	 */
	public static class DataEntity implements MultiItemEntity {

		/**
		 * pid is an int and separate from source_id, which is text; ApiClient.getShareRow takes a
		 * goods source id as its String id.
		 */
		private int pid;
		/**
		 * A missing type leaves 0, which is none of the kinds 1 to 6 listed for this class.
		 */
		private int type;
		private String source_id;
		private String title;
		private String img;
		/**
		 * price, original_price and buy_num are texts as sent; "price" and "buy_num" are also the
		 * sort keys ApiClient.getGoods sends.
		 */
		private String price;
		private String original_price;
		private String buy_num;
		private int is_tmall;
		private String tb_url;
		private String label1;
		private String label2;
		/**
		 * The pinTuan fields are all strings, so a count such as pinTuan_num must be parsed before
		 * any arithmetic, and a missing one is null, not 0.
		 */
		private String pinTuan_num;
		private String pinTuan_amount;
		private String pinTuan_tip;
		/**
		 * coupon, label and result stay null unless the reply has the matching object, so a goods
		 * row without a coupon has coupon == null.
		 */
		private CouponEntity coupon;
		private LabelEntity label;
		private ResultEntity result;
		/**
		 * Holds an object of a library type rather than reply fields; nothing in this class fills
		 * it, so it keeps whatever setAliSearchAdInfo last stored.
		 */
		private AliSearchAdInfo aliSearchAdInfo;

		public int getPid() {
			return pid;
		}

		public void setPid(int pid) {
			this.pid = pid;
		}

		public int getType() {
			return type;
		}

		/** CommonAdapter picks its row layout from the item's type (MultiItemEntity). */
		@Override
		public int getItemType() {
			// Returns the same field as getType, so a change made through setType also changes the
			// row type used to pick the layout.
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getSource_id() {
			return source_id;
		}

		public void setSource_id(String source_id) {
			this.source_id = source_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getOriginal_price() {
			return original_price;
		}

		public void setOriginal_price(String original_price) {
			this.original_price = original_price;
		}

		public String getBuy_num() {
			return buy_num;
		}

		public void setBuy_num(String buy_num) {
			this.buy_num = buy_num;
		}

		public int getIs_tmall() {
			return is_tmall;
		}

		public void setIs_tmall(int is_tmall) {
			this.is_tmall = is_tmall;
		}

		public String getTb_url() {
			return tb_url;
		}

		public void setTb_url(String tb_url) {
			this.tb_url = tb_url;
		}

		public String getLabel1() {
			return label1;
		}

		public void setLabel1(String label1) {
			this.label1 = label1;
		}

		public String getLabel2() {
			return label2;
		}

		public void setLabel2(String label2) {
			this.label2 = label2;
		}

		public String getPinTuan_num() {
			return pinTuan_num;
		}

		public void setPinTuan_num(String pinTuan_num) {
			this.pinTuan_num = pinTuan_num;
		}

		public String getPinTuan_amount() {
			return pinTuan_amount;
		}

		public void setPinTuan_amount(String pinTuan_amount) {
			this.pinTuan_amount = pinTuan_amount;
		}

		public String getPinTuan_tip() {
			return pinTuan_tip;
		}

		public void setPinTuan_tip(String pinTuan_tip) {
			this.pinTuan_tip = pinTuan_tip;
		}

		public CouponEntity getCoupon() {
			return coupon;
		}

		public void setCoupon(CouponEntity coupon) {
			this.coupon = coupon;
		}

		public LabelEntity getLabel() {
			return label;
		}

		public void setLabel(LabelEntity label) {
			this.label = label;
		}

		public ResultEntity getResult() {
			return result;
		}

		public void setResult(ResultEntity result) {
			this.result = result;
		}

		public AliSearchAdInfo getAliSearchAdInfo() {
			return aliSearchAdInfo;
		}

		public void setAliSearchAdInfo(AliSearchAdInfo aliSearchAdInfo) {
			this.aliSearchAdInfo = aliSearchAdInfo;
		}

		/**
		 * Coupon of a goods item; coupon_url_type 1 opens the coupon page in the trade SDK.
		 */
		public static class CouponEntity {

			private String coupon_url;
			/**
			 * coupon_price is text; coupon_url_type is an int, so a missing key gives 0, which is
			 * not the 1 that opens the coupon in the trade SDK.
			 */
			private String coupon_price;
			private int coupon_url_type;

			public String getCoupon_url() {
				return coupon_url;
			}

			public void setCoupon_url(String coupon_url) {
				this.coupon_url = coupon_url;
			}

			public String getCoupon_price() {
				return coupon_price;
			}

			public void setCoupon_price(String coupon_price) {
				this.coupon_price = coupon_price;
			}

			public int getCoupon_url_type() {
				return coupon_url_type;
			}

			public void setCoupon_url_type(int coupon_url_type) {
				this.coupon_url_type = coupon_url_type;
			}
		}

		/**
		 * Label flags, 1 = shown: label_1 free postage, label_2 new, label_3 official price, label_4 coupon sales.
		 */
		public static class LabelEntity {

			/**
			 * Each flag is an int tested against 1; a missing key leaves 0, so that label stays
			 * hidden.
			 */
			private int label_1;
			private int label_2;
			private int label_3;
			private int label_4;

			public int getLabel_1() {
				return label_1;
			}

			public void setLabel_1(int label_1) {
				this.label_1 = label_1;
			}

			public int getLabel_2() {
				return label_2;
			}

			public void setLabel_2(int label_2) {
				this.label_2 = label_2;
			}

			public int getLabel_3() {
				return label_3;
			}

			public void setLabel_3(int label_3) {
				this.label_3 = label_3;
			}

			public int getLabel_4() {
				return label_4;
			}

			public void setLabel_4(int label_4) {
				this.label_4 = label_4;
			}
		}

		/**
		 * What a list item leads to (shop, special, ad, seckill counts) and its display texts.
		 */
		public static class ResultEntity extends ShareCodeGoodsInfo.ResultEntity {

			private String name;
			private String subhead;
			private String cover_img;
			private String over_img;
			private String url;
			private String tag;
			/**
			 * original_price also exists on DataEntity; the two are separate fields, one on the
			 * row and one on its result, and may differ.
			 */
			private String original_price;
			private String postage;
			/**
			 * num and preset_num are ints that default to 0, so any ratio of them such as num /
			 * preset_num needs a guard for preset_num 0 when the key is missing.
			 */
			private int num;
			private int preset_num;
			/**
			 * The colour fields shop_color, odd_title_color and odd_subtitle_color are texts as
			 * sent, not parsed here; a missing one is null.
			 */
			private String shop_color;
			private String shop_tip;
			private String odd_title;
			private String odd_title_color;
			private String odd_subtitle;
			private String odd_subtitle_color;
			private String odd_cover_img;
			/**
			 * regiment_id is text and is the one id field this class adds beside those inherited
			 * from ShareCodeGoodsInfo.ResultEntity.
			 */
			private String regiment_id;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getSubhead() {
				return subhead;
			}

			public void setSubhead(String subhead) {
				this.subhead = subhead;
			}

			public String getCover_img() {
				return cover_img;
			}

			public void setCover_img(String cover_img) {
				this.cover_img = cover_img;
			}

			public String getOver_img() {
				return over_img;
			}

			public void setOver_img(String over_img) {
				this.over_img = over_img;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getTag() {
				return tag;
			}

			public void setTag(String tag) {
				this.tag = tag;
			}

			public String getOriginal_price() {
				return original_price;
			}

			public void setOriginal_price(String original_price) {
				this.original_price = original_price;
			}

			public String getPostage() {
				return postage;
			}

			public void setPostage(String postage) {
				this.postage = postage;
			}

			public int getNum() {
				return num;
			}

			public void setNum(int num) {
				this.num = num;
			}

			public int getPreset_num() {
				return preset_num;
			}

			public void setPreset_num(int preset_num) {
				this.preset_num = preset_num;
			}

			public String getShop_color() {
				return shop_color;
			}

			public void setShop_color(String shop_color) {
				this.shop_color = shop_color;
			}

			public String getShop_tip() {
				return shop_tip;
			}

			public void setShop_tip(String shop_tip) {
				this.shop_tip = shop_tip;
			}

			public String getOdd_title() {
				return odd_title;
			}

			public void setOdd_title(String odd_title) {
				this.odd_title = odd_title;
			}

			public String getOdd_title_color() {
				return odd_title_color;
			}

			public void setOdd_title_color(String odd_title_color) {
				this.odd_title_color = odd_title_color;
			}

			public String getOdd_subtitle() {
				return odd_subtitle;
			}

			public void setOdd_subtitle(String odd_subtitle) {
				this.odd_subtitle = odd_subtitle;
			}

			public String getOdd_subtitle_color() {
				return odd_subtitle_color;
			}

			public void setOdd_subtitle_color(String odd_subtitle_color) {
				this.odd_subtitle_color = odd_subtitle_color;
			}

			public String getOdd_cover_img() {
				return odd_cover_img;
			}

			public void setOdd_cover_img(String odd_cover_img) {
				this.odd_cover_img = odd_cover_img;
			}

			public String getRegiment_id() {
				return regiment_id;
			}

			public void setRegiment_id(String regiment_id) {
				this.regiment_id = regiment_id;
			}
		}
	}
}
