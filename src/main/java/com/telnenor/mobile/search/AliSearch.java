/*
 * Sends keyword ad searches through the shared Volley queue and keeps a paging offset for each
 * keyword and parameter pair, so that repeated calls fetch the next page.
 */
package com.telnenor.mobile.search;

import android.content.Context;

import com.telnenor.mobile.search.request.AdJsonRequest;
import com.taobao.foundation.newxp.common.AlimmContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class AliSearch {

	public static String TAG = "alimmsearch";
	
	/** 记录pid*/
	private String pid;
	/** 记录关键字的Offset */
	private HashMap<String, Integer> offsets;
	/**
	 * Package-private so that AdResponseListener can deliver results; it may be null.
	 */
	AliSearchListener listener;
	
	public AliSearch(Context context,String pid){
		this.pid = pid;
		this.offsets = new HashMap<String, Integer>();
		// The shared context must be set up before any request can use its query queue.
		AlimmContext.getAliContext().init(context);
	}
	
	public void setAliSearchListener(AliSearchListener listener){
		this.listener = listener;
	}
	
	/**
	 * 指定关键词请求广告
	 * 
	 * @param keyword
	 *            广告关键词
	 * @param reqCount
	 *            请求关键词广告数
	 */
	public void asynRequestAd(String keyword,int reqCount) {
		asynRequestAd(keyword, null, reqCount);
	}

	/**
	 * 接口说明:
	 * 
	 * 指定关键词请求广告
	 * 
	 * @param keyword
	 *            广告关键词
	 * @param params
	 *            广告参数
	 * @param reqCount
	 *            请求关键词广告数
	 */
	public void asynRequestAd(String keyword, AlimmSearchParams params,
			int reqCount) {
		//提示requestCount偏多，请求的广告数不宜超过200
		if(reqCount > 200){
			if(listener != null){
				listener.onRequestFail("req fail reqCount > 200");
			}
		}else{
			// With null params the query string ends with a bare "&".
			StringBuilder paramsStr = new StringBuilder("");
			if (params != null) {
				paramsStr.append("gprice=").append(params.getGprice()).append("&ismall=").append(params.getIsmall());
			}
			int offset = getOffset(keyword, params);
			String urlStr = String
					.format("https://tmatch.simba.taobao.com/?name=mtbuad&o=w&sdk=1&count=%s&keyword=%s&pid=%s&offset=%s&%s",
							reqCount, encodeKeyword(keyword), pid, offset,paramsStr.toString());
			AdJsonRequest jsonRequest = new AdJsonRequest(urlStr, new AdResponseListener(this));
			AlimmContext.getAliContext().getmQueryQueue().add(jsonRequest);
			// The offset moves forward as soon as the request is queued, whatever the reply:
			// keyword "shoes" with count 20 is sent at offset 0, and the next call uses 20.
			int nextOffset = getOffset(keyword, params) + reqCount;
			offsets.put(buildKey(keyword, params), nextOffset);
		}
	}
	
	private static String encodeKeyword(String keyword){
		String keywordEncod = "";
		try {
			// The keyword is encoded as GBK bytes.
			keywordEncod = URLEncoder.encode(keyword, "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return keywordEncod;
	}
	
	private static String buildKey(String keyword,AlimmSearchParams params){
		// Parameter objects whose gprice and ismall strings match share one offset entry.
		String key = keyword;
		if(params != null ){
			key += params.toString();
		}
		return key;
	}
	
	private int getOffset(String keyword,AlimmSearchParams params){
		// An unseen key starts at 0.
		int offset = 0;
		if(offsets.containsKey(buildKey(keyword, params))){
			offset = offsets.get(buildKey(keyword, params));
		}
		return offset;
	}
	
	/**
	 * 接口说明:
	 * 
	 * 如果用户已经知道关键词offset，可用此接口指定offset进行广告请求
	 * 
	 * @param keyword
	 *            广告关键词
	 * @param params
	 *            广告参数
	 * @param offset
	 *            指定offset
	 */
	public void setOffset(String keyword, AlimmSearchParams params,
			int offset) {
		// Replaces the stored offset, so the next asynRequestAd for this pair starts from it.
		offsets.put(buildKey(keyword, params), offset);
	}
	
}
