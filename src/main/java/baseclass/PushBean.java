/*
 * Holds a push message as nested plain beans: PushBean carries the type and a ResultEntity, which
 * carries the title, channel, menu and child ids, source_id, price, a coupon and a ResultEInfo
 * naming what to open. ResultEInfo extends ActivityInfo.DataEntity.ResultEntity, so it keeps that
 * type's fields and adds a URL, a price range, a keyword, subway_pid and size. Every accessor only
 * reads or writes one field without checks, so unset object fields stay null and size stays 0.
 */
package baseclass;

/**
 * A push message; type names the screen it opens.
 */
public class PushBean {

	private String type;
	private ResultEntity result;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ResultEntity getResult() {
		return result;
	}

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public static class ResultEntity {

		private String title;
		private String channelID;
		private String menuID;
		private String childId;
		private String source_id;
		private String price;
		/**
		 * Reuses the goods coupon type of ItemInfo rather than a coupon type of its own.
		 */
		private ItemInfo.DataEntity.CouponEntity coupon;
		/**
		 * Named result like PushBean.result but of another type, ResultEInfo; the outer and inner
		 * getResult are unrelated.
		 */
		private ResultEInfo result;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getChannelID() {
			return channelID;
		}

		public void setChannelID(String channelID) {
			this.channelID = channelID;
		}

		public String getMenuID() {
			return menuID;
		}

		public void setMenuID(String menuID) {
			this.menuID = menuID;
		}

		public String getChildId() {
			return childId;
		}

		public void setChildId(String childId) {
			this.childId = childId;
		}

		public String getSource_id() {
			return source_id;
		}

		public void setSource_id(String source_id) {
			this.source_id = source_id;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public ItemInfo.DataEntity.CouponEntity getCoupon() {
			return coupon;
		}

		public void setCoupon(ItemInfo.DataEntity.CouponEntity coupon) {
			this.coupon = coupon;
		}

		public ResultEInfo getResult() {
			return result;
		}

		public void setResult(ResultEInfo result) {
			this.result = result;
		}

		/**
		 * What the push opens: a list id, URL, special, shop or keyword ad.
		 */
		public static class ResultEInfo extends ActivityInfo.DataEntity.ResultEntity {

			private String url;
			/**
			 * Both price bounds are kept as text and parsed nowhere here; a caller that compares
			 * them must parse them itself.
			 */
			private String begin_price;
			private String end_price;
			private String keyword;
			private String subway_pid;
			/**
			 * An int, so an absent value reads as 0, not null.
			 */
			private int size;

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public String getBegin_price() {
				return begin_price;
			}

			public void setBegin_price(String begin_price) {
				this.begin_price = begin_price;
			}

			public String getEnd_price() {
				return end_price;
			}

			public void setEnd_price(String end_price) {
				this.end_price = end_price;
			}

			public String getKeyword() {
				return keyword;
			}

			public void setKeyword(String keyword) {
				this.keyword = keyword;
			}

			public String getSubway_pid() {
				return subway_pid;
			}

			public void setSubway_pid(String subway_pid) {
				this.subway_pid = subway_pid;
			}

			public int getSize() {
				return size;
			}

			public void setSize(int size) {
				this.size = size;
			}
		}
	}
}
