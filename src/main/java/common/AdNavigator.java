/*
 * Routes taps on home activity slots, ads, list children, hot-search entries and share-code goods
 * to an in-app screen, a web view or an external trade page, and uploads click statistics along
 * the way. Each public entry point reads an integer type from the tapped entity and branches on
 * it. Most branches end in small helpers that build an Intent with extras and call startActivity.
 * Goods branches share one order of checks: the external client when it is installed and the
 * "iscalltaobaoclient" preference is set, then a tb_url link, then a coupon page, then
 * GoodsDetailActivity. Some paths also store a GoodsDetailSaveBean through LitePal, or keep the
 * current goods on NineApplication.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.config.AppConfig;
import baseclass.ActivityInfo;
import baseclass.ActivityListInfo;
import baseclass.AdInfo;
import baseclass.GoodsDetail;
import baseclass.GoodsDetailSaveBean;
import baseclass.HotSearchBean;
import baseclass.ItemInfo;
import baseclass.SearchADListInfo;
import baseclass.ShareCodeGoodsInfo;
import baseclass.StatInfo;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.xg.nine.R;

import entryView.AdSearchActivity;
import entryView.FightGroupsActivity;
import entryView.GoodsDetailActivity;
import entryView.MainConstants;
import entryView.MyPinTuanActivity;
import entryView.ReceiveCouponActivity;
import entryView.SearchActivity;
import entryView.ShoppingCartActivity;
import entryView.list.CommonListActivity;
import entryView.list.SearchADListActivity;
import entryView.list.ShopListActivity;
import entryView.list.SpecialListActivity;

import manage.AppCore;
import manage.NineApplication;

import network.ApiConfig;
import network.ApiRequests;

import org.litepal.crud.DataSupport;

import webview.CommonWebView;
import webview.GroupWebView;
import webview.WebViewActivity;

/**
 * Every member is static and the class declares no fields, so calls share no state here. Branches
 * that call showDetail or startActivityForResult cast the Context to Activity, so callers must
 * pass an Activity on those paths.
 */
public class AdNavigator implements MainConstants {
	
	/**
	 * Builds a StatInfo for slot position 1 with a null key and passes it into dispatchResult,
	 * which may set its key and j_id and upload it. The slot id is passed twice, as two separate
	 * arguments. The activity click is uploaded after dispatch, even when dispatchResult returned
	 * early on a null result.
	 */
	public static void openActivity1(Context context, ActivityInfo.DataEntity.Activity1Entity activity1Data, int channel, int id, int module, int tabId) {
    	
    	StatInfo statInfo = StatisticsUtil.buildStatInfo(null, channel, id, tabId, 1, activity1Data.getType(),
    			0, activity1Data.getId(), activity1Data.getId(), 0);
    	
    	dispatchResult(context, activity1Data.getType(), 
    			activity1Data.getTitle(), activity1Data.getResult(), statInfo);
    	
    	StatisticsUtil.uploadActivityClick(channel, id, 1, module, activity1Data.getId());
    }
	
	/**
	 * Same flow as openActivity1 for slot position 2, which is both the stat position and the
	 * click upload position.
	 */
	public static void openActivity2(Context context, ActivityInfo.DataEntity.Activity2Entity activity2Data, int channel, int id, int module, int tabId) {
		
		StatInfo statInfo = StatisticsUtil.buildStatInfo(null, channel, id, tabId, 2, activity2Data.getType(),
				0, activity2Data.getId(), activity2Data.getId(), 0);
		
		dispatchResult(context, activity2Data.getType(), 
				activity2Data.getTitle(), activity2Data.getResult(), statInfo);
		
		StatisticsUtil.uploadActivityClick(channel, id, 2, module, activity2Data.getId());
	}
	
	/**
	 * Same flow as openActivity1 for slot position 3.
	 */
	public static void openActivity3(Context context, ActivityInfo.DataEntity.Activity3Entity activity3Data, int channel, int id, int module, int tabId) {
		
		StatInfo statInfo = StatisticsUtil.buildStatInfo(null, channel, id, tabId, 3, activity3Data.getType(),
				0, activity3Data.getId(), activity3Data.getId(), 0);
		
		dispatchResult(context, activity3Data.getType(), 
				activity3Data.getTitle(), activity3Data.getResult(), statInfo);
		
		StatisticsUtil.uploadActivityClick(channel, id, 3, module, activity3Data.getId());
	}
	
