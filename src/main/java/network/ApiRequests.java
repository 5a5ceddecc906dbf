/*
 * Converts the server's JSON replies into typed result beans, and builds the signed JSON request
 * bodies and query strings sent to the server. Every reply parser that calls parseResponse first
 * lets it copy the "ok" and "status" fields into the BaseBean, and fills bean.value only when that
 * reports success; a -2 code instead starts XgService with a force-update flag. Parsers fill
 * nested detail objects field by field, passing URL-encoded text through decodeText, and most
 * swallow every exception, so a malformed reply gives a bean whose value is null or partly filled.
 * Request builders start from createSignedRequest, which adds device identifiers, a timestamp and
 * an XgSdk signature, then add fields for their endpoint. Device and context data come from
 * AppCore and CommonUtils; the class keeps no state of its own.
 */
package network;

import android.content.Intent;

import baseclass.AdAlertInfo;
import baseclass.AdGoodsInfo;
import baseclass.AdItem;
import baseclass.AppDetail;
import baseclass.AppInfo;
import baseclass.BrandDetail;
import baseclass.BrandInfo;
import baseclass.CheckVer;
import baseclass.ChildMenuDetail;
import baseclass.ExpDetail;
import baseclass.ExpInfo;
import baseclass.FeedbackLableInfo;
import baseclass.GoodsDetail;
import baseclass.GoodsInfo;
import baseclass.MainMenuCfgInfo;
import baseclass.MainMenuDetail;
import baseclass.MainMenuDycDetail;
import baseclass.MenuCfgInfo;
import baseclass.MessageCenterInfo;
import baseclass.MessageFeedbackDetail;
import baseclass.MsqDetail;
import baseclass.PushDetail;
import baseclass.SearchAdStruct;
import baseclass.ShopInfo;

import bean.BaseBean;
import bean.GenericBean;

import common.CommonUtils;

import com.xg.sdk.XgSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import manage.AppCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.config.AppSettingsStore;

import service.XgService;

public class ApiRequests {
	/** *//**
	 * 启动强制更新服务
	 */
	private static void startForceUpdateService(JSONObject obj){
		// Takes the prompt from the reply's "msg" object; when that object is absent, title,
		// notice and URL stay null and the service still starts, with null extras.
		JSONObject infoObject = obj.optJSONObject("msg");
		String title = null;
		String notice = null;
		String url = null;
		if(infoObject != null){
			title = infoObject.optString("title");
			notice = infoObject.optString("content");
			url = infoObject.optString("url");
		}
		// An explicit intent names XgService and carries the flag plus the three texts;
		// startService runs on the application context, so no Activity is required.
		Intent intent=new Intent();
		intent.putExtra("KEY_FORCE_UPDATE", true);
		intent.putExtra("KEY_TITLE", title);
		intent.putExtra("KEY_NOTICE", notice);
		intent.putExtra("KEY_APKURL", url);
		intent.setClass(AppCore.appContext, XgService.class);
		AppCore.appContext.startService(intent);
	}
	/** *//**
	 * 解析返回状态及其它信息，如果成功，则返回JSONObject，否则返回null
	 * @throws JSONException
	 */
	public static JSONObject parseResponse(String str,BaseBean base)throws JSONException{
		// Null input or a null bean returns null before any parsing, and the bean is left
		// untouched.
		if(str==null||base==null)return null;
		// nextValue must yield an object: a top-level JSON array makes the cast throw
		// ClassCastException, and malformed text throws JSONException; the calling parsers catch
		// both.
		JSONObject json=(JSONObject)new JSONTokener(str).nextValue();		
		// The status fields are written into the bean before the success check, so callers see
		// count and name even when null is returned; optString gives "" for a missing key, so the
		// equals call below cannot fail on null.
		base.count=json.optInt("ok");
		base.name=json.optString("status");
		// Code -2 is handled before the success check: it triggers the force-update service and
		// the reply counts as failed.
		if(base.count==-2){
			startForceUpdateService(json);
			json=null;
		}
		else if(base.count==100||base.name.equals("success")){
			// 成功，返回json
		}else{
			// Either ok == 100 or status "success" is enough to succeed, so ok 0 with status
			// "success" still returns the object; every other combination is nulled here.
			json=null;
		}
		return json;
	}
	
