/*
 * Holds the answer to a share-code lookup: a source number, a message and a ResultEntity for what
 * the code points at. ResultEntity is a plain bean whose type value selects shop, special or goods
 * handling; here it is only stored. Accessors set or return single fields without checks, and the
 * coupon reuses ItemInfo's goods coupon type.
 */
package baseclass;

/**
 * Goods found from a share code on the clipboard; source 1 or 2 names where it came from.
 */
public class ShareCodeGoodsInfo {

	/**
	 * 0 when unset, which is neither of the two source values.
	 */
	private int source;
	private String message;
	private ResultEntity result;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ResultEntity getResult() {
		return result;
	}

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	/**
	 * Goods, shop or special a share code (or a list/push result) opens; type 3 shop, 4 special, else goods.
	 */
	public static class ResultEntity {

		/**
		 * id is text while pid is an int; they are separate fields and nothing ties one to the
		 * other.
		 */
		private String id;
		private int pid;
		/**
		 * An unset type reads as 0, which falls in the goods case since it is neither 3 nor 4.
		 */
		private int type;
		private String title;
		private String img;
		private String price;
		private String shop_name;
		private String source_id;
		private String tb_url;
		/**
		 * linkType and linkUrl sit beside tb_url; no code here picks among the three.
		 */
		private int linkType;
		private String linkUrl;
		private ItemInfo.DataEntity.CouponEntity coupon;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getPid() {
			return pid;
		}

		public void setPid(int pid) {
			this.pid = pid;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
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

		public String getShop_name() {
			return shop_name;
		}

		public void setShop_name(String shop_name) {
			this.shop_name = shop_name;
		}

		public String getSource_id() {
			return source_id;
		}

		public void setSource_id(String source_id) {
			this.source_id = source_id;
		}

		public String getTb_url() {
			return tb_url;
		}

		public void setTb_url(String tb_url) {
			this.tb_url = tb_url;
		}

		public int getLinkType() {
			return linkType;
		}

		public void setLinkType(int linkType) {
			this.linkType = linkType;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public ItemInfo.DataEntity.CouponEntity getCoupon() {
			return coupon;
		}

		public void setCoupon(ItemInfo.DataEntity.CouponEntity coupon) {
			this.coupon = coupon;
		}
	}
}
