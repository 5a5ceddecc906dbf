/*
 * Holds one ad from POST /ad/row (ApiClient.getAdRow; type "1" splash, "0" home alert), with the
 * ad's own display fields and a ResultEntityX for its target. ResultEntityX gathers several sets
 * of fields into one flat object. It has fields for goods (price, source_id, tb_url, coupon), for
 * a keyword with a begin and end price, and for a link (linkType, linkUrl). Which fields are
 * filled depends on the reply. Its coupon reuses ItemInfo.DataEntity.CouponEntity, so coupon
 * handling written for list goods also fits an ad's goods.
 */
package baseclass;

/**
 * An ad (splash, alert, banner); type says what its result opens.
 */
public class AdInfo {

	private int id;
	private int type;
	private String title;
	private String img;
	/**
	 * time and id are ints, so a missing key leaves 0; mid, unlike id, is kept as text.
	 */
	private int time;
	private String mid;
	/**
	 * Stays null when the reply has no result object, so callers check it before reading the
	 * target.
	 */
	private ResultEntityX result;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public ResultEntityX getResult() {
		return result;
	}

	public void setResult(ResultEntityX result) {
		this.result = result;
	}

	public static class ResultEntityX {

		private int id;
		private String title;
		private String content;
		private String img;
		private String img1;
		private String price;
		private String source_id;
		private String tb_url;
		/**
		 * taobao is an int here, while ActivityInfo's ResultEntity keeps taobao as text, so the
		 * same flag is compared as a number for ads and as a string for activities.
		 */
		private int taobao;
		private int is_tmall;
		/**
		 * begin_price and end_price are texts, as is price, so any range built from them must
		 * parse them first; a missing or empty value is null or "", not a number.
		 */
		private String begin_price;
		private String end_price;
		private String keyword;
		private int num;
		private int size;
		private String subhead;
		private String subway_pid;
		/**
		 * linkType defaults to 0 when the key is absent, so 0 can't be told apart from a missing
		 * key; linkUrl stays null then.
		 */
		private int linkType;
		private String linkUrl;
		/**
		 * Null unless the reply sends a coupon object for this target.
		 */
		private ItemInfo.DataEntity.CouponEntity coupon;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getImg1() {
			return img1;
		}

		public void setImg1(String img1) {
			this.img1 = img1;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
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

		public int getTaobao() {
			return taobao;
		}

		public void setTaobao(int taobao) {
			this.taobao = taobao;
		}

		public int getIs_tmall() {
			return is_tmall;
		}

		public void setIs_tmall(int is_tmall) {
			this.is_tmall = is_tmall;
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

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public String getSubhead() {
			return subhead;
		}

		public void setSubhead(String subhead) {
			this.subhead = subhead;
		}

		public String getSubway_pid() {
			return subway_pid;
		}

		public void setSubway_pid(String subway_pid) {
			this.subway_pid = subway_pid;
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
