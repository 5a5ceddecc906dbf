/*
 * Bridges calls from an H5 page to native actions. Most public methods take a JSON string from the
 * page, parse it, then send a broadcast, open a screen, start a chat or call an SDK, and return
 * the parsed object, or null when parsing fails. Login runs as a chain: getSessionId posts
 * LoginRunnable on startHandler, the Baichuan callbacks follow, and LoginSuccessCallback hands
 * startHandler to GroupLoginHelper. Payment goes from payment to wxPay or alipay; for Alipay a
 * worker thread reports to payRetHandler, which broadcasts the result to the page.
 */
package modules;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;

import baseclass.GoodsDetail;
import baseclass.H5ShareContent;
import baseclass.ShareContentEntity;
import baseclass.StatInfo;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;

import app.config.AppConfig;

import common.AdNavigator;
import common.BaiChuanTradeHelper;
import common.CommonUtils;
import common.MiscUtils;
import common.PrefsHelper;
import common.StatisticsUtil;

import entryView.MainConstants;
import entryView.list.SpecialListActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import login.LoginInterface;

import manage.AppCore;
import manage.NineApplication;

import org.json.JSONException;
import org.json.JSONObject;

import webview.BaseWebView;
import webview.CommonWebView;

public class H5ToMobileRequest implements MainConstants, LoginInterface {
	public Context mContext;

        public static final String USER_THIRD_LOGIN = "http://api.shop.example/user/thirdLogin?"; // 正式
    public static final String T_USER_THIRD_LOGIN = "http://test.api.shop.example/user/thirdLogin?"; // 测试

	private final int PAY_FLAG = 1;
	private IWXAPI api;
	/**
	 * Exact pay_type strings that payment() compares against to choose Alipay or WeChat.
	 */
	private String TYPE_ALIPAY = "100001";
	private String TYPE_WXPAY = "100002";
	
	/**
	 * Set from the page's "from" value in getSessionId and passed by LoginSuccessCallback to
	 * startGroupLogin; stays 0 until a call supplies it.
	 */
	int loginFrom = 0;//登录来源标志
	
