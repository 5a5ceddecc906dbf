package com.telnenor.mobile.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Holds one parsed ad; the prices hold the values after AdResponseParser has converted them.
 */
public class AliSearchAdInfo {
	/** 商品图片 */
	private String goodsImgLink;
	/** 广告标题 */
	private String title;
	/** 商品原价 */
	private double goodsPrice;
	/** 销量 */
	private int sell;
	/** 商品成交价 */
	private double sellPrice;
	/** 卖家所在地 */
	private String location;
	/** 是否商城 */
	private boolean mall;
	/** 商品运费 */
	private double postFee;
	/** 点击链接 */
	private String clickUrl;
	
	/**
	 * 代理广告相应尺寸的图片链接
	 * 
	 * @param size
	 *           图片尺寸
	 * @return 对应尺寸的图片链接
	 */
	public String getGoodsImgLink(int size) {
		String link = goodsImgLink;
		// Null or empty links are returned as they are.
		if(!TextUtils.isEmpty(link)){
			// Every "_sum." becomes the size tag: with size 160, "a_sum.jpg" turns into
			// "a_160x160.jpg".
			link = link.replace("_sum.", "_"+size+"x"+size+".");
		}
		return link;
	}

	public void setGoodsImgLink(String goodsImgLink) {
		this.goodsImgLink = goodsImgLink;
	}

	

	

	/**
	 * 获取广告标题
	 * 
	 * @return  广告标题
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取商品原价
	 * 
	 * @return 商品原价
	 */
	public double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	/**
	 * 获取销量
	 * 
	 * @return 销量
	 */
	public int getSell() {
		return sell;
	}

	public void setSell(int sell) {
		this.sell = sell;
	}

	/**
	 * 获取成交价
	 * 
	 * @return 成交价
	 */
	public double getSellPrice() {
		// This holds SALEPRICE, or the goods price when the reply left it empty.
		return sellPrice;
	}

	public void setSellPrice(double sellPrice) {
		this.sellPrice = sellPrice;
	}

	/**
	 * 获取卖家所在地
	 * 
	 * @return 卖家所在地
	 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * 是否天猫商城
	 * 
	 * @return 是否天猫商城
	 */
	public boolean isMall() {
		return mall;
	}

	public void setMall(boolean mall) {
		this.mall = mall;
	}

	/**
	 * 商品运费价
	 * @return 运费
	 */
	public double getPostFee() {
		return postFee;
	}

	public void setPostFee(double postFee) {
		this.postFee = postFee;
	}
	
	public void setClickUrl(String clickUrl){
		this.clickUrl = clickUrl;
	}

	/**
	 * Opens the ad's click URL in AliSearchWebviewActivity, passed as the "url" extra.
	 */
	public void onClickAd(Activity context) {
		Intent intentLadingPage = new Intent(context, AliSearchWebviewActivity.class);
		intentLadingPage.putExtra("url", clickUrl);
		context.startActivity(intentLadingPage);
	}

}