	/**
	 * Turns a URL-encoded server string into plain text. A value that CommonUtils.isEmpty reports
	 * empty becomes null; otherwise the trimmed text is decoded as UTF-8, so "a%20b+c" becomes "a
	 * b c". A malformed escape such as "%zz" makes URLDecoder throw IllegalArgumentException,
	 * which is not caught here and ends the caller's parse in the caller's own catch. If the
	 * charset were rejected, the original untrimmed string would be returned.
	 */
	private static String decodeText(String base){
		if(!CommonUtils.isEmpty(base)){	
			try {
				base=URLDecoder.decode(base.trim(),"utf8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			base=null;
		}
		return base;
	}
	
	/** *//**
	 * 为接口添加经常使用的参数
	 * @return 返回拼接后的字符串
	 */
	public static String buildCommonParams(){
		// Each pair starts with '&', so the result joins onto a URL that already has a query
		// string and adds no '?' of its own; strtotime is the current epoch milliseconds, fresh on
		// every call.
		StringBuffer builder = new StringBuffer();
		builder.append("&uid=");
		builder.append(AppCore.getDeviceId());
		builder.append("&pkg=");
		builder.append(CommonUtils.packageName);
		builder.append("&mac=");
		builder.append(AppCore.deviceInfo.macAddress);
		String createTime = "" + System.currentTimeMillis();
		builder.append("&strtotime=").append(createTime);
		return builder.toString();
	}
	
	
	/********************************************************
	 ** **
	 ** 方法摘要：在接口URL上附加URL中尚未包含的常用参数
	 ** 参 数：url 接口URL
	 ** 返 回 值：拼接后的URL，url为空时返回null
	 ********************************************************/
	public static String appendCommonParams(String url){
		// A URL that CommonUtils.isEmpty reports empty returns null rather than a string made only
		// of parameters.
		if(CommonUtils.isEmpty(url))return null;
		// The extra 100 characters only set the initial capacity for the appended pairs; the
		// buffer grows if they turn out longer.
		StringBuffer buffer = new StringBuffer(url.length() + 100);
		buffer.append(url);
		// Each parameter is added only when its name is absent, tested as a plain substring:
		// "...?uid=5" keeps its own uid, and any other occurrence of the text "uid" in the URL
		// also counts as present.
		if(!url.contains("uid")){
			buffer.append("&uid=");
			buffer.append(AppCore.getDeviceId());
		}
		if(!url.contains("pkg")){
			buffer.append("&pkg=");
			buffer.append(CommonUtils.packageName);
		}
		if(!url.contains("mac")){
			buffer.append("&mac=");
			buffer.append(AppCore.deviceInfo.macAddress);
		}
		// The timestamp is likewise skipped when the URL already has one, so an existing strtotime
		// is neither duplicated nor refreshed.
		if(!url.contains("strtotime")){
			String createTime = "" + System.currentTimeMillis();
			buffer.append("&strtotime=").append(createTime);
		}
		url = buffer.toString();
		buffer = null;
		return url;
	}
	
	/********************************************************
	 ** **
	 ** 方法摘要：创建已签名请求JSON
	 ** 参 数：url 接口路径，签名使用第一个'/'之后的部分
	 ** 返 回 值：包含公共参数及签名的JSON
	 ********************************************************/
	public static JSONObject createSignedRequest(String url){
		// Only the part after the first '/' is signed, so "notice/noticeNews" signs "noticeNews";
		// a path with no slash is signed whole. A null path throws NullPointerException here,
		// outside the try.
		int pos = url.indexOf("/");
		if(pos > -1){
			url = url.substring(pos + 1);
		}
		JSONObject json = new JSONObject();
		try {
			// The common fields are set before the signature, and the same createTime string is
			// both sent as strtotime and passed to XgSdk.getAuthString, so the auth value belongs
			// to the timestamp in the body.
			json.put("uid", AppCore.getDeviceId());
			json.put("pkg", AppCore.deviceInfo.title);
			json.put("mac", AppCore.deviceInfo.macAddress);
			String createTime = "" + System.currentTimeMillis();
			json.put("strtotime", createTime);
			String sign = XgSdk.getAuthString(AppCore.appContext, url, createTime);
			json.put("auth", sign);
		} catch (Exception e) {
		}catch (Throwable e){
		}
		// Any failure, including an Error thrown by the SDK, is swallowed, so the returned object
		// may lack auth or any field after the one that failed.
		return json;
	}
	
	/********************************************************
	 ** **
	 ** 方法摘要：解析返回状态，str为null时返回null
	 ** 参 数：str 服务器返回内容
	 ** 返 回 值：包含返回状态的BaseBean
	 ********************************************************/
	public static BaseBean parseBaseResponse(String str){
		// Unlike parseResponse's return value, this bean comes back even when the reply is not a
		// success, carrying count and name for the caller to inspect; if parsing fails those
		// fields keep their defaults. A null reply yields null.
		BaseBean baseBean = new BaseBean();
		if(str == null)return null;
		try {
			// The returned JSONObject is discarded; the call is made for what it writes into
			// baseBean and, for code -2, for starting the force-update service.
			parseResponse(str, baseBean);
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return baseBean;
	}
	/** *//**
	 * 已读消息条目
	 */
	public static JSONObject buildNoticeNewsRequest(int newsId, int noticeId){
		// The signature covers "noticeNews" and the timestamp only; the two ids are added
		// afterwards, so they are not inputs to the signature.
		JSONObject json = createSignedRequest("notice/noticeNews");
		try {
			json.put("newsId", newsId);
			json.put("noticeId", noticeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 构建提交反馈意见请求参数
	 */
	public static JSONObject buildFeedbackRequest(){
		// Carries only the signed common fields for "update/feedback"; no feedback text is added
		// here.
		return createSignedRequest("update/feedback");
	}
	
	/**
	 * 解析广告弹窗数据
	 */
	public static GenericBean<AdAlertInfo> parseAdAlert(String requestResult){
		GenericBean<AdAlertInfo> bean = new GenericBean<AdAlertInfo>();
		// Empty input returns null here, while the list parsers further down return an empty bean,
		// so a caller of this method has to check for null.
		if(CommonUtils.isEmpty(requestResult))return null;
		JSONObject reader;
		try {
			 // A failed or force-update reply leaves reader null; the bean is then returned with
			 // value null and only count and name set.
			 reader = parseResponse(requestResult, bean);
			if (reader!=null){
				// value is created before "msg" is checked, so a success reply without "msg" gives
				// an AdAlertInfo whose fields are all defaults.
				bean.value= new AdAlertInfo();
				JSONObject jsonObject=reader.optJSONObject("msg");
				if(jsonObject!=null){
					bean.value.alertBgImage = jsonObject.optString("img");
					bean.value.alertTitleName=decodeText(jsonObject.optString("title"));
					bean.value.mDetailId = jsonObject.optInt("id");
					bean.value.type=jsonObject.optInt("type");
					bean.value.mid=jsonObject.optString("mid");
					
					// type selects the payload: 0 is a goods item under "good", 1 an activity
					// banner under "active", 2 a web page whose URL and h5_type sit directly on
					// "msg"; other values fill only the shared fields above.
					if(bean.value.type==0){
						JSONObject firstObject=jsonObject.optJSONObject("good");
						GoodsDetail detail=new GoodsDetail();
						if(firstObject!=null){
							// mDetail is attached before its fields are filled, so if a later step
							// throws, the caught exception leaves a partly filled detail on the
							// bean.
							bean.value.mDetail=detail;
							String firstSubObject=firstObject.optString("pid");
							if(!CommonUtils.isEmpty(firstSubObject)){
								// pid arrives as a string; parseInt of a non-numeric value throws
								// NumberFormatException and the outer catch stops parsing at this
								// point.
								detail.pid=Integer.parseInt(firstSubObject);
							}
							detail.gtype=firstObject.optInt("goods_type");
							// Goods type 5 carries coupon data in a nested "result" object; other
							// goods types skip that object.
							if(detail.gtype==5){
								JSONObject jsonObject2=firstObject.optJSONObject("result");
								if(jsonObject2!=null){
									detail.couponUrl=jsonObject2.optString("coupon_url");
									detail.couponPrice=jsonObject2.optInt("coupon_price");
									detail.couponNum=jsonObject2.optInt("num");
									detail.couponUrlType=jsonObject2.optInt("coupon_url_type");
								}
							}
							detail.title=decodeText(firstObject.optString("title"));
							detail.originalPrice=firstObject.optString("original_price");
							detail.price=firstObject.optString("price");
							detail.buyCount=decodeText(firstObject.optString("buy_num"));
							detail.webUrl=firstObject.optString("url");
							detail.jsStr=firstObject.optString("html");
							detail.content=decodeText(firstObject.optString("editer"));
							String imgUrl=firstObject.optString("img");
							detail.bigImgUrl=firstObject.optString("big_img");
							// Image URLs fall back in a chain: big_img falls back to img, and
							// small_img falls back to the resolved big image, so a reply with only
							// "img":"a.jpg" sets both URLs to a.jpg.
							if(CommonUtils.isEmpty(detail.bigImgUrl))detail.bigImgUrl=imgUrl;
							detail.smallImgUrl=firstObject.optString("small_img");
							if(CommonUtils.isEmpty(detail.smallImgUrl))detail.smallImgUrl=detail.bigImgUrl;
							detail.cateId=firstObject.optInt("pcat_id");
							detail.sources=firstObject.optInt("s");
							detail.fromSource=firstObject.optString("source");
							
							detail.discount=decodeText(firstObject.optString("discount"));
							detail.isBaoyou=firstObject.optInt("is_baoyou");
							detail.is_photograph=firstObject.optInt("is_photograph");
							// active_last_time is kept as the raw long from the reply, with no
							// unit conversion.
							detail.countDownTime=firstObject.optLong("active_last_time");
							detail.source_id=firstObject.optString("source_id");
						}
					}else if(bean.value.type==1){
						JSONObject jsonObject2=jsonObject.optJSONObject("active");
						AdItem adItem=new AdItem();
						bean.value.mAdItem=adItem;
						adItem.catTitle=decodeText(jsonObject2.optString("catTitle"));
						adItem.id=jsonObject2.optInt("id");
						adItem.title=decodeText(jsonObject2.optString("title"));
						adItem.iconUrl=jsonObject2.optString("imgUrl");
						adItem.linkType=jsonObject2.optInt("linkType");
						adItem.linkUrl=jsonObject2.optString("linkUrl");
						adItem.width=jsonObject2.optInt("w");
						adItem.height=jsonObject2.optInt("h");
					}else if(bean.value.type==2){
						bean.value.webUrl=jsonObject.optString("url");
						bean.value.h5Type=jsonObject.optInt("h5_type");
					}
				}
			}
		} catch (Exception e) {
			// Only Exception is caught here, unlike the catch-all parsers below, so an Error
			// reaches the caller; after an exception the bean is returned with whatever was
			// filled.
			e.printStackTrace();
		}
		return bean;
	}
	/** *//**
	 * 解析消息中心结果
	 */
	public static GenericBean<MessageCenterInfo> parseMessageCenter(String requestResult){
		GenericBean<MessageCenterInfo> bean = new GenericBean<MessageCenterInfo>();
		// A null reply returns null rather than an empty bean.
		if(requestResult==null)return null;
		JSONObject reader;
		try {
			// This reply is read straight into a JSONObject without parseResponse, so no status
			// code is checked and the bean's count and name keep their defaults; any well-formed
			// object is accepted.
			reader = new JSONObject(requestResult);
			if (reader!=null){
				bean.value= new MessageCenterInfo();
				JSONArray array = reader.optJSONArray("data");
				if(array != null && array.length() > 0){
					// Entries are appended to the list owned by the new MessageCenterInfo, in the
					// order the server sends them.
					ArrayList<MessageFeedbackDetail> msgList = bean.value.getFeedbackMsgList();
					MessageFeedbackDetail detail;
					int length = array.length();
					JSONObject obj;
					long addDate, updateDate;
					for(int i = 0; i < length; i++){
						detail = new MessageFeedbackDetail();
						obj = array.optJSONObject(i);
						detail.msgAddContent = obj.optString("content");
						detail.msgUpdateContent = obj.optString("explain");
						detail.msgTitle = obj.optString("title");
						detail.msgId = obj.optInt("id");
						// add_time and update_time arrive in seconds and are scaled to
						// milliseconds before formatting, so 86400 becomes 86400000; a missing
						// value is passed on as 0.
						addDate = obj.optLong("add_time") * 1000;
						updateDate = obj.optLong("update_time") * 1000;
						detail.msgAddTime = CommonUtils.formatDateOnly(addDate);
						detail.msgUpdateTime = CommonUtils.formatDateOnly(updateDate);
						// Each parsed message starts unread; nothing in the reply sets the read
						// state.
						detail.isRead = false;
						msgList.add(detail);
					}
				}
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	
	/** *//**
	 * 解析反馈标签
	 */
	public static GenericBean<FeedbackLableInfo> parseFeedbackLabels(String requestResult){
		GenericBean<FeedbackLableInfo> bean = new GenericBean<FeedbackLableInfo>();
		// A null reply returns null; a success reply without a non-empty "feedback" array leaves
		// value null as well.
		if(requestResult == null)return null;
		try {
			JSONObject json = parseResponse(requestResult, bean);
			if (json != null) {
				JSONArray array = json.optJSONArray("feedback");
				if(array != null && array.length() > 0){
					int length = array.length();
					bean.value = new FeedbackLableInfo();
					ArrayList<String> lableList = bean.value.getFeedbackLables();
					for(int i = 0; i < length; i++){
						// Labels are kept as the raw strings, without decodeText, in array order.
						lableList.add(array.getString(i));
					}
				}
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	/** *//**
	 * 解析主页菜单配置
	 */
	public static GenericBean<MainMenuCfgInfo> parseMainMenuConfig(String requestResult){
		GenericBean<MainMenuCfgInfo> bean = new GenericBean<MainMenuCfgInfo>();
		// A null reply returns null rather than an empty bean.
		if(requestResult == null)return null;
		try {
            JSONObject json = parseResponse(requestResult, bean);
            if (json != null) {
				// value exists for every success reply; its fields stay at their defaults when
				// "result" is missing.
				bean.value = new MainMenuCfgInfo();
				MainMenuCfgInfo cfg = bean.value;
				JSONObject result = json.optJSONObject("result");
				if (result != null) {
					cfg.verCfg = result.optInt("config_version");
					cfg.navigatId = result.optInt("navigat_id");
					cfg.navigat_status = result.optString("navigat_status");

					// regiment is read by position: element 0 becomes groupSwitch and element 1
					// groupPersonalSwitch, later elements are ignored, and a one-element array
					// leaves groupPersonalSwitch at its default. For example, [1,0] sets the
					// switches to 1 and 0.
					JSONArray regiment = result.optJSONArray("regiment");
					if (regiment != null) {
						int length = regiment.length();
						int value,index;
						for(int i = 0; i < length; i++){
							value = regiment.optInt(i);
							index = i;
							switch (index) {
							case 0:
								bean.value.groupSwitch = value;
								break;
							case 1:
								bean.value.groupPersonalSwitch = value;
								break;
							default:
								break;
							}
						}
					}

					JSONObject navigatDate = result.optJSONObject("navigat_date");
					// array holds the values of the keys other than "1000" and has a fixed size of
					// 20; a navigat_date with more than 20 such keys throws
					// ArrayIndexOutOfBoundsException at the 21st, which the catch absorbs after
					// the first 20 have been processed.
					long[] array = new long[20];
					// showTimeList is created even when navigat_date is missing, so the result has
					// an empty list rather than null.
					bean.value.showTimeList = new ArrayList<Map<String, String>>();
					if(navigatDate != null){
						String key;
						Iterator<String> iterator = navigatDate.keys();
						List<String> otherList = new ArrayList<String>();
						// 键"1000"对应团购时间，其余键为各菜单的显示时间
						while (iterator.hasNext()) {
							key = iterator.next() + "";
							// Key "1000" is kept apart as groupTime, as a stringified long; every
							// other key goes to otherList in key-iterator order. For example,
							// {"1000":50,"3":0,"7":120} gives groupTime "50" and otherList
							// ["3","7"].
							if(!key.equals("1000")){
								otherList.add(key);
							}else{
								bean.value.groupTime = String.valueOf(navigatDate.optLong(key));
							}
						}

						int otherSize = otherList.size();
						for(int i = 0; i < otherSize; i++){
							array[i] = navigatDate.optLong(otherList.get(i));
							// Only positive times are kept, each as a one-entry map from key to
							// value; in the example above, "3" with 0 is dropped and showTimeList
							// becomes [{"7":"120"}].
							if(array[i] > 0){
								Map<String, String> map = new HashMap<String, String>();
								map.put(otherList.get(i), String.valueOf(array[i]));
								bean.value.showTimeList.add(map);
							}
						}
					}
				}
            }
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	/** *//**
	 * 解析菜单配置
	 */
	public static GenericBean<MenuCfgInfo> parseMenuConfig(String requestResult){
		GenericBean<MenuCfgInfo> bean = new GenericBean<MenuCfgInfo>();
		// A null reply returns null rather than an empty bean.
		if(requestResult == null)return null;
		try {
			JSONObject json = parseResponse(requestResult, bean);
			if (json != null) {
				// config is read from the top level of the reply, beside the two channel arrays,
				// not from a nested result object.
				bean.value = new MenuCfgInfo();
				bean.value.config = json.optInt("config");
				JSONArray array = json.optJSONArray("header_channel");
				if(array != null && array.length() > 0){
					// header_channel entries become ChildMenuDetail items holding title and type,
					// appended in reply order; a non-object element yields a null obj, and the
					// resulting exception ends parsing in the catch.
					ArrayList<ChildMenuDetail> list = bean.value.getMenuChildList();
					ChildMenuDetail detail;
					int length = array.length();
					JSONObject obj;
					for(int i = 0; i < length; i++){
						detail = new ChildMenuDetail();
						obj = array.optJSONObject(i);
						detail.menuTitle = obj.optString("title");
						detail.menuType = obj.optString("type");
						list.add(detail);
					}
				}
				JSONArray footArray = json.optJSONArray("foot_channel");
				if(footArray != null && footArray.length() > 0){
					// foot_channel entries fill a separate list of MainMenuDycDetail with title,
					// numeric id and two icon URLs, "icon" going to the unselected field and
					// "icon2" to the selected one.
					ArrayList<MainMenuDycDetail> list = bean.value.getMenuMainList();
					MainMenuDycDetail detail;
					int length = footArray.length();
					JSONObject obj;
					for(int i = 0; i < length; i++){
						detail = new MainMenuDycDetail();
						obj = footArray.optJSONObject(i);
						detail.menuTitlte = obj.optString("title");
						detail.menuId = obj.optInt("id");
						detail.menuIconUnSelected = obj.optString("icon");
						detail.menuIconSelected = obj.optString("icon2");
						list.add(detail);
					}
				}
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	
	/** *//**
	 * 解析出版本更新结果，为CheckVer
	 */
	public static GenericBean<CheckVer> parseCheckVersion(String requestResult){
		GenericBean<CheckVer> bean = new GenericBean<CheckVer>();
		// A null reply returns null; otherwise the bean is returned even when parsing stops early,
		// carrying the status fields set by parseResponse.
		if(requestResult==null)return null;
		try {
			JSONObject json=parseResponse(requestResult,bean);
			if(json!=null){
				// value is created on any success reply, so a missing "data" object yields a
				// CheckVer with every field at its default.
				bean.value=new CheckVer();
				JSONObject dataObject=json.optJSONObject("data");
				if(dataObject!=null){
					bean.value.title=decodeText(dataObject.optString("title"));
					bean.value.notice=decodeText(dataObject.optString("content"));
					bean.value.apkUrl=dataObject.optString("url");
					bean.value.updateType=dataObject.optInt("isUpdate");
					bean.value.brand_type=dataObject.optInt("brand_type");
					bean.value.brandCategroy=dataObject.optInt("brand_show");
					bean.value.configVersion=dataObject.optInt("config_version");
					bean.value.regTaobaoUrl=dataObject.optString("taobaoAddress");
					bean.value.isCallTaobaoClient=dataObject.optInt("isCallTaobaoClient");
					// Flags sent as integers become booleans by testing > 0, so 1 or 2 mean true,
					// while 0, a negative number or a missing key mean false.
					bean.value.isOrgUrlCallTC=dataObject.optInt("isOrgUrlCallTC")>0;
					bean.value.isChgHttpToTaobao=dataObject.optInt("isChgHttpToTaobao")>0;
					
					// Share texts arrive URL-encoded and go through decodeText, so an empty value
					// is stored as null rather than "".
					bean.value.shareQQTitle=decodeText(dataObject.optString("qq_title"));
					bean.value.shareQQContent=decodeText(dataObject.optString("qq_content"));
					bean.value.shareQQComment=decodeText(dataObject.optString("qq_comment"));
					bean.value.shareWeiboContent=decodeText(dataObject.optString("weibo"));
					bean.value.shareWxTitle=decodeText(dataObject.optString("wx_title"));
					bean.value.shareWxContent=decodeText(dataObject.optString("wx_content"));
					bean.value.shareAppClickTotal = dataObject.optInt("appClickTotal");
					bean.value.shareAppTime = dataObject.optInt("logout_num");
					bean.value.shareAppUiTitle = decodeText(dataObject.optString("app_title"));
					bean.value.shareAppUiContent = decodeText(dataObject.optString("app_content"));
					bean.value.shareAppQQTitle = decodeText(dataObject.optString("app_qq_title"));
					bean.value.shareAppQQContent = decodeText(dataObject.optString("app_qq_content"));
					bean.value.shareAppQQComment = decodeText(dataObject.optString("app_qq_comment"));
					bean.value.shareAppWeiboContent = decodeText(dataObject.optString("app_weibo"));
					bean.value.shareAppWxTitle = decodeText(dataObject.optString("app_wx_title"));
					bean.value.shareAppWxContent = decodeText(dataObject.optString("app_wx_content"));
					bean.value.shareAppIcoImgUrl = decodeText(dataObject.optString("ico_url"));
					
					bean.value.mainNotice=decodeText(dataObject.optString("remind"));
					bean.value.taoDoAddr=dataObject.optString("taoDoAddr");
					bean.value.goodsReportTag = decodeText(dataObject.optString("goodsReportTag"));
					
					bean.value.isUseUmeng=dataObject.optInt("is_youmeng")>0;
					bean.value.push=dataObject.optInt("push");
					bean.value.isound=dataObject.optInt("is_sound")>0;
					bean.value.isVibrate=dataObject.optInt("is_vibrate")>0;
					bean.value.isCanClear=dataObject.optInt("is_clear")>0;
					bean.value.beginTime=dataObject.optInt("push_start_time");
					bean.value.endTime=dataObject.optInt("push_end_time");
					bean.value.pushTitle=decodeText(dataObject.optString("local_push_title"));
					bean.value.pushContent=decodeText(dataObject.optString("local_push_content"));
					
					bean.value.commentTime=dataObject.optInt("commentTime");
					bean.value.commentNotice=decodeText(dataObject.optString("commentNotice"));
					bean.value.bUITime=dataObject.optInt("bUITime");
					bean.value.cookieList=dataObject.optString("cookie");
					// Only the cookie string's length is logged, not its content, and a null value
					// is logged as length 0.
					CommonUtils.log('i', "XG--->cookie--->cookie length=" + (bean.value.cookieList == null ? 0 : bean.value.cookieList.length()));
					bean.value.jp_customer_show=dataObject.optInt("jp_show");
					bean.value.jp_customer_qq=dataObject.optString("jp_qq");
					bean.value.isInvalid=dataObject.optInt("is_invalid");
					bean.value.invalidTime=dataObject.optLong("invalid_time");
					bean.value.wxTips=decodeText(dataObject.optString("cue"));
					CommonUtils.log('i', "XG--->manager,wxTips=" + bean.value.wxTips);
					int value,index;
					// The "regiment" array is mapped by position exactly as in
					// parseMainMenuConfig: index 0 to groupSwitch, index 1 to groupPersonalSwitch.
					JSONArray array = dataObject.optJSONArray("regiment");
					if (array != null) {
						int length = array.length();
						for(int i = 0; i < length; i++){
							value = array.optInt(i);
							index = i;
							switch (index) {
							case 0:
								bean.value.groupSwitch = value;
								break;
							case 1:
								bean.value.groupPersonalSwitch = value;
								break;
							default:
								break;
							}
						}
					}
					String title;
					// catName supplies up to four tab titles by position, decoded in order into
					// tabTitle9, tabTitle19, tabTitle29 and tabTitleChao; extra entries are
					// ignored and missing ones leave those titles unset.
					array = dataObject.optJSONArray("catName");
					if (array != null) {
						int length = array.length();
						for(int i = 0; i < length; i++){
							title = decodeText(array.optString(i));
							index = i;
							switch (index) {
							case 0:
								bean.value.tabTitle9 = title;								
								break;
							case 1:
								bean.value.tabTitle19 = title;								
								break;
							case 2:
								bean.value.tabTitle29 = title;								
								break;
							case 3:
								bean.value.tabTitleChao = title;	
								break;
							default:
								break;
							}
						}
					}
					bean.value.chkUpdateDays=dataObject.optInt("chkUpdateDays");
					bean.value.shareUrl=dataObject.optString("shareUrl");
					bean.value.isTakeExp = dataObject.optInt("is_exposure") > 0;
					bean.value.isSortByRate = dataObject.optInt("isRate") > 0;
					bean.value.expDayCount = dataObject.optInt("rateTime");
					// pushTime is given in minutes and converted to milliseconds in int
					// arithmetic, so 5 becomes 300000; a value above 35791 exceeds the int range
					// and wraps.
					bean.value.sGetPushInterval = dataObject.optInt("pushTime") * 60 * 1000;
				}				
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	
	/** *//**
	 * 构建商品列表请求参数
	 * @param detail 菜单项
	 */
	public static JSONObject buildGoodsListRequest(MainMenuDetail detail) {
		// The body is signed for "goods_list", then receives the menu's id, encoded title, URL and
		// indicator.
		JSONObject json = createSignedRequest("goods/goods_list");
		try {
			json.put("id", detail.menuId);
			// The one-argument URLEncoder.encode encodes with the platform default charset.
			json.put("title", URLEncoder.encode(detail.menuTitle));
			json.put("url", detail.menuUrl);
			json.put("type", detail.menuIndicator);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/** *//**
	 * 解析商品列表
	 */
	public static GenericBean<GoodsInfo> parseGoodsList(
			String requestResult, long gType) {
		GenericBean<GoodsInfo> bean = new GenericBean<GoodsInfo>();
		// Unlike the configuration parsers, a null reply returns an empty bean here, with value
		// null.
		if(requestResult==null)return bean;
		try {
			JSONObject json=parseResponse(requestResult,bean);
			String tmpStr;
			if(json!=null){
				// The page data sits under "result"; value is only created when that object
				// exists.
				JSONObject dataObject=json.optJSONObject("result");
				if(dataObject!=null){
					bean.value=new GoodsInfo();
					bean.value.currentPage=dataObject.optInt("page");
					bean.value.totalPage=dataObject.optInt("pageAll");
					CommonUtils.log('i', "XG--->Decode_GetCategoryList--->currentPage=" + bean.value.currentPage
							+ ",allPage=" + bean.value.totalPage);
						JSONArray dataArray=dataObject.optJSONArray("goods_list");						
						if(dataArray!=null){
							JSONObject dataObj;
							GoodsDetail detail;
							ArrayList<GoodsDetail> datalist=bean.value.getItemList();
							int length=dataArray.length();
							for(int i=0;i<length;i++){
								dataObj=dataArray.optJSONObject(i);
								detail=new GoodsDetail();
								// Each detail joins the list before its fields are read, so an
								// exception partway through leaves that partly filled detail as
								// the last entry and drops the rest.
								datalist.add(detail);
								// pos is 1-based within this page, so the third goods entry gets
								// pos 3.
								detail.pos=i+1;
								tmpStr=dataObj.optString("pid");
								// pid is parsed only when present; a non-numeric string throws
								// NumberFormatException into the catch.
								if(!CommonUtils.isEmpty(tmpStr))detail.pid=Integer.parseInt(tmpStr);
								detail.title=decodeText(dataObj.optString("title"));
								detail.originalPrice=dataObj.optString("original_price");
								detail.price=dataObj.optString("price");
								detail.buyCount=decodeText(dataObj.optString("buy_num"));
								detail.webUrl=dataObj.optString("url");
								detail.jsStr=dataObj.optString("html");
								detail.content=decodeText(dataObj.optString("editer"));
								// Here "img" is taken directly as the big image, with no big_img
								// lookup, and small_img falls back to it.
								detail.bigImgUrl=dataObj.optString("img");
								detail.smallImgUrl=dataObj.optString("small_img");
								if(CommonUtils.isEmpty(detail.smallImgUrl)){
									detail.smallImgUrl=detail.bigImgUrl;
								}
								detail.cateId=dataObj.optInt("pcat_id");
								detail.sources=dataObj.optInt("s");
								detail.fromSource=dataObj.optString("source");
								detail.regiment=dataObj.optInt("regiment");
								detail.discount=decodeText(dataObj.optString("discount"));
								detail.isBaoyou=dataObj.optInt("is_baoyou");
								detail.is_photograph=dataObj.optInt("is_photograph");
								detail.countDownTime = dataObj.optLong("active_last_time");
								detail.source_id=dataObj.optString("source_id");
								detail.gtype=dataObj.optInt("goods_type");
								
								// Any positive goods_type also reuses "img" as the shop image and
								// reads the shop fields from the item itself; type 3 below can
								// overwrite shop_id and shop_show_type from its nested result.
								if(detail.gtype>0){
									detail.shop_img=dataObj.optString("img");
									detail.shop_show_type=dataObj.optInt("shop_show_type");
									detail.shop_id=dataObj.optInt("shop_id");
								}
								detail.shop_tip=decodeText(dataObj.optString("shop_tip"));
								detail.is_vip=dataObj.optInt("is_vip");
								detail.packet=decodeText(dataObj.optString("tip"));
								detail.isSeckill=dataObj.optInt("is_seckill");
								
								detail.gtype=dataObj.optInt("goods_type");
								detail.goodsTip=dataObj.optString("goods_tip");
								// goods_sum is taken from "result" for every goods type, then
								// replaced for type 3 by the decoded goods_sum_v2.
								JSONObject resultObj=dataObj.optJSONObject("result");
								if(resultObj!=null)
									detail.goodsSum=resultObj.optString("goods_sum");
								// Types 3, 4 and 5 each read their own payload from the same
								// "result" object: 3 a shop card with URL, colour, logo text and
								// coupon counts, 4 an ad banner whose link also serves as h5Url, 5
								// a coupon.
								if(detail.gtype==3){
									JSONObject jsonObject2=dataObj.optJSONObject("result");
									if(jsonObject2!=null){
										detail.h5Url = jsonObject2.optString("url");
										detail.shop_id=jsonObject2.optInt("shop_id");
										detail.shop_show_type=jsonObject2.optInt("shop_show_type");
										detail.shop_name_color=jsonObject2.optString("shop_color");
										detail.goodsSum = decodeText(jsonObject2.optString("goods_sum_v2"));
										detail.shop_logo_name = decodeText(jsonObject2.optString("special_v2"));
										JSONObject jsonObjectTmpTop=jsonObject2.optJSONObject("coupon_list");
										if(jsonObjectTmpTop!=null){
											// The shop coupon's price comes from condition_2 and
											// its count from quantity.
											detail.shopCouponPrice=jsonObjectTmpTop.optInt("condition_2");
											detail.shopCouponNum=jsonObjectTmpTop.optInt("quantity");
											detail.status=jsonObjectTmpTop.optInt("status");
										}
									}
								}else if(detail.gtype==4){
									JSONObject jsonObject2=dataObj.optJSONObject("result");
									if(jsonObject2!=null){
										detail.adId=jsonObject2.optInt("id");
										detail.adTitle=decodeText(jsonObject2.optString("title"));
										detail.adUrl=jsonObject2.optString("imgUrl");
										detail.linkType=jsonObject2.optInt("linkType");
										detail.linkUrl=jsonObject2.optString("linkUrl");
										
										detail.h5Url = jsonObject2.optString("linkUrl");
										detail.isSeckill = jsonObject2.optInt("is_seckill");
									}
								}else if(detail.gtype==5){
									JSONObject jsonObject2=dataObj.optJSONObject("result");
									if(jsonObject2!=null){
										detail.couponUrl=jsonObject2.optString("coupon_url");
										detail.couponNum=jsonObject2.optInt("num");
										detail.couponPrice=jsonObject2.optInt("coupon_price");
										detail.couponUrlType=jsonObject2.optInt("coupon_url_type");
									}
								}
							}
						}
				}
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}	
	
	/** *//**
	 * 解析公告信息及商品列表
	 */
	public static GenericBean<GoodsInfo> parseGoodsMessages(String requestResult, long gType) {
		GenericBean<GoodsInfo> bean = new GenericBean<GoodsInfo>();
		// A null reply gives an empty bean; the notice fields and the "msg" list are read from the
		// top level, since dataObject is the reply itself.
		if(requestResult == null)return bean;
		try {
			JSONObject json = parseResponse(requestResult, bean);
			if (json != null) {
				JSONObject dataObject = json;
					bean.value = new GoodsInfo();
						bean.value.serverNotice = decodeText(dataObject.optString("bulletin"));
						bean.value.hideHtml = dataObject.optString("hideHtml");
						bean.value.isTodayNew=dataObject.optInt("isnew")>0;
						bean.value.spcTitle=decodeText(dataObject.optString("coupon_title"));
						bean.value.spcContent=decodeText(dataObject.optString("coupon_content"));
						JSONArray tuiArray = dataObject.optJSONArray("msg");
						if (tuiArray != null) {
							int length = tuiArray.length();
							JSONObject dataObj;
							GoodsDetail detail;							
							for (int i = 0; i < length; i++) {
								dataObj = tuiArray.optJSONObject(i);
								detail = new GoodsDetail();
								bean.value.getItemList().add(detail);
								// pos and type are both the 1-based position in "msg", so the
								// second item gets pos 2 and type 2.
								detail.pos = i + 1;
								detail.type = i + 1;
								// pid must be a numeric string: otherwise parseInt throws, and the
								// catch returns the items read so far, the last one partly filled.
								detail.pid = Integer.parseInt(dataObj.optString("pid"));
								detail.title = decodeText(dataObj.optString("title"));
								detail.originalPrice = dataObj.optString("original_price");
								detail.price = dataObj.optString("price");
								detail.buyCount = decodeText(dataObj.optString("buy_num"));
								detail.webUrl = dataObj.optString("url");
								detail.jsStr = dataObj.optString("html");
								detail.content = decodeText(dataObj.optString("editer"));
								String bigImgUrl = dataObj.optString("img");
								detail.bigImgUrl = dataObj.optString("big_img");
								// big_img falls back to img, and small_img to the resolved big
								// image, as in parseAdAlert.
								if (CommonUtils.isEmpty(detail.bigImgUrl))
									detail.bigImgUrl = bigImgUrl;
								detail.smallImgUrl = dataObj.optString("small_img");
								if (CommonUtils.isEmpty(detail.smallImgUrl)) {
									detail.smallImgUrl = detail.bigImgUrl;
								}
								detail.cateId = dataObj.optInt("pcat_id");
								detail.sources = dataObj.optInt("s");
								detail.fromSource = dataObj.optString("source");
								detail.regiment = dataObj.optInt("regiment");
								detail.discount = decodeText(dataObj.optString("discount"));
								detail.isBaoyou = dataObj.optInt("is_baoyou");
								detail.is_photograph = dataObj.optInt("is_photograph");
								detail.countDownTime = dataObj.optLong("active_last_time");
								detail.source_id = dataObj.optString("source_id");
							}
						}									
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	/** *//**
	 * 品牌专区
	 */
	public static GenericBean<BrandInfo> parseBrandList(
			String requestResult, long gType) {
		GenericBean<BrandInfo> bean = new GenericBean<BrandInfo>();
		// A null reply gives an empty bean with value null.
		if(requestResult==null)return bean;
		try {
			JSONObject json=parseResponse(requestResult,bean);
			if(json!=null){
				bean.value=new BrandInfo();
				bean.value.hideHtml=json.optString("hideHtml");
				bean.value.type=json.optInt("type");
				JSONArray dataArray=json.optJSONArray("data");
				CommonUtils.log('i', "XG--->Decode_GetBrandList,type=" + bean.value.type);
				// type decides the layout: 1 builds two parallel lists, brands and goods, while
				// any other type builds only the brand list, from brand records listed directly
				// under "msg".
				if(bean.value.type==1){
					if(dataArray!=null){
						JSONArray msgArray,activitiesArray;
						JSONObject dataObj,msgObj,activityObj,tmpObj;
						String tagTip;
						BrandDetail brandDetail;
						GoodsDetail goodsDetail;
						//加数据
						int length=dataArray.length(),length2;
						CommonUtils.log('e', "XG--->Decode_GetBrandList--->listCount=" + length);
						for(int i=0;i<length;i++){
							brandDetail=new BrandDetail();
							goodsDetail=new GoodsDetail();
							// Each group opens with a header pair flagged isTag in both lists,
							// holding the decoded date and category title; adding to both lists at
							// the same moment keeps index k in one list matching index k in the
							// other.
							bean.value.getBrandItemList().add(brandDetail);
							bean.value.getBrandGoodsItemList().add(goodsDetail);
							brandDetail.isTag=true;
							goodsDetail.isTag=true;
							dataObj=dataArray.optJSONObject(i);
							tagTip=dataObj.optString("dateStr");
							if(!CommonUtils.isEmpty(tagTip)){
								brandDetail.date=decodeText(tagTip);
								goodsDetail.date = decodeText(tagTip);
							}
							tagTip=dataObj.optString("catTitle");
							if(!CommonUtils.isEmpty(tagTip)){
								brandDetail.notice=decodeText(tagTip);
								goodsDetail.notice = decodeText(tagTip);
							}
							//接着加这个tag下的数据
							msgArray = dataObj.optJSONArray("msg");
							// A group without a "msg" array contributes only its header pair.
							length2 = msgArray == null ? 0 : msgArray.length();
							CommonUtils.log('i',"XG--->getBrandList,itemlist count=" + length2);
							for(int j=0;j<length2;j++){
								msgObj=msgArray.optJSONObject(j);
								tmpObj=msgObj.optJSONObject("brand");
								// Only entries carrying a "brand" object produce items, and
								// skipped entries are skipped in both lists. If a group's three
								// entries have brands on the first and third, it yields header,
								// brand, brand, and pos, which still counts skipped entries, is 1
								// and 3.
								if(tmpObj != null){
									BrandDetail brandDetail2 = new BrandDetail();
									GoodsDetail goodsDetail2 = new GoodsDetail();

									bean.value.getBrandItemList().add(brandDetail2);
									bean.value.getBrandGoodsItemList().add(goodsDetail2);
									// The brand record fills the BrandDetail and the brand_ fields
									// of the paired GoodsDetail with the same values; the goods
									// fields further down come from the outer entry itself.
									brandDetail2.pid = tmpObj.optInt("id");
									brandDetail2.price = tmpObj.optString("price");
									brandDetail2.content = decodeText(tmpObj.optString("desc"));
									brandDetail2.discount = decodeText(tmpObj.optString("discount"));
									brandDetail2.countDownTime = tmpObj.optLong("last_time");
									brandDetail2.titleName = decodeText(tmpObj.optString("title"));
									String imgUrl = tmpObj.optString("img");
									String logoUrl = tmpObj.optString("logo");
									brandDetail2.isShow=tmpObj.optInt("is_show");
									// Image and logo URLs are assigned only when non-empty;
									// otherwise the objects keep their defaults.
									if (!CommonUtils.isEmpty(imgUrl)){
										brandDetail2.imgUrl = imgUrl;
									}
									if (!CommonUtils.isEmpty(logoUrl)){
										brandDetail2.logoUrl = logoUrl;
									}

									//goodsinfo
									goodsDetail2.pos = j+1;
									goodsDetail2.brand_pid = tmpObj.optInt("id");
									goodsDetail2.brand_price = tmpObj.optString("price");
									goodsDetail2.brand_content = decodeText(tmpObj.optString("desc"));
									goodsDetail2.brand_discount = decodeText(tmpObj.optString("discount"));
									goodsDetail2.brand_countDownTime = tmpObj.optLong("last_time");
									goodsDetail2.brand_titleName = decodeText(tmpObj.optString("title"));
									String imgUrl2 = tmpObj.optString("img");
									String logoUrl2 = tmpObj.optString("logo");
									goodsDetail2.brand_isShow=tmpObj.optInt("is_show");
									if (!CommonUtils.isEmpty(imgUrl2)){
										goodsDetail2.brand_imgUrl = imgUrl2;
									}
									if (!CommonUtils.isEmpty(logoUrl2)){
										goodsDetail2.brand_logoUrl = logoUrl2;
									}

									goodsDetail2.pid=msgObj.optInt("pid");
									goodsDetail2.title=decodeText(msgObj.optString("title"));
									goodsDetail2.originalPrice=msgObj.optString("original_price");
									goodsDetail2.price=msgObj.optString("price");
									goodsDetail2.buyCount=decodeText(msgObj.optString("buy_num"));
									goodsDetail2.webUrl=msgObj.optString("url");
									goodsDetail2.jsStr=msgObj.optString("html");
									goodsDetail2.content=decodeText(msgObj.optString("editer"));
									String bigImgUrl=msgObj.optString("img");
									goodsDetail2.bigImgUrl=msgObj.optString("big_img");
									if(CommonUtils.isEmpty(goodsDetail2.bigImgUrl))goodsDetail2.bigImgUrl=bigImgUrl;
									goodsDetail2.smallImgUrl=msgObj.optString("small_img");
									if(CommonUtils.isEmpty(goodsDetail2.smallImgUrl))goodsDetail2.smallImgUrl=goodsDetail2.bigImgUrl;
									goodsDetail2.cateId=msgObj.optInt("pcat_id");
									goodsDetail2.sources=msgObj.optInt("s");
									goodsDetail2.fromSource=msgObj.optString("source");
									goodsDetail2.regiment=msgObj.optInt("regiment");
									goodsDetail2.discount=decodeText(msgObj.optString("discount"));
									goodsDetail2.isBaoyou=msgObj.optInt("is_baoyou");
									goodsDetail2.is_photograph=msgObj.optInt("is_photograph");
									goodsDetail2.countDownTime = msgObj.optLong("active_last_time");
									goodsDetail2.source_id=msgObj.optString("source_id");
								}
							}
						}
						//加广告数据
						activitiesArray=json.optJSONArray("activities");
						// Activity ads are read only inside the branch that requires "data" to be
						// an array, so a reply with ads but no data array keeps an empty ad list;
						// the other type branch does the same.
						if(activitiesArray!=null){
							length2=activitiesArray.length();
							for(int i=0;i<length2;i++){
								AdItem adItem;
								activityObj=activitiesArray.optJSONObject(i);
								adItem=new AdItem();
								bean.value.getAdList().add(adItem);
								adItem.id=activityObj.optInt("id");
								adItem.title=decodeText(activityObj.optString("title"));
								adItem.iconUrl=activityObj.optString("imgUrl");
								adItem.linkType=activityObj.optInt("linkType");
								adItem.linkUrl=activityObj.optString("linkUrl");
								adItem.width=activityObj.optInt("w");
								adItem.height=activityObj.optInt("h");
							}
						}

					}
				}else{
					// Here each "msg" entry is itself a brand record and only the brand list
					// grows; there is no goods list to keep in step.
					if(dataArray!=null){
						JSONArray msgArray,activitiesArray;
						JSONObject dataObj,msgObj,activityObj;
						String tagTip;
					
						//加数据
						int length=dataArray.length(),length2;
						CommonUtils.log('e', "XG--->Decode_GetBrandList--->listCount=" + length);
						for(int i=0;i<length;i++){
							BrandDetail brandDetail=new BrandDetail();
							bean.value.getBrandItemList().add(brandDetail);
							brandDetail.isTag=true;
							dataObj=dataArray.optJSONObject(i);
							tagTip=dataObj.optString("dateStr");
							if(!CommonUtils.isEmpty(tagTip))
								brandDetail.date=decodeText(tagTip);
							
							tagTip=dataObj.optString("catTitle");
							if(!CommonUtils.isEmpty(tagTip))
								brandDetail.notice=decodeText(tagTip);
							//接着加这个tag下的数据
							msgArray=dataObj.optJSONArray("msg");
							length2=msgArray.length();
							for(int j=0;j<length2;j++){
								msgObj=msgArray.optJSONObject(j);
								BrandDetail brandDetail2=new BrandDetail();
								bean.value.getBrandItemList().add(brandDetail2);
								tagTip=msgObj.optString("id");
								// The id arrives as a string and is converted with Integer.valueOf
								// when non-empty; a non-numeric id throws NumberFormatException
								// into the catch.
								if(!CommonUtils.isEmpty(tagTip))
									brandDetail2.pid=Integer.valueOf(tagTip);
								
								brandDetail2.price=msgObj.optString("price");
								brandDetail2.content=decodeText(msgObj.optString("desc"));
								brandDetail2.discount=decodeText(msgObj.optString("discount"));
								brandDetail2.countDownTime=msgObj.optLong("last_time");
								brandDetail2.titleName=decodeText(msgObj.optString("title"));
								String imgUrl=msgObj.optString("img");
								String logoUrl=msgObj.optString("logo");
								brandDetail2.isShow=msgObj.optInt("is_show");
								
								// In this branch the nested "brand" object is only logged; its
								// content is not stored.
								JSONObject tmp=msgObj.optJSONObject("brand");
								if(tmp!=null){
									CommonUtils.log('i', "XG--->getBrandList,object is ok,id=" + tmp.optInt("id"));
								}else{
									CommonUtils.log('i', "XG--->getBrandList,object is null");
								}
								if (!CommonUtils.isEmpty(imgUrl))
									brandDetail2.imgUrl = imgUrl;
								if (!CommonUtils.isEmpty(logoUrl))
									brandDetail2.logoUrl = logoUrl;
							}
						}
					
						//加广告数据
						activitiesArray=json.optJSONArray("activities");
						if(activitiesArray!=null){
							length2=activitiesArray.length();
							for(int i=0;i<length2;i++){
								AdItem adItem;
								activityObj=activitiesArray.optJSONObject(i);
								adItem=new AdItem();
								bean.value.getAdList().add(adItem);
								adItem.id=activityObj.optInt("id");
								adItem.title=decodeText(activityObj.optString("title"));
								adItem.iconUrl=activityObj.optString("imgUrl");
								adItem.linkType=activityObj.optInt("linkType");
								adItem.linkUrl=activityObj.optString("linkUrl");
								adItem.width=activityObj.optInt("w");
								adItem.height=activityObj.optInt("h");
							}
						}
					
					}
				}
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	
	/** *//**
	 * 解析带活动列表的商品数据
	 */
	public static GenericBean<GoodsInfo> parseGoodsWithActivities(
			String requestResult, long gType) {
		GenericBean<GoodsInfo> bean = new GenericBean<GoodsInfo>();
		// A null reply gives an empty bean with value null.
		if(requestResult==null)return bean;
		try {
			JSONObject json=parseResponse(requestResult,bean);
			String tmpStr;
			if(json!=null){
				// value is created for every success reply; its fields fill only when "result" is
				// present.
				bean.value=new GoodsInfo();
				JSONObject dataObject=json.optJSONObject("result");
					if (dataObject != null) {
					bean.value.serverNotice = decodeText(dataObject.optString("bulletin"));
					bean.value.hideHtml = dataObject.optString("hideHtml");
					bean.value.isTodayNew=dataObject.optInt("isnew")>0;
					bean.value.spcTitle=decodeText(dataObject.optString("coupon_title"));
					bean.value.spcContent=decodeText(dataObject.optString("coupon_content"));
						//卡片
						JSONArray dsobjAry = dataObject.optJSONArray("activity_list");
						// A non-empty navigat_tip becomes a GoodsDetail carrying only that tip,
						// placed first in the item list, so goods entries then start at index 1
						// instead of 0.
						GoodsDetail navigatDetail=new GoodsDetail();
						navigatDetail.navigat_tip = dataObject.optString("navigat_tip");
						if(!CommonUtils.isEmpty(navigatDetail.navigat_tip))
							bean.value.getItemList().add(navigatDetail);
						bean.value.goodsSum = dataObject.optString("goods_sum");
						if (dsobjAry != null) {//活动列表
							AdItem mAdItem = null;
							JSONObject dsobj = null;
							SearchAdStruct mSearch = null;
							for (int i = 0; i < dsobjAry.length(); i++) {
								mAdItem = new AdItem();
								bean.value.getAdList().add(mAdItem);
								dsobj = dsobjAry.optJSONObject(i);
								mAdItem.id=dsobj.optInt("id");
								mAdItem.title=decodeText(dsobj.optString("title"));
								mAdItem.iconUrl=dsobj.optString("imgUrl");
								mAdItem.linkType=dsobj.optInt("linkType");
								mAdItem.linkUrl=dsobj.optString("linkUrl");
								mAdItem.width=dsobj.optInt("w");
								mAdItem.height=dsobj.optInt("h");
								mAdItem.banner_type = dsobj.optInt("banner_type");
								// banner_type 2 marks a search banner: its keyword, price range,
								// images and ids are copied from the same activity object into a
								// SearchAdStruct, with subhead and title decoded.
								if(mAdItem.banner_type == 2){
									mAdItem.mSearchStruct = new SearchAdStruct();
									mSearch = mAdItem.mSearchStruct;
									//add search
									mSearch.search_number =  dsobj.optString("num");
									mSearch.search_keyword = dsobj.optString("keyword");
									mSearch.search_title =  decodeText(dsobj.optString("subhead"));
									mSearch.search_begin_price = dsobj.optString("begin_price");
									mSearch.search_end_price = dsobj.optString("end_price");
									mSearch.search_small_img = dsobj.optString("img");
									mSearch.search_big_img = dsobj.optString("img1");
									mSearch.search_img_size = dsobj.optInt("size");
									mSearch.search_pid = dsobj.optString("subway_pid");
									mSearch.search_id = dsobj.optInt("id");
									mSearch.search_source = dsobj.optInt("source");
									mSearch.search_child_title = decodeText(dsobj.optString("title"));
								}
							}
						}

						JSONArray lastArray = dataObject.optJSONArray("goods_list");
						if (lastArray != null) {
							int length = lastArray.length();
							if(length > 0) {
								// itemCount gets one slot per goods entry when the list is
								// non-empty; this method does not write into it.
								bean.value.itemCount = new int[length];
							}
							JSONObject dataObj, tmpObj;
							GoodsDetail detail;
							SearchAdStruct mSearch;
							for (int i = 0; i < length; i++) { 
								dataObj = lastArray.optJSONObject(i);
								detail = new GoodsDetail();
								bean.value.getItemList().add(detail);
								// type is the 1-based position in goods_list; pos is not set here,
								// unlike parseGoodsList.
								detail.type = i + 1;
								tmpStr = dataObj.optString("pid");
								if (!CommonUtils.isEmpty(tmpStr))
									detail.pid = Integer.parseInt(tmpStr);
								detail.title = decodeText(dataObj.optString("title"));
								detail.originalPrice = dataObj.optString("original_price");
								detail.price = dataObj.optString("price");
								detail.buyCount = decodeText(dataObj.optString("buy_num"));
								detail.jsStr = dataObj.optString("html");
								detail.content = decodeText(dataObj.optString("editer"));
								detail.bigImgUrl = dataObj.optString("img");
								detail.smallImgUrl = dataObj.optString("small_img");
								if (CommonUtils.isEmpty(detail.smallImgUrl)) {
									detail.smallImgUrl = detail.bigImgUrl;
								}
								detail.cateId = dataObj.optInt("pcat_id");
								detail.sources = dataObj.optInt("s");
								detail.fromSource = dataObj.optString("source");
								detail.regiment = dataObj.optInt("regiment");
								detail.discount = decodeText(dataObj.optString("discount"));
								detail.isBaoyou = dataObj.optInt("is_baoyou");
								detail.is_photograph = dataObj.optInt("is_photograph");
								detail.countDownTime = dataObj.optLong("active_last_time");
								detail.num =  dataObj.optInt("num");
								// "img" is stored as bigImgUrl and adImage, and again as shop_img
								// for positive goods types.
								detail.adImage = dataObj.optString("img");
								detail.source_id = dataObj.optString("source_id");
								
								detail.gtype=dataObj.optInt("goods_type");
								detail.goodsTip=dataObj.optString("goods_tip");
								if(detail.gtype>0){
									detail.shop_img=dataObj.optString("img");
									detail.shop_show_type=dataObj.optInt("shop_show_type");
									detail.shop_id=dataObj.optInt("shop_id");
								}
								detail.shop_tip=decodeText(dataObj.optString("shop_tip"));
								detail.is_vip=dataObj.optInt("is_vip");
								detail.packet=decodeText(dataObj.optString("tip"));
								detail.isSeckill = dataObj.optInt("is_seckill");

								// goods_type picks the payload: 2 a web URL, 3 a shop card, 4 an
								// ad banner, 5 a coupon, 6 an H5 coupon with URL, count and price,
								// each read from "result", and 7 a search card read from the item
								// itself; other values read no payload.
								if(detail.gtype == 2){
									tmpObj = dataObj.optJSONObject("result");
									if(tmpObj != null){
										detail.webUrl = tmpObj.optString("url");
									}
								}else if(detail.gtype == 3){
									JSONObject jsonObject2 = dataObj.optJSONObject("result");
									if (jsonObject2 != null) {
										detail.h5Url = jsonObject2.optString("url");
										detail.shop_id = jsonObject2.optInt("shop_id");
										detail.shop_show_type = jsonObject2.optInt("shop_show_type");
										detail.shop_name_color = jsonObject2.optString("shop_color");
										detail.goodsSum = decodeText(jsonObject2.optString("goods_sum_v2"));
										detail.shop_logo_name = decodeText(jsonObject2.optString("special_v2"));
										JSONObject jsonObjectTmpTop=jsonObject2.optJSONObject("coupon_list");
										if(jsonObjectTmpTop!=null){
											detail.shopCouponPrice=jsonObjectTmpTop.optInt("condition_2");
											detail.shopCouponNum=jsonObjectTmpTop.optInt("quantity");
											detail.status=jsonObjectTmpTop.optInt("status");
										}
									}
								}else if(detail.gtype == 4){
									tmpObj = dataObj.optJSONObject("result");
									if(tmpObj != null){
										detail.adId=tmpObj.optInt("id");
										detail.adTitle=decodeText(tmpObj.optString("title"));
										detail.adUrl=tmpObj.optString("imgUrl");
										detail.linkType=tmpObj.optInt("linkType");
										// For an ad whose linkType is 1, the decoded goods_sum is
										// also kept.
										if(detail.linkType == 1){
											detail.goodsSum = decodeText(tmpObj.optString("goods_sum"));
										}
										detail.linkUrl=tmpObj.optString("linkUrl");
										detail.h5Url = tmpObj.optString("linkUrl");
										detail.isSeckill = tmpObj.optInt("is_seckill");
									}
								}else if(detail.gtype == 5){
									tmpObj = dataObj.optJSONObject("result");
									if(tmpObj != null){
										detail.couponUrl=tmpObj.optString("coupon_url");
										detail.couponNum=tmpObj.optInt("num");
										detail.couponPrice=tmpObj.optInt("coupon_price");
										detail.couponUrlType=tmpObj.optInt("coupon_url_type");
									}
								}else if(detail.gtype == 6){
									tmpObj = dataObj.optJSONObject("result");
									if(tmpObj != null){
										detail.h5Url = tmpObj.optString("url");
										detail.couponNum=tmpObj.optInt("num");
										detail.couponPrice=tmpObj.optInt("coupon_price");
									}
								}else if(detail.gtype == 7){
									// The type 7 search card fills the same fields as the
									// banner_type 2 ads above, but stores subhead without
									// decoding.
									detail.mSearchStruct = new SearchAdStruct();
									mSearch = detail.mSearchStruct;
									mSearch.search_number =  dataObj.optString("num");
									mSearch.search_keyword = dataObj.optString("keyword");
									mSearch.search_title =  dataObj.optString("subhead");
									mSearch.search_begin_price = dataObj.optString("begin_price");
									mSearch.search_end_price = dataObj.optString("end_price");
									mSearch.search_small_img = dataObj.optString("img");
									mSearch.search_big_img = dataObj.optString("img1");
									mSearch.search_img_size = dataObj.optInt("size");
									mSearch.search_pid = dataObj.optString("subway_pid");
									mSearch.search_id = dataObj.optInt("id");
									mSearch.search_source = dataObj.optInt("source");
									mSearch.search_child_title = decodeText(dataObj.optString("title"));
								}
								// optDouble returns NaN when rate is missing, and that value
								// reaches detail.rate as it is.
								detail.rate=dataObj.optDouble("rate");
							}
						}

					}			
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}	
	
	//shoptag
	public static List<ShopInfo> parseShopList(String requestResult) {
		// No status check is made, and the list is returned rather than null on any failure,
		// including a null reply, whose JSONObject construction throws and is swallowed.
		List<ShopInfo> shopList = new ArrayList<>();
		try {
			JSONObject json = new JSONObject(requestResult);
			JSONObject result = json.optJSONObject("result");
			// A missing "result" or "shop_list" makes the next access throw, and the catch then
			// returns the shops gathered so far.
			JSONArray array = result.optJSONArray("shop_list");
			for(int i=0; i < array.length(); i++){
				ShopInfo shopInfo = new ShopInfo();
				JSONObject shopObj = array.optJSONObject(i);
				if (shopObj != null) {
					shopInfo.status = shopObj.optInt("status");
					shopInfo.img = shopObj.optString("shop_img");
					shopInfo.shopId = shopObj.optString("shop_id");
					shopInfo.shopTip = decodeText(shopObj.optString("shop_tip"));

					JSONArray goodsArray = shopObj.optJSONArray("result");
					// Only shops that have a "result" goods array are added to the returned list;
					// a shop without one is dropped.
					if (goodsArray != null) {
						shopInfo.goods = new ArrayList<>();
						CommonUtils.log('i', "XG--->onBindViewHolder,goodsArray = " + goodsArray.toString());

						for (int j = 0; j < goodsArray.length(); j++) {
							JSONObject goodsObj = goodsArray.optJSONObject(j);
							ShopInfo.GoodsEntity entity = new ShopInfo.GoodsEntity();
							CommonUtils.log('i', "XG--->onBindViewHolder,url = " + goodsObj.toString());
							entity.pid = goodsObj.optString("pid");
							entity.source_id = goodsObj.optString("source_id");
							entity.shop_id = goodsObj.optString("shop_id");
							entity.url = goodsObj.optString("url");
							entity.title = decodeText(goodsObj.optString("title"));
							entity.img = goodsObj.optString("img");
							entity.is_vip = goodsObj.optInt("is_vip");
							entity.is_photograph = goodsObj.optInt("is_photograph");
							entity.goods_type = goodsObj.optInt("goods_type");
							entity.buy_num = decodeText(goodsObj.optString("buy_num"));
							entity.price = goodsObj.optString("price");
							entity.original_price = goodsObj.optString("original_price");
							entity.fullCutTag = goodsObj.optString("label");
							entity.fullCutTag2 = goodsObj.optString("label2");
							entity.couponPrice = goodsObj.optString("coupon_price");
							// Duplicates are dropped with contains, so what counts as a duplicate
							// depends on GoodsEntity's equals; the first occurrence keeps its
							// place.
							if(!shopInfo.goods.contains(entity)) {
								shopInfo.goods.add(entity);
							}
						}
						shopList.add(shopInfo);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Throwable e) {
		}
		return shopList;
	}

	/** * 解析今日的数据
	 */
	public static GenericBean<GoodsInfo> parseTodayGoods(
			String requestResult, long gType) {
		GenericBean<GoodsInfo> bean = new GenericBean<GoodsInfo>();
		// A null reply gives an empty bean with value null.
		if(requestResult==null)return bean;
		try {
			JSONObject json=parseResponse(requestResult,bean);
			String tmpStr;
			if(json!=null){
				bean.value=new GoodsInfo();
				// The notice fields and the "data" groups are read from the top level of the
				// reply.
				bean.value.serverNotice = decodeText(json.optString("bulletin"));
				bean.value.hideHtml = json.optString("hideHtml");
				bean.value.isTodayNew=json.optInt("isnew")>0;
				bean.value.spcTitle=decodeText(json.optString("coupon_title"));
				bean.value.spcContent=decodeText(json.optString("coupon_content"));
				JSONArray array = json.optJSONArray("data");
				if (array != null) {
					int length = array.length();
					if(length > 0) {
						// itemCount holds the number of goods in each "data" group, indexed like
						// the groups; a group without "msg" is skipped and keeps count 0. Groups
						// of 3 and 2 items give itemCount [3,2].
						bean.value.itemCount = new int[length];
					}
					JSONObject dataObj, tmpObj;
					JSONArray lastArray;
					GoodsDetail detail = null;
					for (int i = 0; i < length; i++) {
						lastArray = array.optJSONObject(i).optJSONArray("msg");
						if(lastArray == null) {
							CommonUtils.log('i', "XG--->today data is null,jump");
							continue;
						}
						int length2 = lastArray.length();
						bean.value.itemCount[i] = length2;
						for (int j = 0; j < length2; j++) {
							dataObj = lastArray.optJSONObject(j);
							detail = new GoodsDetail();
							bean.value.getItemList().add(detail);
							detail.pos = j+1;
							// type is the 1-based group number and pos the 1-based place inside
							// the group, so with groups of 3 and 2 the flat list holds (type,pos)
							// pairs (1,1),(1,2),(1,3),(2,1),(2,2).
							detail.type = i + 1;
							// pid must be numeric here; parseInt of a missing or non-numeric pid
							// throws and ends parsing, so the activities below are skipped as
							// well.
							detail.pid = Integer.parseInt(dataObj.optString("pid"));
							detail.title = decodeText(dataObj.optString("title"));
							detail.originalPrice = dataObj.optString("original_price");
							detail.price = dataObj.optString("price");
							detail.buyCount = decodeText(dataObj.optString("buy_num"));
							detail.webUrl = dataObj.optString("url");
							detail.jsStr = dataObj.optString("html");
							detail.content = decodeText(dataObj.optString("editer"));
							String bigImgUrl = dataObj.optString("img");
							detail.bigImgUrl = dataObj.optString("big_img");
							if (CommonUtils.isEmpty(detail.bigImgUrl))
								detail.bigImgUrl = bigImgUrl;
							detail.smallImgUrl = dataObj.optString("small_img");
							if (CommonUtils.isEmpty(detail.smallImgUrl)) {
								detail.smallImgUrl = detail.bigImgUrl;
							}
							detail.cateId = dataObj.optInt("pcat_id");
							detail.sources = dataObj.optInt("s");
							detail.fromSource = dataObj.optString("source");
							detail.regiment = dataObj.optInt("regiment");
							detail.discount = decodeText(dataObj.optString("discount"));
							detail.isBaoyou = dataObj.optInt("is_baoyou");
							detail.is_photograph = dataObj.optInt("is_photograph");
							detail.countDownTime = dataObj.optLong("active_last_time");
							detail.num =  dataObj.optInt("num");
							detail.adImage = dataObj.optString("img");
							detail.source_id = dataObj.optString("source_id");

							// This reply names the type "gtype" rather than "goods_type", and its
							// values mean other things than in parseGoodsList: 1 takes h5Url from
							// "url", 3 takes ad fields from the item itself.
							detail.gtype=dataObj.optInt("gtype");
							if(detail.gtype>0){
								detail.shop_img=dataObj.optString("img");
								detail.shop_show_type=dataObj.optInt("shop_show_type");
								detail.shop_id=dataObj.optInt("shop_id");
							}
							detail.shop_tip=decodeText(dataObj.optString("shop_tip"));
							detail.is_vip=dataObj.optInt("is_vip");
							detail.packet=decodeText(dataObj.optString("tip"));
							detail.isSeckill = dataObj.optInt("is_seckill");
							if(detail.gtype == 1){
								// getString throws JSONException when "url" is missing, which the
								// catch turns into an early return.
								detail.h5Url = dataObj.getString("url");
							}else if(detail.gtype == 3){
								detail.adId = dataObj.optInt("id");
								detail.adTitle = decodeText(dataObj.optString("title"));
								detail.adUrl = dataObj.optString("imgUrl");
							}

							tmpObj=dataObj.optJSONObject("brand");
							// A nested "brand" object marks the item as a brand entry and fills
							// the brand_ fields; its id is a string, converted only when
							// non-empty.
							if(tmpObj!=null){
								detail.is_brand=true;
								tmpStr=tmpObj.optString("id");
								if(!CommonUtils.isEmpty(tmpStr))
									detail.brand_pid=Integer.valueOf(tmpStr);
								
								detail.brand_price=tmpObj.optString("price");
								detail.brand_content=decodeText(tmpObj.optString("desc"));
								detail.brand_discount=decodeText(tmpObj.optString("discount"));
								detail.brand_countDownTime=tmpObj.optLong("last_time");
								detail.brand_titleName=decodeText(tmpObj.optString("title"));
								String imgUrl=tmpObj.optString("img");
								String logoUrl=tmpObj.optString("logo");
								detail.brand_isShow=tmpObj.optInt("is_show");
								if (!CommonUtils.isEmpty(imgUrl))
									detail.brand_imgUrl = imgUrl;
								if (!CommonUtils.isEmpty(logoUrl))
									detail.brand_logoUrl = logoUrl;
								CommonUtils.log('i', "XG--->item list,item is brand,id="+detail.brand_pid);
							}
							
							int couponType = 0;
							int isShare = 0;
							isShare =  dataObj.optInt("share_visible");
							couponType = dataObj.optInt("coupon_type");
							// A share coupon is attached only when share_visible is positive and
							// coupon_type is non-zero, and stype becomes 1. coupon_type 1 keeps
							// the goods pid, 2 sets type 2 and clears pid to 0, and coupon_time is
							// converted from seconds to milliseconds, so 600 becomes 600000.
							if(isShare > 0 && couponType != 0){
								detail.stype = 1;
								detail.msq = new MsqDetail();
								detail.msq.pid = detail.pid;
								if(couponType == 0){
									detail.msq.type = 0;
								}else if(couponType == 1){
									detail.msq.type = 1;
								}else if(couponType == 2){
									detail.msq.type = 2;
									detail.msq.pid = 0;
								}
								detail.msq.expDate = dataObj.optLong("coupon_time") * 1000;
							}
							// rate is narrowed to float; a missing rate gives NaN.
							detail.rate=(float) dataObj.optDouble("rate");
						}
					}
				}

				// Activities are read whether or not "data" was present, in the same ad format
				// used by the other parsers.
				array = json.optJSONArray("activities");
				if (array != null) {
					int length = array.length();
					JSONObject dataObj;
					AdItem detail;
					for (int i = 0; i < length; i++) {
						detail=new AdItem();
						bean.value.getAdList().add(detail);
						dataObj=array.optJSONObject(i);
						detail.id=dataObj.optInt("id");
						detail.title=decodeText(dataObj.optString("title"));
						detail.iconUrl=dataObj.optString("imgUrl");
						detail.linkType=dataObj.optInt("linkType");
						detail.linkUrl=dataObj.optString("linkUrl");
						detail.width=dataObj.optInt("w");
						detail.height=dataObj.optInt("h");
					}
				}
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}	
	
	/** *//**
	 * 构建分享统计接口使用参数
	 */
	public static JSONObject buildShareStatRequest(String appId,String goodsId){
		// The body is signed for "init", then gets action "share", the app and goods ids and the
		// app's version code; a failure while adding leaves the fields added so far.
		JSONObject json = createSignedRequest("stat/init");
		try {
			json.put("action", "share");
			json.put("appid", appId);
			json.put("id", goodsId);
			json.put("v", CommonUtils.getVersionCode(AppCore.appContext));
		} catch (Exception e) {
		}
		
		return json;
	}
	/** *//**
	 * 解析出活动对应的商品
	 */
	public static GenericBean<GoodsInfo> parseActiveList(String requestResult){
		GenericBean<GoodsInfo> bean = new GenericBean<GoodsInfo>();
		// A null reply gives an empty bean with value null.
		if(requestResult==null)return bean;
		try {
			JSONObject json=parseResponse(requestResult,bean);
			if(json!=null){
				bean.value=new GoodsInfo();
				bean.value.hideHtml = json.optString("hideHtml");
				// The reply's "type" is stored as adType; it does not change how the data is
				// parsed here.
				bean.value.adType = json.optInt("type");
				CommonUtils.log('i', "XG--->Decode_GetActiveList,adType=" + bean.value.adType);
				JSONObject dataObject = json.optJSONObject("data");
				if (dataObject != null) {
					JSONArray msgArray=dataObject.optJSONArray("msg");
					if (msgArray != null) {
						AdGoodsInfo adGoodsDetailInfo=null;
						JSONObject msgObj;
						JSONArray childArray;
						GoodsDetail goodsDetail;
						int length=msgArray.length(),length2;
						String imgUrl;
						for(int i=0;i<length;i++){
							msgObj=msgArray.optJSONObject(i);
							//添加广告头部
							adGoodsDetailInfo=new AdGoodsInfo();
							bean.value.getAdInfoList().add(adGoodsDetailInfo);
							adGoodsDetailInfo.isLogo=true;
							imgUrl=msgObj.optString("logo");
							String adColor = msgObj.optString("color");
							if(!CommonUtils.isEmpty(imgUrl))adGoodsDetailInfo.adLogo=imgUrl;
							if(!CommonUtils.isEmpty(adColor))adGoodsDetailInfo.color=adColor;
							adGoodsDetailInfo.id=Integer.parseInt(msgObj.optString("id"));
							imgUrl=msgObj.optString("imgUrl");
							// Module image URLs go to a separate list, adModelUrls, not onto the
							// header row.
							if(!CommonUtils.isEmpty(imgUrl))
								bean.value.getAdModelUrls().add(imgUrl);
							//添加本模块下的所有商品
							childArray=msgObj.optJSONArray("child");
							length2=childArray.length();
							for(int j=0;j<length2;j++){
								JSONObject item=childArray.optJSONObject(j);
								// Children are paired into rows: an even index opens a new
								// AdGoodsInfo and the odd index after it joins the same row. Five
								// children give rows of 2, 2 and 1, each row also taking the
								// module colour.
								if(j%2==0){//偶数，新建一行
									adGoodsDetailInfo=new AdGoodsInfo();
									bean.value.getAdInfoList().add(adGoodsDetailInfo);	
									// goodsItemCount is incremented once, when the row is created,
									// not once per child added.
									adGoodsDetailInfo.goodsItemCount++;
								}
								goodsDetail=new GoodsDetail();
								adGoodsDetailInfo.getAdGoodsList().add(goodsDetail);
								if(!CommonUtils.isEmpty(adColor))adGoodsDetailInfo.color=adColor;
								goodsDetail.pid=Integer.parseInt(item.optString("pid"));
								goodsDetail.title=decodeText(item.optString("title"));
								goodsDetail.originalPrice=item.optString("original_price");
								goodsDetail.price=item.optString("price");
								goodsDetail.buyCount=decodeText(item.optString("buy_num"));
								goodsDetail.webUrl=item.optString("url");
								String bigImgUrl=item.optString("img");
								goodsDetail.bigImgUrl=item.optString("big_img");
								if(CommonUtils.isEmpty(goodsDetail.bigImgUrl))goodsDetail.bigImgUrl=bigImgUrl;
								goodsDetail.smallImgUrl=item.optString("small_img");
								if(CommonUtils.isEmpty(goodsDetail.smallImgUrl))goodsDetail.smallImgUrl=goodsDetail.bigImgUrl;
								goodsDetail.is_photograph=item.optInt("is_photograph");
								goodsDetail.countDownTime=item.optLong("active_last_time");
								goodsDetail.fromSource=item.optString("source");
								
								goodsDetail.discount=decodeText(item.optString("discount"));
								goodsDetail.isBaoyou=item.optInt("is_baoyou");
								goodsDetail.source_id=item.optString("source_id");
								
								goodsDetail.is_vip=item.optInt("is_vip");
							}
						}
					}
				}					
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	/** *//**
	 * 解析返回的app数据
	 */
	public static GenericBean<AppInfo> parseAppList(String requestResult){
		GenericBean<AppInfo> bean = new GenericBean<AppInfo>();
		// A null reply gives an empty bean with value null.
		if(requestResult==null)return bean;
		JSONObject jsonObj=null;
		try {
			// The reply is tokenized directly rather than through parseResponse, so status fields
			// are not read; a non-object top level throws ClassCastException into the catch.
			jsonObj = (JSONObject)new JSONTokener(requestResult).nextValue();
			if(jsonObj!=null){
				bean.value=new AppInfo();
				// Apps come from the "cq" array; each keeps its id as a long, plus version code,
				// package name, decoded name and description, icon, download URL and size string.
				JSONArray jsonArray=jsonObj.optJSONArray("cq");
				if(jsonArray!=null){
					JSONObject obj;
					AppDetail detail;
					int length=jsonArray.length();
					for(int i=0;i<length;i++){
						obj=jsonArray.optJSONObject(i);
						detail=new AppDetail();
						bean.value.getAppList().add(detail);
						detail.id=obj.optLong("id");
						detail.versionCode=obj.optInt("version");
						detail.pkg=obj.optString("pkg");
						detail.desc=decodeText(obj.optString("desc"));
						detail.iconUrl=obj.optString("img");
						detail.name=decodeText(obj.optString("name"));
						detail.apkUrl=obj.optString("url");
						detail.appSize=obj.optString("pkgSize");
					}				
				}
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	/** *//**
	 * 设置优惠券参数
	 */
	public static GenericBean<MsqDetail> parseMsqCoupon(String requestResult){
		GenericBean<MsqDetail> bean = new GenericBean<MsqDetail>();
		if(requestResult==null)return bean;
		JSONObject json = null;
		try {
			// Read directly, without parseResponse, so the status fields stay at their defaults.
			json = (JSONObject)new JSONTokener(requestResult).nextValue();
			if(json != null){
				int couponType = json.optInt("coupon_type");
				// coupon_type 0, or a missing key, returns the bean with value null, so only
				// non-zero types build a MsqDetail.
				if(couponType == 0){
					return bean;
				}
				bean.value = new MsqDetail();
				bean.value.pid = json.optInt("pid");
				if(couponType == 0){
					bean.value.type = 0;
				}else if(couponType == 1){
					bean.value.type = 1;
				}else if(couponType == 2){
					bean.value.type = 2;
					bean.value.pid = 0;
				}
				// coupon_time is in seconds and is scaled to milliseconds in long arithmetic, so
				// 3600 becomes 3600000.
				bean.value.expDate = json.optLong("coupon_time") * 1000;
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
	/** *//**
	 *构建曝光请求参数，按日期分组
	 */
	public static JSONObject buildExposureRequest(ExpInfo info){
		// The body is signed for "expAmoIns"; exposures are grouped by their date string, and each
		// group becomes one JSON object.
		JSONObject json = createSignedRequest("common/expAmoIns");
		try {
			// Today's date string from CommonUtils is compared with each group's date to set
			// isNew.
			String dayTime = CommonUtils.getTodayDate();
			ArrayList<ExpDetail> expList = info.getExpList();
			ArrayList<ArrayList<ExpDetail>> allList = new ArrayList<ArrayList<ExpDetail>>();
			for(ExpDetail detail : expList){
				boolean isExist = false;
				// Groups keep first-seen order, and a new group is created only when no existing
				// group matches, so each date has exactly one group and the inner loop matches at
				// most once. A null date throws, and the catch returns the body without
				// "exposure".
				for(ArrayList<ExpDetail> oList : allList){
					if(detail.date.equals(oList.get(0).date)){
						oList.add(detail);
						isExist = true;
					}
				}
				if(!isExist){
					ArrayList<ExpDetail> mList = new ArrayList<ExpDetail>();
					mList.add(detail); 
					allList.add(mList);
				}
			}
			JSONArray array = new JSONArray();
			StringBuilder builder1 = new StringBuilder();
			StringBuilder builder2 = new StringBuilder();
			JSONObject obj;
			for(ArrayList<ExpDetail> oList : allList){
				// The two builders are reused for every group and must be cleared first, or ids
				// from the previous date would carry over.
				builder1.delete(0, builder1.length());
				builder2.delete(0, builder2.length());
				for(ExpDetail detail : oList){
					StringBuilder builder = null;
					// Type 0 records go to builder1, sent as "index", and every other type to
					// builder2, sent as "pid", comma-joined. On one date, lpIds 5 (type 0), 9
					// (type 1) and 6 (type 0) give index "5,6" and pid "9".
					if(detail.type == 0){
						builder = builder1;
					}else{
						builder = builder2;
					}
					if(builder.length() > 0){
						builder.append(",");
					}
					builder.append(detail.lpId);
				}
				String date = oList.get(0).date;
				obj = new JSONObject();
				obj.put("index", builder1.toString());
				// isNew is 1 only when the group's date equals today's date string.
				obj.put("isNew", date.equals(dayTime) ? 1 : 0);
				obj.put("pid", builder2.toString());
				obj.put("time", date);
				array.put(obj);
			}
			json.put("exposure", array);
		} catch (Exception e) {
		}
		return json;
	}

	/**
	 * 解析点击推送消息数据
	 */
	public static GenericBean<PushDetail> parsePushDetail(String requestResult){
		GenericBean<PushDetail> bean = new GenericBean<PushDetail>();
		// A null reply gives an empty bean with value null.
		if(requestResult==null)return bean;
		try {
			JSONObject jsonObject = parseResponse(requestResult, bean);
			if (jsonObject != null) {
				String title = jsonObject.optString("title");
				// A success reply without a title returns the bean with value null, so no
				// PushDetail is produced.
				if(CommonUtils.isEmpty(title))return bean;
				bean.value=new PushDetail();
				bean.value.sPushTitle = title;
				bean.value.sPushContent = jsonObject.optString("content");
				// voice, vibration and clear are integer flags, true when > 0; pushTime is copied
				// as sent, with no unit conversion.
				bean.value.sIsound = jsonObject.optInt("voice") > 0;
				bean.value.sIsVibrate = jsonObject.optInt("vibration") > 0;
				bean.value.sIsCanClear = jsonObject.optInt("clear") > 0;
				bean.value.sPushId = jsonObject.optInt("pushId");
				bean.value.sPushTime = jsonObject.optLong("pushTime");
			}
		} catch (Exception e) {
		}catch (Throwable e) {
		}
		return bean;
	}
}
