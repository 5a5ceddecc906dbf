/*
 * Holds one shop page: a page count, a ShopEntity with postage and coupon list, the goods as
 * ItemInfo.DataEntity items, the next shop and the share content. ShopListInfo.CouponEntity is its
 * own class, separate from ItemInfo's coupon type, so the two cannot be swapped. Accessors store
 * and return references exactly as given.
 */
package baseclass;

import java.util.List;

/**
 * A shop page: shop, coupons, goods, share content and the next shop.
 */
public class ShopListInfo {

	private int all_page;
	private ShopEntity shop;
	private List<ItemInfo.DataEntity> data;
	private NextShopEntity next_shop;
	private ShareContentEntity share_content;

	public int getAll_page() {
		return all_page;
	}

	public void setAll_page(int all_page) {
		this.all_page = all_page;
	}

	public ShopEntity getShop() {
		return shop;
	}

	public void setShop(ShopEntity shop) {
		this.shop = shop;
	}

	public List<ItemInfo.DataEntity> getData() {
		return data;
	}

	public void setData(List<ItemInfo.DataEntity> data) {
		this.data = data;
	}

	public NextShopEntity getNext_shop() {
		return next_shop;
	}

	public void setNext_shop(NextShopEntity next_shop) {
		this.next_shop = next_shop;
	}

	public ShareContentEntity getShare_content() {
		return share_content;
	}

	public void setShare_content(ShareContentEntity share_content) {
		this.share_content = share_content;
	}

	public static class ShopEntity {

		/**
		 * Postage is kept as text, not a number.
		 */
		private String postage;
		private List<CouponEntity> coupon;

		public String getPostage() {
			return postage;
		}

		public void setPostage(String postage) {
			this.postage = postage;
		}

		public List<CouponEntity> getCoupon() {
			return coupon;
		}

		public void setCoupon(List<CouponEntity> coupon) {
			this.coupon = coupon;
		}
	}

	public static class CouponEntity {

		private String couponCondition;
		/**
		 * The reduce price and coupon count are ints, so fractional amounts cannot be held and
		 * unset values read as 0, while the condition stays text.
		 */
		private int couponReducePrice;
		private int couponNum;
		private String url;

		public String getCouponCondition() {
			return couponCondition;
		}

		public void setCouponCondition(String couponCondition) {
			this.couponCondition = couponCondition;
		}

		public int getCouponReducePrice() {
			return couponReducePrice;
		}

		public void setCouponReducePrice(int couponReducePrice) {
			this.couponReducePrice = couponReducePrice;
		}

		public int getCouponNum() {
			return couponNum;
		}

		public void setCouponNum(int couponNum) {
			this.couponNum = couponNum;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	public static class NextShopEntity {

		private String id;
		/**
		 * special is a plain string here, not a NextActivity or any other object.
		 */
		private String special;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getSpecial() {
			return special;
		}

		public void setSpecial(String special) {
			this.special = special;
		}
	}
}
