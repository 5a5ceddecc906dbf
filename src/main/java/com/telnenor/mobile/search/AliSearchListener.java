package com.telnenor.mobile.search;

import java.util.List;

/**
 * onRequestFail is also called for reqCount above 200, in which case no request is sent.
 */
public interface AliSearchListener {

	/**
	 * 广告请求成功回调接口
	 * @param adInfos 关键词对应的广告列表
	 */
	public void onRequestAdSuccess(List<AliSearchAdInfo> adInfos);
	
	/**
	 * 广告请求失败回调接口
	 * @param msg 失败信息
	 */
	public void onRequestFail(String msg);
}
