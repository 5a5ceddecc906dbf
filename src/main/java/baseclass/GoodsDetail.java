/*
 * Plain mutable holder for one goods item shown in lists, with listing, price, coupon, shop, brand
 * and ad fields filled in by other code. pid, type and pos feed ExpInfo.add when exposure records
 * are built. free nulls the text and URL fields, resets type and isSeckill, and then releases the
 * image through freeIcon; fields it does not touch keep their values.
 */
package baseclass;

import com.vendor.image.BrowserOpener;

public class GoodsDetail extends BrowserOpener {

	public String smallImgUrl;
	public String bigImgUrl;
	public String fromSource;
	public String title;
	public String content;
	public String couponUrl; // 优惠券链接
	public String packet; // 佣金文案，
	public String discount; // 折扣
	public String price; // final price
	public String originalPrice; // 原价格：比如：￥229.0
	public String goodsTip; // 商品标签
	public String date;
	public String id;
	public String h5Url;
	public String webUrl;
	public String buyCount; // 成交量

	public int pid;
	public double rate;
	public boolean isTag = false;
	public boolean isLiked = false;

	/**
	 * Added unchanged as the low part of the exposure id built by ExpInfo.getExpId.
	 */
	public int pos;
	public int cateId = 0;
	public int sources = 0;

	public int shop_id;
	public int shop_show_type = -1;
	public String shop_logo_name;
	public String shop_img;
	public String shop_name_color;
	public String shop_tip;
	public int isBaoyou; // 是否包邮商品
	public int couponPrice; // couponUrlType: 0券后价，1优惠券面额
	public int shopCouponPrice;// shopCouponUrlType: 0券后价，1优惠券面额
	public int shopCouponNum; // 店铺优惠券的数量
	public String goodsSum;

	public int status;
	public boolean is_brand;
	public int is_photograph; // 是否拍客
	public int is_vip; // 商品是否会员专享,0:否,1:是
	public int couponNum;
	public int regiment;
	public MsqDetail msq = null;

	public String jsStr;

	public String source_id = null;
	public int isSeckill = 0;

	public SearchAdStruct mSearchStruct;

	/**
	 * Multiplied in as the digit after sources in ExpInfo.getExpId; free resets it to 0.
	 */
	public int type;
	public int gtype;
	public String navigat_tip;

	public int couponUrlType;
	// 限时抢
	public long countDownTime;

	// 品牌商品
	public int brand_isShow;
	public int brand_pid;
	public String brand_titleName;
	public String brand_content;
	public String brand_logoUrl;
	public String brand_imgUrl;
	public long brand_countDownTime;
	public String brand_price;
	public String brand_discount;
	public int adId;
	public String adTitle;
	public String adUrl;
	public String adImage;
	public int linkType;
	public String linkUrl;
	public String notice;
	public int num; // 来自频道的第几条商品

	// ----------常量定义开始----------------------

	public final static int STYPE_NORMAL = 0; // 普通类型，包括限时购
	public final static int STYPE_SALE = 1; // 特价
	// 分享类型:分享出去的类型值与分享过来的型值不一样
	public int stype = 0;
	// 频道来源
	// 0-普通商品;1-今日上新;2-昨日热销(销量大于1000的都可以放在这里),3-热销
	public final static int TYPE_TODAY = 1;
	public final static int TYPE_YESTERDAY = 2;
	public final static int TYPE_HOT_SELL = 3;
	// ----------常量定义结束----------------------

	public void freeIcon() {
		freeBitmap();
	}

	/**
	 * Resets only the fields listed, so prices, coupon, shop and brand fields survive and a reused
	 * instance can still carry their old values.
	 */
	public void free() {
		type = 0;
		title = null;
		content = null;
		bigImgUrl = null;
		smallImgUrl = null;
		webUrl = null;
		jsStr = null;

		source_id = null;
		isSeckill = 0;

		packet = null;

		freeIcon();
	}

}
