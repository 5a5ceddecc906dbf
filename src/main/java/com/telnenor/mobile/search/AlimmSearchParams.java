/*
 * Optional filters for an ad search; their string forms go into the query and the offset key.
 */
package com.telnenor.mobile.search;

import android.util.Log;

public class AlimmSearchParams {

	/** 价格区间*/
	private String gprice;
	/** 是否商城*/
	private String ismall;
	
	public AlimmSearchParams(){
		this.gprice = "";
		this.ismall = "";
	}
	
	public String getGprice() {
		return gprice;
	}
	/**
	 * 设置宝贝价格范围
	 * @param min 范围最小值
	 * @param max 范围最大值
	 */
	public void setGprice(double min, double max) {
		// Bad ranges are only logged, and any earlier value is kept.
		if(!(min >= 0 && max > min)){
			Log.e(AliSearch.TAG, "min is >= 0 and max > min");
		}else{
			// Doubles print with a decimal point, so (10, 50) gives "10.0,50.0".
			this.gprice = min+","+max;
		}
	}
	public String getIsmall() {
		return ismall;
	}
	/**
	 * 设置是否商城
	 * @param ismall 是否商城
	 */
	public void setIsmall(boolean ismall) {
		if(ismall){
			this.ismall = "1";
		}else{
			this.ismall = "0";
		}
	}
	
	@Override
	public String toString() {
		// Used only as part of the offset key, for example "10.0,50.01".
		return gprice + ismall;
	}
	
}