	/**
	 * Chooses the destination from the slot type. Types 1, 4, 7 and 9 all open CommonListActivity
	 * and pass the type on, so that screen can tell them apart. Any type outside 1 to 9 does
	 * nothing, and the StatInfo is then never uploaded from here.
	 */
	private static void dispatchResult(Context context, int type, String title, ActivityInfo.DataEntity.ResultEntity result, StatInfo statInfo) {
		
		// On a null result the method only shows a toast. No screen opens and no stat is uploaded
		// from this method.
		if (result == null) {
			CommonUtils.showToast(context, "Data is NULL");
			return ;
		}
    	
    	switch(type) {
    		case 1:   //进入普通列表
    			openCommonList(context, type, result.getContent(), MiscUtils.decodeUrl(result.getTitle()), statInfo);
    			
    			break;
    		case 2:  //进入二级页
    			// The flag is compared as the string "1". Calling equals on the literal means a
    			// null flag goes to the group web view and throws nothing.
    			if ("1".equals(result.getTaobao())) {
    				// Native or H5 opening follows AppConfig.isCallTaobaoClient().
    				BaiChuanTradeHelper.showUrlWithType(context, result.getContent(), AppConfig.isCallTaobaoClient() ? 
    						OpenType.Native : OpenType.H5);
    			} else {
    				openGroupWebUrl(context, result.getContent(), MiscUtils.decodeUrl(result.getTitle()));
    			}
    			
    			break;
    		case 3: //进入标准的专场
    			
    			// linkType 1 opens the in-app special list, 0 opens the link through
    			// BaiChuanTradeHelper, and any other value opens the group web view.
    			if (1 == result.getLinkType()) {
    				openSpecialList(context, result.getId(), MiscUtils.decodeUrl(result.getTitle()), statInfo);
    			} else if (result.getLinkType() == 0) {
    				BaiChuanTradeHelper.showUrlWithType(context, result.getLinkUrl(), AppConfig.isCallTaobaoClient() ? 
    						OpenType.Native : OpenType.H5);
    			} else if (result != null) {
    				openGroupWebUrl(context, result.getLinkUrl(), MiscUtils.decodeUrl(result.getTitle()));
    			}
    			
    			// The stat is keyed special_click and uploaded only after navigation has been
    			// started. Integer.valueOf throws NumberFormatException when the result id is not
    			// a decimal integer string, for example "12a".
    			statInfo.setKey("special_click");
    			if (result != null) {
    				statInfo.setJ_id(Integer.valueOf(result.getId()));
    			}
    			StatisticsUtil.uploadStat(statInfo);
    			break;
    		case 4:
    			openCommonList(context, type, result.getContent(), MiscUtils.decodeUrl(result.getTitle()), statInfo);
    			
    			break;
    		case 5:
    			// Unlike type 3, type 5 uploads its ztc_click stat before opening the share-code
    			// goods. A non-numeric id therefore throws before any screen opens.
    			statInfo.setKey("ztc_click");
    			if (result != null) {
    				statInfo.setJ_id(Integer.valueOf(result.getId()));
    			}
    			StatisticsUtil.uploadStat(statInfo);

    			openShareCodeGoods(context, result, statInfo);
    			break;
    		case 6:
    			openSearchADList(context, result.getContent(), MiscUtils.decodeUrl(result.getTitle()), statInfo);
    			
    			break;
    		case 7:
    			openCommonList(context, type, result.getContent(), MiscUtils.decodeUrl(result.getTitle()), statInfo);
    			
    			break;
    		// Type 8 ignores the result fields and starts FightGroupsActivity for result with
    		// request code 9000. The calling Activity receives that code in onActivityResult.
    		case 8:
    			((Activity)context).startActivityForResult(new Intent(((Activity)context), FightGroupsActivity.class), 9000);
    			
    			break;
    		case 9:
    			openCommonList(context, type, result.getContent(), MiscUtils.decodeUrl(result.getTitle()), statInfo);
    			
    			break;
    	}
	}
	
	public static void openMyPinTuan(Context context){
		context.startActivity(new Intent(context, MyPinTuanActivity.class));
	}
	/**
	 * Has three exits: the external client, the in-app coupon page for gtype 5 with coupon URL
	 * type 1, or GoodsDetailActivity. Whichever branch runs, a goods_click stat with channel 8,
	 * the goods' gtype and pid is uploaded at the end. Only the GoodsDetailActivity branch stores
	 * the goods on NineApplication, and it does so after startActivity.
	 */
	public static void openGoodsDetail(Context context, GoodsDetail gf, int cnlId) {
		if(MiscUtils.isAppInstalled(context, "com.taobao.taobao") && 
				PrefsHelper.getBoolean(context, "iscalltaobaoclient", false)){
			//如果淘宝客户端安装了，并且设置了调用客户端,进入淘宝详情
			if (gf.couponUrlType == 1) {
				//跳转到淘宝优惠券页面
				BaiChuanTradeHelper.showUrlWithType(context, gf.couponUrl, OpenType.Native);
			} else {
				// showDetail takes an Activity, so the context cast fails for a non-Activity
				// context.
				BaiChuanTradeHelper.showDetail(gf.source_id, (Activity)context);
			}
		} else if (gf.gtype == 5 && gf.couponUrlType == 1) {
			// This is reached only when the external-client condition above is false.
			openReceiveCoupon(context, gf.couponUrl);
		} else {
			Intent goodsDetailIntent = new Intent(context, GoodsDetailActivity.class);
			goodsDetailIntent.putExtra("source_id", gf.source_id);
			// The key is spelled "conpon_url". GoodsDetailActivity has to read that exact key, and
			// every goods path in this class writes it the same way.
			goodsDetailIntent.putExtra("conpon_url", gf.couponUrl);
			goodsDetailIntent.putExtra("coupon_num", gf.couponNum);
			goodsDetailIntent.putExtra("goods_price", gf.price);
			// The coupon price is sent as a String through String.valueOf, while the plain price
			// is put with its own type.
			goodsDetailIntent.putExtra("coupon_price", String.valueOf(gf.couponPrice));
			
			CommonUtils.log('e', "LOG--->GoodsDetailActivity,source_id=" + gf.source_id + "----couponUrl" + gf.couponUrl);
			context.startActivity(goodsDetailIntent);
			//保存当前商品详情
			((NineApplication)context.getApplicationContext()).setGoodsDetail(gf);
		}
		StatisticsUtil.uploadStat(StatisticsUtil.buildStatInfo("goods_click", 8, 0, 0, 0, gf.gtype, 0, 0, gf.pid, 0));
	}
	/**
	 * With showBuy true, the goods is stored on NineApplication through AppCore.appContext rather
	 * than through the passed context. The web view loads the goods' h5Url.
	 */
	public static void openGoodsWebView(Context context, GoodsDetail gf, int cnlId, boolean showBuy) {
		if (showBuy)  {
			//保存当前商品详情
			((NineApplication)AppCore.appContext.getApplicationContext()).setGoodsDetail(gf);
		}
		Intent intent = new Intent(context, CommonWebView.class);
		intent.putExtra("KEY_WEBURL", gf.h5Url);
		context.startActivity(intent);			
	}
	/**
	 * 打开真正的团购商品详情页
	 */
	public static void openGroupGoodsWebView(Context context, GoodsDetail gf, int cnlId) {
		// Loads webUrl and sets KEY_GROUP_GOODS true. openGroupWebUrl sends a title and no such
		// flag.
		Intent intent = new Intent(context, GroupWebView.class);
		intent.putExtra("KEY_WEBURL", gf.webUrl);
		intent.putExtra("KEY_GROUP_GOODS", true);
		context.startActivity(intent);			
	}
	