	private void setLoginFrom(int from) {
		loginFrom = from;
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that creates this object, and posted runnables and login results run there; construction
	 * fails on a thread without a Looper.
	 */
	Handler startHandler = new LoginHandler(this);

	/**
	 * 淘宝登录系统后返回的登录状态监听器,该监听器只监听登录成功与失败
	 */
	AlibcLoginCallback InternalLoginCallback = new LoginSuccessCallback(this);
	
	/**
	 * On logout success it clears the saved Taobao authorization and logs in again with
	 * InternalLoginCallback.
	 */
	AlibcLoginCallback logoutCallback = new LogoutCallback(this);
	
	/**
	 * Receives what-1 messages from AlipayRunnable's worker thread and turns them into a result
	 * broadcast on this object's Looper thread.
	 */
	Handler payRetHandler = new PayResultHandler(this);

	public H5ToMobileRequest(Context mContext) {
		super();
		this.mContext = mContext;
		// The api built here is the one wxPay sends its PayReq through, registered with the same
		// app id that wxPay puts in each request.
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
	}
	
	/**
	 * h5端请求app端的sessionId
	 */
	public JSONObject getSessionId(String params) {
		CommonUtils.log('i', "XG--->getSessionId,params=" + params);
		 JSONObject localJSONObject = null;
		try {
			// Invalid JSON is caught below and leaves loginFrom unchanged; a missing "from" sets
			// it to 0 through optInt.
			localJSONObject = new JSONObject(params);
			 if (localJSONObject != null) {
				 int from = localJSONObject.optInt("from");
				 CommonUtils.log('i', "XG--->getSessionId,from="+from);
				 setLoginFrom(from);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String seesionId = CommonUtils.getCookie(mContext);

		// This result becomes LoginRunnable's logout flag: true makes it log out first, after
		// which LogoutCallback logs in again, and false starts a plain login.
		boolean logout = BaiChuanTradeHelper.checkLogin();
		// Login starts only when no cookie exists and finishes asynchronously, so this call still
		// returns the current, possibly empty, session id.
		if (CommonUtils.isEmpty(seesionId)) {
			startHandler.post(new LoginRunnable(this, logout));
		}
		Map<String, String> tags = new HashMap<String, String>();
		tags.put("session_id", seesionId);
		JSONObject jsonObject = new JSONObject(tags);
		CommonUtils.log('i', "XG--->H5ToMobileRequest,session_id empty="
				+ CommonUtils.isEmpty(seesionId));
		return jsonObject;
	}

	/**
	 * h5发送webview广播，请求关闭webview
	 */
	public void sendCloseBrocatest(String entry) {
		// Only a non-empty entry sends the broadcast, and the entry text itself is not put in the
		// intent; receivers must hold BaseWebView.ACTION_PERMISSION.
		if (!CommonUtils.isEmpty(entry)) {
			CommonUtils.log('i', "XG--->H5ToMobileRequest,sendCloseBrocatest,entry="
					+ entry);
			Intent i = new Intent();
			i.setAction("action.finish.webview");
			mContext.sendBroadcast(i, BaseWebView.ACTION_PERMISSION);
		}
	}
	/**
	 * 小能客服
	 */
	public JSONObject xnKFChat(String params) {
		JSONObject jsonObject = null;
		CommonUtils.log('e', "H5ToMobileRequest --  xnKFChat() " + params);
				
		try {
			// Missing keys fall back to "" or 0 through optString and optInt, so the chat still
			// starts with blanks; only invalid JSON skips it and returns null.
			jsonObject = new JSONObject(params);

			String settingid = jsonObject.optString("settingid");

			int appGoods_type = jsonObject.optInt("appGoods_type");
			
			String goodsTitle = jsonObject.optString("goodsTitle");
			String goodsPrice = jsonObject.optString("goodsPrice");
			String goodsImage = jsonObject.optString("goods_imageURL");

			String pid = jsonObject.optString("goods_id");
			String pageURLString = jsonObject.optString("pageURLString");
			String custom_t1 = jsonObject.optString("jpj_type");
			String custom_t2 = jsonObject.optString("jpj_orderid");
			int clientGoods_type = jsonObject.optInt("clientGoods_type");

		
			
			Ntalker ntalker = Ntalker.getInstance();

		
			ChatParamsBody paramsBody = new ChatParamsBody();
			paramsBody.startPageTitle = goodsTitle;
			paramsBody.startPageUrl = pageURLString;
			paramsBody.erpParam = "";
			paramsBody.clickurltoshow_type = 0;
			paramsBody.itemparams.clientgoodsinfo_type =clientGoods_type;
			paramsBody.itemparams.clicktoshow_type = 1;
			// The two custom fields are packed as a JSON object and URL-encoded into itemparam,
			// e.g. {"jpj_type":"1"} becomes %7B%22jpj_type%22%3A%221%22%7D.
			JSONObject json = new JSONObject();
			json.put("jpj_type", custom_t1);
			json.put("jpj_orderid", custom_t2);
			CommonUtils.log('e', "H5ToMobileRequest --  xnKFChat()  itemparam "+  URLEncoder.encode(json.toString()));
			paramsBody.itemparams.itemparam = URLEncoder.encode(json.toString());
			paramsBody.itemparams.appgoodsinfo_type = appGoods_type;
			paramsBody.itemparams.goods_name = goodsTitle;
			paramsBody.itemparams.goods_price = goodsPrice;
			paramsBody.itemparams.goods_image = goodsImage;
			paramsBody.itemparams.goods_url = pageURLString;
			paramsBody.itemparams.goods_id = pid;

			// The returned code is only logged; the page gets back its own parsed parameters
			// whatever the outcome.
			int code = ntalker.startChat(mContext.getApplicationContext(), settingid, "", null, null, paramsBody);
			CommonUtils.log('e', "H5ToMobileRequest --  xnKFChat() "+params + "code =" +code);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return jsonObject;
	}

	/**
	 * h5端跳转到活动商品
	 */
	public void doActivityGoods(JSONObject json) {
		// Works in two passes: the first copies the page's JSON into a GoodsDetail, with
		// goods_type choosing which extra fields come from the nested "result" object; the second
		// uses the same goods_type to choose the screen. A goods_type outside 0 to 6 fills the
		// common fields but opens nothing, and any exception is printed and ends the method.
		GoodsDetail detail = new GoodsDetail();

		try {
			if (!(null == json)) {
				detail.pid = json.optInt("pid");
				detail.title = CommonUtils.urlDecode(json
						.optString("title"));
				detail.originalPrice = json
						.optString("original_price");
				detail.price = json.optString("price");
				detail.buyCount = CommonUtils.urlDecode(json
						.optString("buy_num"));
				detail.webUrl = json.optString("url");
				detail.jsStr = json.optString("html");

				detail.content = CommonUtils.urlDecode(json
						.optString("editer"));
				String img = json.optString("img");
				detail.bigImgUrl = json.optString("big_img");
				// Image fallbacks: big_img falls back to img, and small_img to the resulting big
				// image, e.g. when only img="a.jpg" is given both become a.jpg.
				if (CommonUtils.isEmpty(detail.bigImgUrl)) {
					detail.bigImgUrl = img;
				}
				detail.smallImgUrl = json.optString("small_img");
				if (CommonUtils.isEmpty(detail.smallImgUrl)) {
					detail.smallImgUrl = detail.bigImgUrl;
				}
				detail.cateId = json
						.optInt("pcat_id");
				detail.sources = json.optInt("s");
				detail.fromSource = json
						.optString("source");
				detail.discount = CommonUtils.urlDecode(json
						.optString("discount"));
				detail.isBaoyou = json
						.optInt("is_baoyou");
				detail.is_photograph = json
						.optInt("is_photograph");
				detail.countDownTime = json
						.optLong("active_last_time");
				detail.source_id = json
						.optString("source_id");
				detail.gtype = json
						.optInt("goods_type");
				if (detail.gtype == 1) {
					// Type 1 uses getString, so a missing "url" throws JSONException, which is
					// caught below, and nothing opens.
					detail.h5Url = json.getString("url");
				} else if (detail.gtype == 2) {
					JSONObject result = json.optJSONObject("result");
					if (result != null) {
						detail.webUrl = result.optString("url");
					}
				} else if (detail.gtype == 3) {
					JSONObject result = json.optJSONObject("result");
					if (result != null) {
						detail.h5Url = result.optString("url");
						detail.shop_id = result.optInt("shop_id");
						detail.shop_show_type = result.optInt("shop_show_type");
						JSONObject coupon_list = result.optJSONObject("coupon_list");
						if (coupon_list != null) {
							detail.shopCouponPrice = coupon_list.optInt("condition_2");
							detail.shopCouponNum = coupon_list.optInt("quantity");
							detail.status = coupon_list.optInt("status");
						}
					}
				} else if (detail.gtype == 4) {
					JSONObject result = json.optJSONObject("result");
					if (result != null) {
						detail.adId = result.optInt("id");
						detail.adTitle = CommonUtils.urlDecode(result.optString("title"));
						detail.adUrl = result.optString("imgUrl");
						detail.linkType = result.optInt("linkType");
						detail.linkUrl = result.optString("linkUrl");
						detail.h5Url = result.optString("linkUrl");
					}
				} else if (detail.gtype == 5) {
					JSONObject result = json.optJSONObject("result");
					if (result != null) {
						detail.couponUrl = result.optString("coupon_url");
						detail.couponNum = result.optInt("num");
						detail.couponPrice = result.optInt("coupon_price");
					}
				} else if (detail.gtype == 6) {
					JSONObject result = json.optJSONObject("result");
					if (result != null) {
						detail.h5Url = result.optString("url");
						detail.couponNum = result.optInt("num");
						detail.couponPrice = result.optInt("coupon_price");
					}
				}

				// Types 0 and 5 share the native goods detail screen, with type 5's coupon fields
				// carried in the detail.
				if ((detail.gtype == 0)
						|| (detail.gtype == 5)) {
					AdNavigator.openGoodsDetail(mContext, detail,
							1);
				} else if (detail.gtype == 1) {// 打开普通h5页面
					// The detail is stored on the application object, and only h5Url travels in
					// the intent.
					NineApplication app = (NineApplication) AppCore.appContext
							.getApplicationContext();
					app.setGoodsDetail(detail);

					Intent intent = new Intent(
							AppCore.appContext.getApplicationContext(),
							CommonWebView.class);
					intent.putExtra("KEY_WEBURL", detail.h5Url);
					mContext.startActivity(intent);
				} else if (detail.gtype == 2) {
					AdNavigator.openGroupGoodsWebView(mContext, detail,
							1);
				} else if (detail.gtype == 3) {
					AdNavigator.openSpecialList(mContext,
							String.valueOf(detail.adId), detail.adTitle,
							null);

					Intent intent = new Intent(AppCore.appContext, SpecialListActivity.class);
					intent.putExtra("KEY_ID", detail.adId);
					intent.putExtra("KEY_TITLE", detail.adTitle);
					intent.putExtra("KEY_IMG_URL", detail.adUrl);

					mContext.startActivity(intent);
				} else if (detail.gtype == 4) {

					// Type 4 uploads a special_click statistic before navigating, and the same
					// StatInfo is passed to the special list when linkType is 1.
					StatInfo info = StatisticsUtil.buildStatInfo(
							"special_click", 8, 0, 0, 0, detail.gtype, 0, 0,
							detail.pid, 0);

					StatisticsUtil.uploadStat(info);
					if (1 == detail.linkType) {
						AdNavigator.openSpecialList(mContext,
								String.valueOf(detail.adId),
								MiscUtils.decodeUrl(detail.adTitle), info);
					} else if (detail.linkType == 0) {
						// linkType 0 opens linkUrl in Taobao through Baichuan, natively when
						// AppConfig.isCallTaobaoClient() is true and as H5 otherwise; any other
						// linkType except 1 opens it as a group web page.
						boolean iscall = AppConfig.isCallTaobaoClient();
						BaiChuanTradeHelper.showUrlWithType(
								mContext,
								detail.linkUrl,
								iscall ? OpenType.Native
										: OpenType.H5);
						
					} else {
						AdNavigator.openGroupWebUrl(mContext, detail.linkUrl,
								MiscUtils.decodeUrl(detail.adTitle));
					}
				} else if (detail.gtype == 6) {
					AdNavigator.openGoodsWebView(mContext, detail,
							1, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * h5端打开活动商品
	 */
	public JSONObject openTaobaoByID(String params) {
		JSONObject localJSONObject = null;
		// Same handling as activityGoods, without the log: empty params or invalid JSON return
		// null, otherwise the parsed object is returned after doActivityGoods runs.
		if (!CommonUtils.isEmpty(params)) {
			try {
				localJSONObject = new JSONObject(params);
				if (localJSONObject != null) {
					doActivityGoods(localJSONObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return localJSONObject;
	}

	/**
	 * h5端打开活动商品
	 */
	public JSONObject activityGoods(String params) {
		JSONObject localJSONObject = null;
		if (!CommonUtils.isEmpty(params)) {
			CommonUtils.log('i', "XG--->activityGoods,params=" + params);
			try {
				localJSONObject = new JSONObject(params);
				if (localJSONObject != null) {
					doActivityGoods(localJSONObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return localJSONObject;
	}
	
	private void doOpenTaoBaoUrl(String taobao_url) {
		if (!CommonUtils.isEmpty(taobao_url)) {
			CommonUtils.log('i', "XG--->doOpenTaoBaoUrl.url=" + taobao_url);
			
			// This path reads the "iscalltaobaoclient" preference and uses H5 when it is unset,
			// whereas doActivityGoods asks AppConfig.
			boolean iscall = PrefsHelper.getBoolean(mContext, "iscalltaobaoclient", false);
			BaiChuanTradeHelper.showUrlWithType(mContext, taobao_url, iscall ? OpenType.Native : OpenType.H5);
		}
	}
	/**
	 * h5跳转到淘宝
	 */
	public JSONObject openTaobaoUrl(String params) {
		JSONObject localJSONObject = null;
		if (!CommonUtils.isEmpty(params)) {
			try {
				// Parse errors are dropped without logging and null is returned; an empty url
				// makes doOpenTaoBaoUrl do nothing.
				localJSONObject = new JSONObject(params);
				if (localJSONObject != null) {
					String url = localJSONObject.optString("url");
					doOpenTaoBaoUrl(url);
				}
			} catch (Exception e) {
			}
		}
		return localJSONObject;
	}

	/**
	 * 返回app
	 */
	public JSONObject returnMobile(String params) {
		JSONObject localJSONObject = null;
		if (!CommonUtils.isEmpty(params)) {
			CommonUtils.log('i', "XG--->H5ToMobileRequest,params=" + params);
			try {
				localJSONObject = new JSONObject(params);
				if (localJSONObject != null) {
					// Only a non-empty "entry" leads to the close-webview broadcast.
					String returnStr = localJSONObject.optString("entry");
					if (!CommonUtils.isEmpty(returnStr)) {
						CommonUtils.log('i', "XG--->H5ToMobileRequest,entryView="
								+ returnStr);
						sendCloseBrocatest(returnStr);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return localJSONObject;
	}

	/**
	 * h5请求屏蔽滑动
	 */
	public JSONObject sliderChange(String params) {
		JSONObject localJSONObject = null;
		try {
			localJSONObject = new JSONObject(params);

			// Sent whenever params parse, always with isSlider true; unlike the other broadcasts
			// here, it passes no receiver permission.
			Intent intent = new Intent("action.h5.slider.unable");
			intent.putExtra("isSlider", true);
			mContext.sendBroadcast(intent);
		} catch (Exception localException1) {
		}
		return localJSONObject;
	}

	/**
	 * qq客服跳转
	 */
	public JSONObject qqChat(String params) {
		CommonUtils.log('i', "XG--->qqChat,params=" + params);

		JSONObject localJSONObject = null;
		try {
			localJSONObject = new JSONObject(params);
			if (localJSONObject != null) {
				String qq = localJSONObject.optString("qq");
				String android_msg = localJSONObject.optString("android_msg");
				int type = localJSONObject.optInt("type");

				// Forwards qq, android_msg and type, as chat_type and 0 when missing, to receivers
				// of action.h5.customer that hold ACTION_PERMISSION.
				Intent authIntent = new Intent("action.h5.customer");
				authIntent.putExtra("qq", qq);
				authIntent.putExtra("android_msg", android_msg);
				authIntent.putExtra("chat_type", type);

				mContext.sendBroadcast(authIntent, BaseWebView.ACTION_PERMISSION);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localJSONObject;
	}

	/**
	 * h5拨打电话
	 */
	public JSONObject dialPhone(String params) {
		JSONObject jsonObject = null;
		String number = null;
		try {
			jsonObject = new JSONObject(params);
			number = jsonObject.optString("number");
			CommonUtils.log('i', "XG--->H5ToMobileRequest,dialPhone,number="
					+ number);
			// Nothing is dialed when number is missing; parse errors are dropped silently and null
			// is returned.
			if (!CommonUtils.isEmpty(number)) {
				CommonUtils.dialPhone(mContext, number);
			}
		} catch (Exception localException2) {
		}
		return jsonObject;
	}

	/**
	 * h5端设置返回按钮是否显示
	 */
	public JSONObject setGoBackView(String params) {
		JSONObject localJSONObject = null;
		try {
			localJSONObject = new JSONObject(params);
			if (localJSONObject != null) {
				// A missing is_show is sent as 0.
				int isShow = localJSONObject.optInt("is_show");
				CommonUtils.log('i',
						"XG--->H5ToMobileRequest,setGobackView,isShow=" + isShow);
				Intent intent = new Intent("set.h5.goback.view");
				intent.putExtra("is_show", isShow);
				mContext.sendBroadcast(intent, BaseWebView.ACTION_PERMISSION);
			}
		} catch (Exception e) {
		}
		return localJSONObject;
	}

	/**
	 * h5端弹出分享页面
	 */
	public JSONObject popupShareView(String params) {
		JSONObject localJSONObject = null;
		CommonUtils.log('i', "XG--->popupSharreView,params=" + params);
		try {
			// Missing keys become "", and "from" becomes 0, so the dialog still opens with blanks;
			// only invalid JSON stops it.
			localJSONObject = new JSONObject(params);
			if (localJSONObject != null) {

				ShareContentEntity entity = new ShareContentEntity();
				entity.setTitle(localJSONObject.optString("title"));
				entity.setUrl(localJSONObject.optString("link"));
				entity.setImg(localJSONObject.optString("img"));
				entity.setDesc(localJSONObject.optString("desc"));

				H5ShareContent h5ShareContent = new H5ShareContent();
				h5ShareContent.setGoodsId(localJSONObject.optString("goods_id"));

				h5ShareContent.setRegimenId(localJSONObject
						.optString("regiment_id"));
				h5ShareContent.setSouce(localJSONObject.optString("source"));
				h5ShareContent
						.setSourceId(localJSONObject.optString("source_id"));
				h5ShareContent.setShareFrom(localJSONObject.optInt("from"));
				// The share dialog is posted to the main thread's handler, because ShareRunnable
				// casts mContext to an Activity and shows UI.
				ThreadManager.getMainHandler().postDelayed(new ShareRunnable(this, entity, h5ShareContent), 0);
				
				startHandler.post(new Runnable() {
					
					@Override
					public void run() {
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return localJSONObject;
	}

	private void startToTaoBaoOrder() {
		// Moves the navigation onto startHandler's Looper thread instead of the caller's thread;
		// startToTaoBaoCar below does the same.
		startHandler.post(new Runnable() {

			@Override
			public void run() {
				goTaoBaoMyOrderPage();
			}
			
		});
	}
	
	private void startToTaoBaoCar() {
		startHandler.post(new Runnable() {

			@Override
			public void run() {
				goTaoBaoCartPage();
			}
			
		});
	}
	
	private void goTaoBaoMyOrderPage() {
		// Opens the native Taobao client when the "iscalltaobaoclient" preference is true and H5
		// otherwise; the cart page below chooses the same way.
		boolean iscall = PrefsHelper.getBoolean(mContext, "iscalltaobaoclient", false);
		BaiChuanTradeHelper.showMyOrders(mContext, 0, iscall ? OpenType.Native : OpenType.H5);
	}
	
	private void goTaoBaoCartPage() {
		boolean iscall = PrefsHelper.getBoolean(mContext, "iscalltaobaoclient", false);
		BaiChuanTradeHelper.showMyCarts(mContext, iscall ? OpenType.Native : OpenType.H5);
	}
	
	/**
	 * h5跳转淘宝购物车
	 */
	public JSONObject taobaoCart(String params) {
		CommonUtils.log('i', "XG--->H5ToMobileRequest,to taobaoCart" );
		JSONObject json = null;
		try {
			// Navigation happens only when params are non-empty and valid JSON, even though no
			// field is read; taobaoOrder behaves the same.
			if (!CommonUtils.isEmpty(params)) {
				json = new JSONObject(params);
				startToTaoBaoCar();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * h5跳转淘宝订单
	 */
	public JSONObject taobaoOrder(String params) {
		CommonUtils.log('i', "XG--->H5ToMobileRequest,to taobaoOrder" );
		JSONObject json = null;
		try {
			if (!CommonUtils.isEmpty(params)) {
				json = new JSONObject(params);
				startToTaoBaoOrder();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * h5隐藏titlebar
	 */
	public JSONObject hideNativeNavBar(String params) {
		CommonUtils.log('i', "XG--->H5ToMobileRequest,to hideNativeNavBar" );
		JSONObject json = null;
		try {
			// The titlebar broadcast goes out only if params parse; the content itself is not
			// read.
			json = new JSONObject(params);
			Intent intent = new Intent("action.h5.hide.titlebar");
			mContext.sendBroadcast(intent, BaseWebView.ACTION_PERMISSION);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 支付控制
	 */
	public JSONObject payment(String params){
		JSONObject jsonObject = null;
		if (!CommonUtils.isEmpty(params)) {
			CommonUtils.log('i', "XG--->payment,params=" + params);
			try {
				jsonObject = new JSONObject(params);
				if (null != jsonObject) {
					// pay_type chooses the channel by exact string match, and any other value does
					// nothing. WeChat gets order_str unchanged, while Alipay gets it
					// Base64-decoded as UTF-8.
					String payType = jsonObject.optString("pay_type");
					String orderString = jsonObject.optString("order_str");
					CommonUtils.log('i',
							"XG--->start pay,pay_type=" + payType
									+ ",orderString=" + orderString);
					if(TYPE_WXPAY.equals(payType)) {
						wxPay(orderString);
					}else if(TYPE_ALIPAY.equals(payType)){
						 // The decoded text goes to PayTask, while the encoded original is kept so
						 // the result broadcast can return it.
						 byte[] bit = Base64.decode(orderString, Base64.DEFAULT);
						 String newOrderInfo = null;
						try {
							newOrderInfo = new String(bit, "UTF-8");
							CommonUtils.log('i',
									"XG--->start login, new orderString=" + newOrderInfo);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						// A decode that yields an empty string skips the payment.
						if (!CommonUtils.isEmpty(newOrderInfo)) {
							alipay(payType, orderString, newOrderInfo);
						}
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	
	/**
	 * 启动支付宝支付
	 */
	private void alipay(final String payType,final String orderString, final String orderInfo) {
		CommonUtils.log('i', "XG--->startPay,alipay,orderInfo=" + orderInfo);
		Runnable payRunnable = new AlipayRunnable(this, orderInfo, orderString, payType);

		// Starts a fresh thread for each payment, because PayTask.pay blocks until the user
		// finishes.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	};
	
	/**
	 * 微信支付
	 */
	private void wxPay(String orderInfo) {
    	// An empty order string sends nothing and stores nothing.
    	if (!CommonUtils.isEmpty(orderInfo)) {
    		((NineApplication)AppCore.appContext.getApplicationContext()).setWxPayOrderInfo(orderInfo);
    		CommonUtils.log('i', "xPay,orderInfo=" + orderInfo);
			// Expects six '&'-separated fields in a fixed order (partnerId, prepayId, nonceStr,
			// timeStamp, package, sign), e.g. "p&x&n&t&pkg&s" gives partnerId "p" and sign "s";
			// any fields past the sixth are ignored.
			String[] strArrays = orderInfo.split("&");
	    	PayReq request = new PayReq();
			request.appId = "YOUR_WX_APP_ID";
			request.partnerId = strArrays[0];
			request.prepayId= strArrays[1];
			request.nonceStr= strArrays[2];
			request.timeStamp= strArrays[3];
			request.packageValue = strArrays[4];
			request.sign= strArrays[5];

			api.sendReq(request);
		}
    }
}
