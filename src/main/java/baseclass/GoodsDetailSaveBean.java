/*
 * Persistent form of a goods item, stored through LitePal's DataSupport base, so each field not
 * marked ignored maps to a table column. Every field is private and reached through a plain
 * getter/setter pair, and the type keeps no logic of its own. Unlike GoodsDetail, couponUrlType is
 * a String here, so copying between the two types needs a conversion.
 */
package baseclass;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class GoodsDetailSaveBean extends DataSupport {

	private String source;
	private String title;
	private String url;

	/**
	 * The ignore flag keeps isFirst out of the table, so it is never saved, and an instance
	 * LitePal builds on read keeps the initializer value 2.
	 */
	@Column(ignore = true)
	private int isFirst = 2;
	private String img;// 首图
	private int showModel;
	private String tip;
	/**
	 * Plain int column; 0 until setPid is called.
	 */
	private int pid;
	private String source_id;
	private String price;

	private String couponUrl;
	private String couponUrlType;
	private String original_price;

	/**
	 * Unlike isFirst, goods_type and the other int fields are real columns, stored with the Java
	 * default 0 when never set.
	 */
	private int goods_type;
	/**
	 * Written only through setSaveTime; nothing here stamps it, so a saved row holds 0 unless the
	 * caller sets it.
	 */
	private long saveTime;
	private int is_photograph;

	private int is_vip;// 商品是否会员 ，0非会员商品，1是会员商品。

	//分享的商品属性
	private String goodsId;
	private String buy_num;

	private int couponNum;
	private String coupon_price;
	private int is_new_product;
	private int is_baoyou;
	private String pinTuan_tip;
	private String pinTuan_amount;
	private String pinTuan_num;

	/**
	 * The pinTuan_ fields are kept as free-form strings, with no parsing here.
	 */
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

	public int getIs_baoyou() {
		return is_baoyou;
	}

	public void setIs_baoyou(int is_baoyou) {
		this.is_baoyou = is_baoyou;
	}

	public int getIs_new_product() {
		return is_new_product;
	}

	public void setIs_new_product(int is_new_product) {
		this.is_new_product = is_new_product;
	}

	public String getCoupon_price() {
		return coupon_price;
	}

	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}

	public String getCouponUrl() {
		return couponUrl;
	}

	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}


	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getCouponUrlType() {
		return couponUrlType;
	}

	public void setCouponUrlType(String couponUrlType) {
		this.couponUrlType = couponUrlType;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getIs_photograph() {
		return is_photograph;
	}

	public void setIs_photograph(int is_photograph) {
		this.is_photograph = is_photograph;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public int getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(int goods_type) {
		this.goods_type = goods_type;
	}

	/**
	 * Reads the in-memory value only, since the column is ignored.
	 */
	public int getIsFirst() {
		return isFirst;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Changes only this instance, since the value is not persisted.
	 */
	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getShowModel() {
		return showModel;
	}

	public void setShowModel(int showModel) {
		this.showModel = showModel;
	}

	public int getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getSource_id() {
		return source_id;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