	/**
	 * Both values go in as text extras, and the id is passed through unchanged.
	 */
	public static void openShopList(Context context, String title, String id){
		Intent intent = new Intent(context, ShopListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	
	public static void openShopListById(Context context, String id){
		Intent intent = new Intent(context, ShopListActivity.class);
		// The id must be a decimal integer string, because parseInt throws otherwise. It goes in
		// the "id" text extra that ShopListActivity reads, as openShopList puts it.
		intent.putExtra("id", String.valueOf(Integer.parseInt(id)));
		context.startActivity(intent);
	}
	
	/**
	 * putExtra takes these objects only as Serializable or Parcelable values, so both types must
	 * be one of those.
	 */
	public static void openAdSearch(Context context, SearchADListInfo.DataEntity sadlf, StatInfo statInfo){
		Intent intent = new Intent(context, AdSearchActivity.class);
		intent.putExtra("search_ad_info", sadlf);
		intent.putExtra("stat_info", statInfo);
		context.startActivity(intent);
	}
	
	/**
	 * Method 1 is Volley's POST. The JSON body comes from ApiRequests.buildShareStatRequest, and
	 * ApiConfig.getQuery() is appended to the URL. The request runs on the app's shared Volley
	 * queue. Both listeners are empty, so success and failure are ignored.
	 */
	public static void sendStat(String userId, String goodsId) {
		String url = new StringBuffer("http://api.shopapp.example/v2/index.php?/stat/init")
				.append(ApiConfig.getQuery()).toString();
		
		NineApplication.getInstance().getVolleyQueue().add(new com.android.volley.toolbox.JsonObjectRequest(1, 
				url, 
				ApiRequests.buildShareStatRequest(userId, goodsId), 
				new EmptySuccessListener(), new EmptyErrorListener()));
	}
	
	/**
	 * 领取优惠券
	 * @param url 优惠券url
	 */
	public static void openReceiveCoupon(Context context, String url) {
		
		// The coupon URL goes under ReceiveCouponActivity's own key constant, so the sender and
		// the receiver share one key name.
		Intent intent = new Intent(context, ReceiveCouponActivity.class);
		intent.putExtra(ReceiveCouponActivity.KEY_COUPON_URL, url);
		context.startActivity(intent);
		
	}
	
	/**
	 * Inserts a goods row only once per source id. The LitePal query selects just the goodsId
	 * column and takes the first match. If a row exists, nothing is updated: a second save of the
	 * same item keeps the first row's fields and save time. It returns at once when
	 * CommonUtils.isEmpty reports the source id as empty.
	 */
	public static void saveGoodsDetail(Context context, ItemInfo.DataEntity goodsDetail) {
		if (CommonUtils.isEmpty(goodsDetail.getSource_id()))
			return ;
		GoodsDetailSaveBean goodsDetailSaveBean = DataSupport.select("goodsId").where("goodsId = ?", goodsDetail.getSource_id()).findFirst(GoodsDetailSaveBean.class);
		if (goodsDetailSaveBean == null){
			// Null strings are stored as "". A missing coupon is read as an empty one. The label
			// and result entities must be non-null, because they are read directly.
			goodsDetailSaveBean = new GoodsDetailSaveBean();
			ItemInfo.DataEntity.CouponEntity coupon = goodsDetail.getCoupon() != null ?
				goodsDetail.getCoupon() : new ItemInfo.DataEntity.CouponEntity();
			// The source id is written twice, as goodsId, which is the lookup key above, and as
			// source_id.
			goodsDetailSaveBean.setGoodsId(goodsDetail.getSource_id() == null ? "" : goodsDetail.getSource_id() );
			goodsDetailSaveBean.setCouponUrl(coupon.getCoupon_url() == null ?
				"" : coupon.getCoupon_url());
			goodsDetailSaveBean.setCoupon_price(coupon.getCoupon_price() == null ?
				"" : coupon.getCoupon_price());
			goodsDetailSaveBean.setCouponUrlType(String.valueOf(coupon.getCoupon_url_type()) == null ?
				"" : String.valueOf(coupon.getCoupon_url_type()));
			goodsDetailSaveBean.setPrice(goodsDetail.getPrice() == null ?
				"" : goodsDetail.getPrice());
			goodsDetailSaveBean.setOriginal_price(goodsDetail.getOriginal_price() == null ?
				"" : goodsDetail.getOriginal_price());
			goodsDetailSaveBean.setBuy_num(goodsDetail.getBuy_num() == null ?
				"" : goodsDetail.getBuy_num());
			goodsDetailSaveBean.setTitle(goodsDetail.getTitle() == null ?
				"" : goodsDetail.getTitle());
			goodsDetailSaveBean.setSource(String.valueOf(goodsDetail.getIs_tmall()) == null ?
				"" : String.valueOf(goodsDetail.getIs_tmall()));
			goodsDetailSaveBean.setIs_baoyou(String.valueOf(goodsDetail.getLabel().getLabel_1()) == null ?
				-1 : goodsDetail.getLabel().getLabel_1());
			goodsDetailSaveBean.setIs_new_product(String.valueOf(goodsDetail.getLabel().getLabel_2()) == null ?
				-1 : goodsDetail.getLabel().getLabel_2());
			goodsDetailSaveBean.setIs_photograph(String.valueOf(goodsDetail.getLabel().getLabel_4()) == null ?
				-1 : goodsDetail.getLabel().getLabel_4());
			goodsDetailSaveBean.setIs_vip(String.valueOf(goodsDetail.getLabel().getLabel_3()) == null ?
				-1 : goodsDetail.getLabel().getLabel_3());
			goodsDetailSaveBean.setGoods_type(String.valueOf(goodsDetail.getType()) == null ?
				-1 : goodsDetail.getType());
			// The save time is set only on insert, so it records the first save of the item.
			goodsDetailSaveBean.setSaveTime(System.currentTimeMillis());
			goodsDetailSaveBean.setImg(goodsDetail.getImg() == null ?
				"" : goodsDetail.getImg());
			goodsDetailSaveBean.setPinTuan_amount(goodsDetail.getPinTuan_amount() == null ?
				"" : goodsDetail.getPinTuan_amount());
			goodsDetailSaveBean.setPinTuan_tip(goodsDetail.getPinTuan_tip() == null ?
				"" : goodsDetail.getPinTuan_tip());
			goodsDetailSaveBean.setPinTuan_num(goodsDetail.getPinTuan_num() == null ?
				"" : goodsDetail.getPinTuan_num());
			goodsDetailSaveBean.setSource_id(goodsDetail.getSource_id() == null ?
				"" : goodsDetail.getSource_id());
			goodsDetailSaveBean.setPid(String.valueOf(goodsDetail.getPid()) ==null ? -1 : goodsDetail.getPid());
			goodsDetailSaveBean.setUrl(goodsDetail.getResult().getUrl() == null ? "" : goodsDetail.getResult().getUrl());
			// LitePal save() inserts the new row.
			goodsDetailSaveBean.save();
		}

	}


    /**
     * A null context makes this do nothing. The channel id goes in as an int extra.
     */
    public static void openSearch(Context context, int cid) {
    	if (context != null) {
    		Intent intent = new Intent(context, SearchActivity.class);
    		intent.putExtra("channel", cid);
    		context.startActivity(intent);
    	}
    }
    /**
     * Request code 20 comes back to the calling Activity's onActivityResult.
     */
    public static void openShoppingCart(Activity activity) {
        Intent shoppingCartIntent = new Intent(activity,ShoppingCartActivity.class);
        activity.startActivityForResult(shoppingCartIntent, 20);
    }
	/**
	 * Uploads the stat first for every type except 2. When the result id is numeric, the ids shift
	 * one level: the old father becomes grandpa and the result id becomes father. For example,
	 * father 10 and id "25" give grandpa 10 and father 25. If father is already 25, grandpa
	 * becomes 25 and father stays 25.
	 */
	public static void openGoodsItem(Context context, ItemInfo.DataEntity goodsDetail, StatInfo statInfo) {
		if (goodsDetail.getType() != 2) {
	    	StatisticsUtil.uploadStat(statInfo);
		}
		
    	if (goodsDetail != null && goodsDetail.getResult() != null && statInfo != null 
    			&& MiscUtils.isNumeric(goodsDetail.getResult().getId())) {
        	statInfo.setGrandpa_id(statInfo.getFather_id());
        	
        	if (statInfo.getFather_id() != Integer.valueOf(goodsDetail.getResult().getId())) {
        		statInfo.setFather_id(Integer.valueOf(goodsDetail.getResult().getId()));
        	}
    	}
		ItemInfo.DataEntity.ResultEntity result = goodsDetail.getResult();
    	// Type 2 opens the group web page and then rewrites the entity from its result before
    	// saving. Regiment id 88, for example, gives source id "T88", and the result's price,
    	// image and title replace the entity's own.
    	if (goodsDetail.getType() == 2 && goodsDetail.getResult()!=null) {//真正的团购商品
    		openGroupWebUrl(context, result.getUrl(), MiscUtils.decodeUrl(result.getTitle()));
    		goodsDetail.setSource_id("T"+goodsDetail.getResult().getRegiment_id());
    		goodsDetail.setPrice(goodsDetail.getResult().getPrice());
    		goodsDetail.setOriginal_price(goodsDetail.getResult().getOriginal_price());
    		goodsDetail.setImg(goodsDetail.getResult().getImg());
    		goodsDetail.setCoupon(new ItemInfo.DataEntity.CouponEntity());
    		goodsDetail.setTitle(goodsDetail.getResult().getTitle());
    		// saveGoodsDetail reads the label entity without a null check, so empty coupon and
    		// label ones are put in before saving.
    		goodsDetail.setLabel(new ItemInfo.DataEntity.LabelEntity());
			saveGoodsDetail(context, goodsDetail); //存数据库
        } else if (goodsDetail.getType() == 3 && goodsDetail.getResult() != null) {
        	// The shop list gets the decoded shop name as its title and the result id as its id.
        	openShopList(context, MiscUtils.decodeUrl(result.getShop_name()), 
        			goodsDetail.getResult().getId());

        } else if (goodsDetail.getType() == 4 && goodsDetail.getResult() != null) { //进入专场列表
			// Same link-type rule as in dispatchResult. Here the special list also receives this
			// item's StatInfo.
			if (1 == result.getLinkType()) {
				openSpecialList(context, result.getId(), MiscUtils.decodeUrl(result.getTitle()), statInfo);
			} else if (result.getLinkType() == 0) {
				BaiChuanTradeHelper.showUrlWithType(context, result.getLinkUrl(), 
						AppConfig.isCallTaobaoClient() ? OpenType.Native : OpenType.H5);
			} else {
				openGroupWebUrl(context, result.getLinkUrl(), MiscUtils.decodeUrl(result.getTitle()));
			}
		}
    	else if (goodsDetail.getType() == 6 && goodsDetail.getResult() != null) {
    		// Stock check. A preset count of zero or less, or num at or above preset_num, counts as
    		// sold out and opens the web page. For example, num 50 with preset 50 gives 1 and goes to
    		// the web page, while num 30 with preset 50 stays below 1 and goes to Taobao.
    		if (result.getPreset_num() <= 0 ||
					(result.getNum() / result.getPreset_num()) >= 1) {//库存告罄，使用网页打开
				// Opens openWebView with the str_goods_detail string as title, so the page gets
				// KEY_ADD_UID set.
				openWebView(context, result.getUrl(), context.getString(R.string.str_goods_detail));
			} else {
    			openGoodsByTaobao(context, goodsDetail);
    		}
    	}
    	else if(goodsDetail.getType() == 7) {
			// The result is not null-checked on this branch, and openShareCodeGoods reads its type
			// at once.
			openShareCodeGoods(context, goodsDetail.getResult(), statInfo);
    	}
    	else {
    		// Any other type lands here. So do types 2, 3, 4 and 6 when their result is null,
    		// because those branches require a non-null result.
    		openGoodsByTaobao(context, goodsDetail);
    	}
    }
	/**
	 * Uses the shared goods order of checks. Every branch stores the item through saveGoodsDetail
	 * except the tb_url one. In the last branch the save runs before startActivity.
	 */
	private static void openGoodsByTaobao(Context context, ItemInfo.DataEntity goodsDetail) {
		ItemInfo.DataEntity.CouponEntity couponEntity = goodsDetail.getCoupon();

		if(MiscUtils.isAppInstalled(context, "com.taobao.taobao") &&
				PrefsHelper.getBoolean(context, "iscalltaobaoclient", false)){
			//如果淘宝客户端安装了，并且设置了调用客户端,进入淘宝详情
			if (couponEntity != null && couponEntity.getCoupon_url_type() == 1) {
				//跳转到淘宝优惠券页面
				BaiChuanTradeHelper.showUrlWithType(context, goodsDetail.getCoupon().getCoupon_url(), OpenType.Native);

				saveGoodsDetail(context, goodsDetail);
			} else {
				// showDetail needs the context to be an Activity.
				BaiChuanTradeHelper.showDetail(goodsDetail.getSource_id(), (Activity)context);
				saveGoodsDetail(context, goodsDetail);
			}
		}  else if (!CommonUtils.isEmpty(goodsDetail.getTb_url())) {
			//使用连接形式打开淘宝详情
			BaiChuanTradeHelper.showUrlWithType(context, goodsDetail.getTb_url(), OpenType.H5);
		} else if (couponEntity!= null && couponEntity.getCoupon_url_type() == 1) {
			// Opens the in-app coupon page when no tb_url is set and the coupon URL type is 1.
			openReceiveCoupon(context, goodsDetail.getCoupon().getCoupon_url());
			saveGoodsDetail(context, goodsDetail);
		}
		else {
			Intent goodsDetailIntent = new Intent(context, GoodsDetailActivity.class);
			goodsDetailIntent.putExtra("source_id", goodsDetail.getSource_id());
			if (couponEntity != null) {
				goodsDetailIntent.putExtra("conpon_url", couponEntity.getCoupon_url());
			}
			// This arbitrary count is put as an int, while openGoodsDetail puts the item's own
			// couponNum.
			goodsDetailIntent.putExtra("coupon_num", 120); //随便设置一个值
			goodsDetailIntent.putExtra("goods_price", goodsDetail.getPrice());
			if (couponEntity != null) {
				goodsDetailIntent.putExtra("coupon_price", couponEntity.getCoupon_price());
			}

			saveGoodsDetail(context, goodsDetail);
			context.startActivity(goodsDetailIntent);
		}
	}

	/**
	 * Uses the same type dispatch as openGoodsItem but uploads no stats, and the special list gets
	 * a null StatInfo. Type 2 starts the group web page and then also runs openChildGoods, so two
	 * screens can be started by one tap.
	 */
	public static void openListChild(Context context, ActivityListInfo.DataEntity.ChildEntity childEntity) {
		ItemInfo.DataEntity.ResultEntity result = childEntity.getResult();
		if(childEntity.getType() == 3 && childEntity.getResult() != null) {
        	openShopList(context, MiscUtils.decodeUrl(result.getShop_name()), 
        			childEntity.getResult().getId());
		} else if (childEntity.getType() == 4 && childEntity.getResult() != null) { //进入专场列表
			if (1 == result.getLinkType()) {
				openSpecialList(context, result.getId(), MiscUtils.decodeUrl(result.getTitle()), null);
			} else if (result.getLinkType() == 0) {
				BaiChuanTradeHelper.showUrlWithType(context, result.getLinkUrl(), 
						AppConfig.isCallTaobaoClient() ? OpenType.Native : OpenType.H5);
			} else {
		    	openGroupWebUrl(context, result.getLinkUrl(), MiscUtils.decodeUrl(result.getTitle()));
		    }
        } else if (childEntity.getType() == 2 && childEntity.getResult()!=null) {//真正的团购商品
    		openGroupWebUrl(context, result.getUrl(), MiscUtils.decodeUrl(result.getTitle()));
    		//打开网页后仍按普通商品继续处理
    		openChildGoods(context, childEntity);
    	}
        else if (childEntity.getType() == 6 && childEntity.getResult() != null && childEntity.getCoupon() == null) {
        	// Stock rule as in openGoodsItem, for example num 50 and preset 50 open the web page.
        	// This branch applies only when the child has no coupon: a type 6 child with a coupon
        	// skips the check and goes straight to openChildGoods.
        	if (result.getPreset_num() <= 0  ||
					(result.getNum() / result.getPreset_num()) >= 1) {//库存告罄，使用网页打开
				openWebView(context, result.getUrl(), context.getString(R.string.str_goods_detail));
			} else {
				openChildGoods(context, childEntity);
	        }
    	}
    	else if(childEntity.getType() == 7) {
			// Passes a null StatInfo to openShareCodeGoods.
			openShareCodeGoods(context, childEntity.getResult(), null);
    	}
    	else {
    		openChildGoods(context, childEntity);
    	}
	}
	
	/**
	 * Same order of checks as openGoodsByTaobao, but it never calls saveGoodsDetail.
	 */
	private static void openChildGoods(Context context, ActivityListInfo.DataEntity.ChildEntity childEntity) {
		ItemInfo.DataEntity.CouponEntity couponEntity = childEntity.getCoupon();
		if(MiscUtils.isAppInstalled(context, "com.taobao.taobao") &&
				PrefsHelper.getBoolean(context, "iscalltaobaoclient", false)){
			//如果淘宝客户端安装了，并且设置了调用客户端,进入淘宝详情
			if (couponEntity != null && couponEntity.getCoupon_url_type() == 1) {
				//跳转到淘宝优惠券页面
				BaiChuanTradeHelper.showUrlWithType(context, childEntity.getCoupon().getCoupon_url(), OpenType.Native);
			} else {
				BaiChuanTradeHelper.showDetail(childEntity.getSource_id(), (Activity)context);
			}
		}  else if (!CommonUtils.isEmpty(childEntity.getTb_url())) {
			//使用连接形式打开淘宝详情
			BaiChuanTradeHelper.showUrlWithType(context, childEntity.getTb_url(), OpenType.H5);
		} else if (couponEntity!= null && couponEntity.getCoupon_url_type() == 1) {
			openReceiveCoupon(context, childEntity.getCoupon().getCoupon_url());
		}
		else {
			Intent goodsDetailIntent = new Intent(context, GoodsDetailActivity.class);
			goodsDetailIntent.putExtra("source_id", childEntity.getSource_id());
			if (couponEntity != null) {
				goodsDetailIntent.putExtra("conpon_url", couponEntity.getCoupon_url());
			}
			goodsDetailIntent.putExtra("coupon_num", 120); //随便设置一个值
			goodsDetailIntent.putExtra("goods_price", childEntity.getPrice());
			if (couponEntity != null) {
				goodsDetailIntent.putExtra("coupon_price", couponEntity.getCoupon_price());
			}

			context.startActivity(goodsDetailIntent);
		}
	}

	/**
	 * Same goods order of checks for an ad result, with no persistence. getCoupon is called first,
	 * so the result must be non-null. openAd calls this only after isAdValid.
	 */
	public static void openAdResult(Context context, AdInfo.ResultEntityX result) {
		ItemInfo.DataEntity.CouponEntity couponEntity = result.getCoupon();
		if(MiscUtils.isAppInstalled(context, "com.taobao.taobao") &&
				PrefsHelper.getBoolean(context, "iscalltaobaoclient", false)){
			//如果淘宝客户端安装了，并且设置了调用客户端,进入淘宝详情
			if (couponEntity != null && couponEntity.getCoupon_url_type() == 1) {
				//跳转到淘宝优惠券页面
				BaiChuanTradeHelper.showUrlWithType(context, result.getCoupon().getCoupon_url(), OpenType.Native);
			} else {
				BaiChuanTradeHelper.showDetail(result.getSource_id(), (Activity)context);
			}
		}  else if (!CommonUtils.isEmpty(result.getTb_url())) {
			//使用连接形式打开淘宝详情
			BaiChuanTradeHelper.showUrlWithType(context, result.getTb_url(), OpenType.H5);
		} else if (couponEntity!= null && couponEntity.getCoupon_url_type() == 1) {
			openReceiveCoupon(context, result.getCoupon().getCoupon_url());
		}
		else {
			Intent goodsDetailIntent = new Intent(context, GoodsDetailActivity.class);
			goodsDetailIntent.putExtra("source_id", result.getSource_id());
			if (couponEntity != null) {
				goodsDetailIntent.putExtra("conpon_url", couponEntity.getCoupon_url());
			}
			goodsDetailIntent.putExtra("coupon_num", 120); //随便设置一个值
			goodsDetailIntent.putExtra("goods_price", result.getPrice());
			if (couponEntity != null) {
				goodsDetailIntent.putExtra("coupon_price", couponEntity.getCoupon_price());
			}

			context.startActivity(goodsDetailIntent);
		}
	}

	/**
	 * openListChild, openHotSearch and openShareCodeGoods pass a null StatInfo here, so the list
	 * screen can get none.
	 */
	public static void openSpecialList(Context context, String id, String title, StatInfo statInfo){
		Intent intent = new Intent(context, SpecialListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		intent.putExtra("stat_info", statInfo);
		context.startActivity(intent);
	}
	
	/**
	 * The title goes under KEY_WEB_TITLE, while openWebView uses KEY_TITLE and also sets
	 * KEY_ADD_UID to true.
	 */
	public static void openGroupWebUrl(Context context, String url, String title) {
		Intent intent = new Intent(context, GroupWebView.class);
		intent.putExtra("KEY_WEBURL", url);
		intent.putExtra("KEY_WEB_TITLE", title);
		context.startActivity(intent);			
	}
	
	public static void openWebView(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("KEY_WEBURL", url);
		intent.putExtra("KEY_ADD_UID", true);
		intent.putExtra("KEY_TITLE", title);
		context.startActivity(intent);			
	}
	
	/**
	 * The id is the result content string, as passed by dispatchResult and openAd.
	 */
	public static void openSearchADList(Context context, String id, String title, StatInfo statInfo) {
		Intent intent = new Intent(context, SearchADListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		intent.putExtra("stat_info", statInfo);
		context.startActivity(intent);
	}
	
	/**
	 * The type extra lets CommonListActivity tell callers apart. dispatchResult passes 1, 4, 7 or
	 * 9, and openAd passes the same literals.
	 */
	public static void openCommonList(Context context, int type, String id, String title, StatInfo statInfo){
		Intent intent = new Intent(context, CommonListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		intent.putExtra("stat_info", statInfo);
		context.startActivity(intent);
	}
	
	/**
	 * Type 1 with an activity opens the special list for linkType 1 and the group web view for any
	 * other value, 0 included, unlike other paths where 0 goes through BaiChuanTradeHelper. The
	 * special_click stat is built only from a non-empty numeric id, for example "123", and is
	 * uploaded after opening. Types other than 1 and 2 do nothing.
	 */
	public static void openHotSearch(Context context, HotSearchBean hotSearchBean) {
		if (hotSearchBean.getType() == 1) { //专场
			
			if (hotSearchBean.getActivity() != null) {
		    	if (1 == hotSearchBean.getActivity().getLinkType()) {
		    		openSpecialList(context, hotSearchBean.getActivity().getId(), hotSearchBean.getActivity().getTitle(), null);
		    	}else {
		    		openGroupWebUrl(context, hotSearchBean.getActivity().getLinkUrl(), hotSearchBean.getActivity().getTitle());
		    	}
		    	
		    	if (!CommonUtils.isEmpty(hotSearchBean.getActivity().getId()) && 
		    			MiscUtils.isNumeric(hotSearchBean.getActivity().getId())) {
		    		StatisticsUtil.uploadStat(StatisticsUtil.buildStatInfo("special_click", 1, 0, 0, 5, Integer.valueOf(hotSearchBean.getActivity().getId()), 0, 0, 0, 0));
		    	}
			} else {
				// With no activity, the text itself serves as the special id and an empty title is
				// sent. The StatInfo stays null unless the text is numeric.
				StatInfo statInfo = null;
		    	if (!CommonUtils.isEmpty(hotSearchBean.getText()) && 
		    			MiscUtils.isNumeric(hotSearchBean.getText())) {
		    		statInfo = StatisticsUtil.buildStatInfo("special_click", 1, 0, 0, 5, Integer.valueOf(hotSearchBean.getText()), 0, 0, 0, 0);
		    	}
				openSpecialList(context, hotSearchBean.getText(), "", statInfo);
			}
		} else if (hotSearchBean.getType() == 2) {
			if (hotSearchBean.getActivity() != null) {
				openGroupWebUrl(context, hotSearchBean.getActivity().getLinkUrl(), hotSearchBean.getActivity().getTitle());
			} else {
				// With no activity, the text is treated as the URL and the title is empty.
				openGroupWebUrl(context, hotSearchBean.getText(), "");
			}
		}
	}
	
	/**
	 * Uploads the ad click first for every type, unknown ones included. subwayPid falls back to 0
	 * when the result is null. Branches that need the result check it through isAdValid, which
	 * shows a toast and stops on null.
	 */
	public static void openAd(Context context, AdInfo adBean, int channel){
		StatisticsUtil.uploadAdClick(channel, adBean.getId());
		
		AdInfo.ResultEntityX result = adBean.getResult(); 
		int subwayPid = (result != null) ? result.getId() : 0;
		
		StatInfo statInfo = StatisticsUtil.buildStatInfo(null, channel, 0, 0,
				0,adBean.getType(), 0, adBean.getId(), subwayPid, 0);
		
		switch(adBean.getType()){
			case 0: //进入商品详情
				Log.i("nav_debug", "点击了showAdDetail广告");
				// The goods_click stat is uploaded before validation, so it is sent even when the
				// result is null.
				statInfo.setKey("goods_click");
				StatisticsUtil.uploadStat(statInfo);
				if (isAdValid(context, adBean)){
					openAdResult(context, result);
				}
				
				break;
			case 1: //进入普通列表
				
				if (isAdValid(context, adBean)){
					openCommonList(context, 1, result.getContent(), 
							MiscUtils.decodeUrl(adBean.getTitle()), statInfo);
				}
				
				break;
			case 2:  //进入二级页
				// Here the taobao flag is compared as an int 1. A null result does nothing at all,
				// with no toast.
				if (adBean.getResult() == null || adBean.getResult().getTaobao() == 1) {
					if (adBean.getResult() != null) {
						BaiChuanTradeHelper.showUrlWithType(context, adBean.getResult().getContent(), 
								AppConfig.isCallTaobaoClient() ? OpenType.Native : OpenType.H5);
					}
				}else {
		    		openGroupWebUrl(context, adBean.getResult().getContent(), MiscUtils.decodeUrl(adBean.getResult().getTitle()));
		    	}
				
				break;
			case 3: //进入标准的专场
                // Uploads special_click before the null check, so it is sent even when no screen
                // opens.
                statInfo.setKey("special_click");
                StatisticsUtil.uploadStat(statInfo);
                if (adBean.getResult() != null) {
                	if (1 == adBean.getResult().getLinkType()) {
                		// The int result id is turned into the String the special list expects.
                		openSpecialList(context, String.valueOf(adBean.getResult().getId()), MiscUtils.decodeUrl(adBean.getResult().getTitle()), statInfo);
                	} else if (adBean.getResult().getLinkType() == 0){
                		BaiChuanTradeHelper.showUrlWithType(context, adBean.getResult().getLinkUrl(), AppConfig.isCallTaobaoClient() ? 
                				OpenType.Native : OpenType.H5);
    				} else if (adBean.getResult() != null) {
    					openGroupWebUrl(context, adBean.getResult().getLinkUrl(), MiscUtils.decodeUrl(adBean.getResult().getTitle()));
    				}
                }
			
				break;
			case 7:
				if(isAdValid(context, adBean)){
					openCommonList(context, 7,
							result.getContent(),
							MiscUtils.decodeUrl(result.getTitle()), statInfo);
				}
				break;
			case 8:
				// Unlike dispatchResult, this starts FightGroupsActivity without a request code.
				context.startActivity(new Intent(context, FightGroupsActivity.class));
				break;
			case 9:
				if (isAdValid(context, adBean)){
					openCommonList(context, 9, result.getContent(), 
							MiscUtils.decodeUrl(result.getTitle()), statInfo);
				}
				
				break;
			case 5:
				statInfo.setKey("ztc_click");
				StatisticsUtil.uploadStat(statInfo);
				if (isAdValid(context, adBean)){
					openAdSearch(context, toSearchAdEntity(result), statInfo);	
				}
				break;
			case 6:
				if (isAdValid(context, adBean)){
					openSearchADList(context, result.getContent(), MiscUtils.decodeUrl(result.getTitle()), statInfo);	
				}
				break;
			case 4:
				if (isAdValid(context, adBean)){
					// Types 1 and 4 take their list title from the ad, while 6, 7 and 9 take it
					// from the result.
					openCommonList(context, 4, result.getContent(), 
							MiscUtils.decodeUrl(adBean.getTitle()), statInfo);	
				}
				break;
				default:
					break;
		}
	}
	
	/**
	 * Copies fields from the ad result into a new search-ad entity. The int id becomes a String
	 * and the other fields are copied as they are.
	 */
	private static SearchADListInfo.DataEntity toSearchAdEntity(AdInfo.ResultEntityX result ){
		SearchADListInfo.DataEntity sad = new SearchADListInfo.DataEntity();
		sad.setIs_tmall(result.getIs_tmall());
		sad.setImg(result.getImg());
		sad.setBegin_price(result.getBegin_price());
		sad.setEnd_price(result.getEnd_price());
		sad.setId(String.valueOf(result.getId()));
		sad.setImg1(result.getImg1());
		sad.setKeyword(result.getKeyword());
		sad.setNum(result.getNum());
		sad.setSize(result.getSize());
		sad.setSubhead(result.getSubhead());
		sad.setSubway_pid(result.getSubway_pid());
		sad.setTitle(result.getTitle());
		return sad;
	}
	
	/**
	 * Checks only that the ad has a result. On null it shows the data_is_null toast and returns
	 * false.
	 */
	private static boolean isAdValid(Context context, AdInfo adBean) {
		if (adBean.getResult() == null) {
			CommonUtils.showToast(context, context.getString(R.string.data_is_null));
			return false;
		}
		return true;
	}
	
	/**
	 * Type 3 opens a shop list. Type 4 follows the link-type rule with a null StatInfo for the
	 * special list. Any other type runs the shared goods order of checks without persistence. The
	 * entity must be non-null, because its type is read first.
	 */
	public static void openShareCodeGoods(Context context, ShareCodeGoodsInfo.ResultEntity gf, StatInfo statInfo) {
		if(gf.getType() == 3 ) {
        	openShopList(context, MiscUtils.decodeUrl(gf.getShop_name()), 
        			gf.getId());
		} else if (gf.getType() == 4 ) { //进入专场列表
			if (1 == gf.getLinkType()) {
				openSpecialList(context, gf.getId(), MiscUtils.decodeUrl(gf.getTitle()), null);
			} else if (gf.getLinkType() == 0) {
				BaiChuanTradeHelper.showUrlWithType(context, gf.getLinkUrl(), 
						AppConfig.isCallTaobaoClient() ? OpenType.Native : OpenType.H5);
			} else {
		    	openGroupWebUrl(context, gf.getLinkUrl(), MiscUtils.decodeUrl(gf.getTitle()));
		    }
        } else {
    		ItemInfo.DataEntity.CouponEntity couponEntity = gf.getCoupon();

    		if(MiscUtils.isAppInstalled(context, "com.taobao.taobao") &&
    				PrefsHelper.getBoolean(context, "iscalltaobaoclient", false)){
    			//如果淘宝客户端安装了，并且设置了调用客户端,进入淘宝详情
    			if (couponEntity != null && couponEntity.getCoupon_url_type() == 1) {
    				//跳转到淘宝优惠券页面
    				BaiChuanTradeHelper.showUrlWithType(context, gf.getCoupon().getCoupon_url(), OpenType.Native);
    			} else {
    				// showDetail needs the context to be an Activity.
    				BaiChuanTradeHelper.showDetail(gf.getSource_id(), (Activity)context);
    			}
    		}  else if (!CommonUtils.isEmpty(gf.getTb_url())) {
    			//使用连接形式打开淘宝详情
    			BaiChuanTradeHelper.showUrlWithType(context, gf.getTb_url(), OpenType.H5);
    		} else if (couponEntity!= null && couponEntity.getCoupon_url_type() == 1) {
    			openReceiveCoupon(context, gf.getCoupon().getCoupon_url());
    		}
    		else {
    			Intent goodsDetailIntent = new Intent(context, GoodsDetailActivity.class);
    			goodsDetailIntent.putExtra("source_id", gf.getSource_id());
    			if (couponEntity != null) {
    				goodsDetailIntent.putExtra("conpon_url", couponEntity.getCoupon_url());
    			}
    			goodsDetailIntent.putExtra("coupon_num", 120); //随便设置一个值
    			goodsDetailIntent.putExtra("goods_price", gf.getPrice());
    			if (couponEntity != null) {
    				goodsDetailIntent.putExtra("coupon_price", couponEntity.getCoupon_price());
    			}
    			
    			context.startActivity(goodsDetailIntent);
    		}
        }
    	
	}
}
