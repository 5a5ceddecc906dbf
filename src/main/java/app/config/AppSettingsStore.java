/*
 * Persists AppSettings to the app's default SharedPreferences and restores it from there, using
 * the key constants declared on AppSettings. Both methods work on one static AppSettings instance:
 * loadSettings creates it on first use and overwrites its fields from storage, and saveSettings
 * writes those fields back. saveSettings does nothing until a load has created the instance. Every
 * value must be written and read with the same type under the same key, since a type mismatch
 * makes the getter throw ClassCastException. Fallbacks for missing keys live in loadSettings, and
 * several differ from the field initializers.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import common.CommonUtils;

/**
 * 本地配置数据的存储
 *
 */
public class AppSettingsStore
{
	/**
	 * The single instance shared by every caller of loadSettings; it stays null until the first
	 * load with a non-null context, and no locking guards reads or writes of it.
	 */
	public static AppSettings settings = null;
	
	/**
	 * Collects every mapped field into one editor and commits them together, so readers of the
	 * file see either none or all of this call's changes.
	 */
	public static void saveSettings(Context context)
	{
		// With a null context, or before any load has created the instance, the call returns
		// without writing anything.
		if ( null != context && null != settings )
		{
			// The default preferences file is the same one loadSettings reads, which is what makes
			// the shared key strings line up.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			// Each put type must match the get type in loadSettings; for example, writing
			// nineShowTime with putInt would make the later getLong throw ClassCastException.
			editor.putLong   ( AppSettings.nineShowTimeKey 				 , settings.nineShowTime );
			editor.putLong   ( AppSettings.nineteenShowTimeKey 		 , settings.nineteenShowTime );
			editor.putLong   ( AppSettings.twentShowTimeKey 			 , settings.twentShowTime );
			editor.putLong   ( AppSettings.jinpjShowTimeKey 			 , settings.jinpjShowTime );
			editor.putLong   ( AppSettings.changxiaoShowTimeKey 	 , settings.changxiaoShowTime );
			editor.putLong   ( AppSettings.groupShowTimeKey 	     , settings.groupShowTime );
			editor.putBoolean( AppSettings.isShowNineKey 					 , settings.isShowNine );
			editor.putBoolean( AppSettings.isShowNineteenKey 			 , settings.isShowNineteen );
			editor.putBoolean( AppSettings.isShowTwentyKey 				 , settings.isShowTwenty );
			editor.putBoolean( AppSettings.isShowJinpjKey 				 , settings.isShowJinpj );
			editor.putBoolean( AppSettings.isShowChangxiaoKey 		 , settings.isShowChangxiao );
			editor.putBoolean( AppSettings.isShowGroupKey 		     , settings.isShowGroup );
			// putString with a null value removes the key instead of storing null. A null
			// adCookie, token or other string here therefore makes the next load return that key's
			// fallback, such as "" for token.
			editor.putString ( AppSettings.adCookieKey 						 , settings.adCookie );
			editor.putInt    ( AppSettings.brandCategoryKey 			 , settings.brandCategory );
			editor.putInt    ( AppSettings.brandTypeKey 					 , settings.brandType );
			editor.putString ( AppSettings.tokenKey 							 , settings.token );
			editor.putBoolean( AppSettings.isFirstRunKey 					 , settings.isFirstRun );
			// While firstDate is null, this removes the key and each load keeps defaulting to the
			// current day; once a date string is saved it stays fixed.
			editor.putString ( AppSettings.firstDateKey 					 , settings.firstDate );
			editor.putInt    ( AppSettings.xmlVersionKey 					 , settings.xmlVersion );
			editor.putInt    ( AppSettings.cfgVersionKey 					 , settings.cfgVersion );
			editor.putInt    ( AppSettings.showModeKey 						 , settings.showMode );
      editor.putBoolean( AppSettings.showBigWifiKey      , settings.showBigWifi );
      editor.putBoolean( AppSettings.showBigGprsKey      , settings.showBigGprs );
			editor.putLong   ( AppSettings.nineUpdateTimeKey 			 , settings.nineUpdateTime );
			editor.putLong   ( AppSettings.nineteenUpdateTimeKey 	 , settings.nineteenUpdateTime );
			editor.putLong   ( AppSettings.twentynineUpdateTimeKey , settings.twentynineUpdateTime );
			editor.putLong   ( AppSettings.jingpinUpdateTimeKey 	 , settings.jingpinUpdateTime );
			editor.putLong   ( AppSettings.changxiaoUpdateTimeKey  , settings.changxiaoUpdateTime );
			editor.putLong   ( AppSettings.nRefreshTimeKey 				 , settings.nRefreshTime );
			editor.putLong   ( AppSettings.ntRefreshTimeKey 			 , settings.ntRefreshTime );
			editor.putLong   ( AppSettings.tnRefreshTimeKey 			 , settings.tnRefreshTime );
			editor.putLong   ( AppSettings.jpRefreshTimeKey 			 , settings.jpRefreshTime );
			editor.putLong   ( AppSettings.changxiaoRefreshTimeKey , settings.changxiaoRefreshTime );
			editor.putLong   ( AppSettings.systemRefreshTimeKey 	 , settings.systemRefreshTime );
      editor.putLong   ( AppSettings.feedbackRefreshTimeKey  , settings.feedbackRefreshTime );
      editor.putString ( AppSettings.regTaobaoUrlKey 				 , settings.regTaobaoUrl );
      editor.putString ( AppSettings.mainNoticeKey 					 , settings.mainNotice );
      editor.putString ( AppSettings.taoDoAddrKey 					 , settings.taoDoAddr );
      editor.putString ( AppSettings.goodsReportTagKey       , settings.goodsReportTag );
      editor.putBoolean( AppSettings.isUseUmengKey 				   , settings.isUseUmeng );

      editor.putInt    ( AppSettings.commentTimeKey 				   , settings.commentTime );
      editor.putString ( AppSettings.commentNoticeKey 			   , settings.commentNotice );
      // bUITime is stored under uiTimeKey, whose text is "bUITime".
      editor.putInt    ( AppSettings.uiTimeKey               , settings.bUITime );

      editor.putString ( AppSettings.tabTitle9Key            , settings.tabTitle9 );
      editor.putString ( AppSettings.tabTitle19Key           , settings.tabTitle19 );
      editor.putString ( AppSettings.tabTitle29Key           , settings.tabTitle29 );
      editor.putString ( AppSettings.tabTitleChaoKey         , settings.tabTitleChao );
      editor.putString ( AppSettings.tabTitlePptKey          , settings.tabTitlePpt );
      editor.putInt    ( AppSettings.chkUpdateDaysKey        , settings.chkUpdateDays );
      editor.putLong   ( AppSettings.chkUpdateTimeKey        , settings.chkUpdateTime );

      editor.putBoolean( AppSettings.wmSwitchKey      	     , settings.wmSwitch );
      editor.putString ( AppSettings.wmTitleKey      	       , settings.wmTitle );
      editor.putString ( AppSettings.wmTagKey      	         , settings.wmTag );
      editor.putString ( AppSettings.wmUrlKey      	         , settings.wmUrl );

      editor.putInt    ( AppSettings.jpCustomerShowKey       , settings.jpCustomerShow );
      editor.putString ( AppSettings.jpCustomerQqKey         , settings.jpCustomerQq );

      editor.putString ( AppSettings.weixinTipsKey           , settings.weixinTips );
      editor.putInt    ( AppSettings.menuUpdateVerKey        , settings.menuUpdateVer );


      editor.putString ( AppSettings.goodsReportNoticeKey    , settings.goodsReportNotice );
      editor.putString ( AppSettings.shareUrlKey             , settings.shareUrl );

      editor.putBoolean( AppSettings.showHotAppKey           , settings.showHotApp );
      editor.putString ( AppSettings.appHotLableKey          , settings.appHotLable );
      editor.putBoolean( AppSettings.showMoreAppKey          , settings.showMoreApp );
      editor.putString ( AppSettings.appMoreLableKey         , settings.appMoreLable );

      editor.putInt    ( AppSettings.cqTidKey      	         , settings.cqTid );
      editor.putString ( AppSettings.uidKey      	           , settings.uid );

      editor.putBoolean( AppSettings.isTakeExpKey      	     , settings.isTakeExp );
      editor.putBoolean( AppSettings.isSortByRateKey         , settings.isSortByRate );
      editor.putInt    ( AppSettings.expDayCountKey          , settings.expDayCount );

      editor.putInt    ( AppSettings.userGroupSwitchKey         , settings.userGroupSwitch );
      editor.putInt    ( AppSettings.userGroupPersonalSwitchKey , settings.userGroupPersonalSwitch );

			// commit writes to disk synchronously on the calling thread and returns whether it
			// succeeded; the result is discarded here.
			editor.commit();
		}
	}
	
	/**
	 * Refreshes the shared instance from storage and returns it. Callers that kept the object from
	 * an earlier call see the new values too, since the same object is returned each time.
	 */
	public static AppSettings loadSettings(Context context)
	{
		AppSettings result = null;
		if ( null != context )
		{
			// Created lazily, so the AppSettings initializers only survive where loadSettings
			// falls back to the current field, as for isSortByRate and expDayCount.
			if ( null == settings )
			{
				settings = new AppSettings();
			}
			
			// Read once so all seven refresh-time fallbacks below get the identical instant.
			long curTime = System.currentTimeMillis();
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			settings.nineShowTime   			  = prefs.getLong( AppSettings.nineShowTimeKey, 0 );
			settings.nineteenShowTime 		  = prefs.getLong( AppSettings.nineteenShowTimeKey, 0 );
			settings.twentShowTime 				  = prefs.getLong( AppSettings.twentShowTimeKey, 0 );
			settings.jinpjShowTime 				  = prefs.getLong( AppSettings.jinpjShowTimeKey, 0 );
			settings.changxiaoShowTime 		  = prefs.getLong( AppSettings.changxiaoShowTimeKey, 0 );
			settings.groupShowTime 		      = prefs.getLong( AppSettings.groupShowTimeKey, 0 );
			settings.isShowNine 			      = prefs.getBoolean( AppSettings.isShowNineKey, false );
			settings.isShowNineteen 		    = prefs.getBoolean( AppSettings.isShowNineteenKey, false );
			settings.isShowTwenty 			    = prefs.getBoolean( AppSettings.isShowTwentyKey, false );
			settings.isShowJinpj 				    = prefs.getBoolean( AppSettings.isShowJinpjKey, false );
			settings.isShowChangxiao 		    = prefs.getBoolean( AppSettings.isShowChangxiaoKey, false );
			settings.isShowGroup 		        = prefs.getBoolean( AppSettings.isShowGroupKey, false );
			settings.adCookie 					    = prefs.getString( AppSettings.adCookieKey, null );
			settings.brandCategory          = prefs.getInt( AppSettings.brandCategoryKey, 1 );
			settings.brandType 					    = prefs.getInt( AppSettings.brandTypeKey, 0 );
      settings.token                  = prefs.getString( AppSettings.tokenKey, "" );
			settings.isFirstRun 				    = prefs.getBoolean( AppSettings.isFirstRunKey, true );
			// getTodayDate is evaluated on every load even when the key exists; with nothing
			// stored, firstDate becomes the date of this load.
			settings.firstDate 					    = prefs.getString( AppSettings.firstDateKey, CommonUtils.getTodayDate() );
			settings.xmlVersion 				    = prefs.getInt( AppSettings.xmlVersionKey, 0 );
			settings.cfgVersion 				    = prefs.getInt( AppSettings.cfgVersionKey, 0 );
			settings.showMode 					    = prefs.getInt( AppSettings.showModeKey, 0 );
      settings.showBigWifi            = prefs.getBoolean( AppSettings.showBigWifiKey, true );
      settings.showBigGprs            = prefs.getBoolean( AppSettings.showBigGprsKey, true );
			settings.nineUpdateTime 		    = prefs.getLong( AppSettings.nineUpdateTimeKey, 0 );
			settings.nineteenUpdateTime 	  = prefs.getLong( AppSettings.nineteenUpdateTimeKey, 0 );
			settings.twentynineUpdateTime   = prefs.getLong( AppSettings.twentynineUpdateTimeKey, 0 );
			settings.jingpinUpdateTime 		  = prefs.getLong( AppSettings.jingpinUpdateTimeKey, 0 );
			settings.changxiaoUpdateTime 	  = prefs.getLong( AppSettings.changxiaoUpdateTimeKey, 0 );
			// A missing refresh time becomes curTime, not 0, so right after the first load the gap
			// between it and the clock is near zero rather than the whole epoch time.
			settings.nRefreshTime 				  = prefs.getLong( AppSettings.nRefreshTimeKey, curTime );
			settings.ntRefreshTime 				  = prefs.getLong( AppSettings.ntRefreshTimeKey, curTime );
			settings.tnRefreshTime 				  = prefs.getLong( AppSettings.tnRefreshTimeKey, curTime );
			settings.jpRefreshTime 				  = prefs.getLong( AppSettings.jpRefreshTimeKey, curTime );
			settings.changxiaoRefreshTime 	= prefs.getLong( AppSettings.changxiaoRefreshTimeKey, curTime );
			settings.systemRefreshTime 		  = prefs.getLong( AppSettings.systemRefreshTimeKey, curTime );
      settings.feedbackRefreshTime    = prefs.getLong( AppSettings.feedbackRefreshTimeKey, curTime );
			// runTime is read here, but saveSettings does not write runTimeKey, so this holds what
			// is stored under that key or 0.
			settings.runTime 						    = prefs.getLong( AppSettings.runTimeKey, 0 );
			// These built-in texts and addresses apply only while the key is absent. A value saved
			// later replaces them, and saving that value as null removes the key and brings the
			// built-in text back.
			settings.regTaobaoUrl           = prefs.getString( AppSettings.regTaobaoUrlKey, "http://u.m.taobao.com/reg/newUser.htm" );
			settings.mainNotice 			      = prefs.getString( AppSettings.mainNoticeKey, "亲~ 所有推荐宝贝全部包邮哦！\n\n部分宝贝拍下之后才会减价!如果有的宝贝价格不对，请尝试拍下是否减价！" );
			settings.taoDoAddr 			        = prefs.getString( AppSettings.taoDoAddrKey, "http://download.taobaocdn.com/wireless/taobao4android/4.0.1.B/60000@taobao_android_4.0.1.apk" );
      // The fallback report tag is a comma-separated list held as one string.
      settings.goodsReportTag         = prefs.getString( AppSettings.goodsReportTagKey, "价格错误,已经下架,无法打开,无法购买,冒牌假货,质量低劣" );
      settings.isUseUmeng 				    = prefs.getBoolean( AppSettings.isUseUmengKey, true );
      // The fallback 2 differs from the field initializer 0, so after a load with nothing stored,
      // commentTime is 2.
      settings.commentTime 				    = prefs.getInt( AppSettings.commentTimeKey, 2 );

      settings.commentNotice 			    = prefs.getString( AppSettings.commentNoticeKey,
          "恳请亲赐一个好评吧 小编会更用心地推荐宝贝哦~" );

      settings.goodsReportNotice      = prefs.getString( AppSettings.goodsReportNoticeKey,
          "亲，如果购买宝贝有质量，物流，退换货等问题，请通过淘宝及时联系该店铺卖家哦！谢谢~");

      settings.bUITime     = prefs.getInt( AppSettings.uiTimeKey, 0);
      settings.tabTitle9  = prefs.getString( AppSettings.tabTitle9Key, "");
      settings.tabTitle19 = prefs.getString( AppSettings.tabTitle19Key, "");
      settings.tabTitle29 = prefs.getString( AppSettings.tabTitle29Key, "");
      settings.tabTitleChao = prefs.getString( AppSettings.tabTitleChaoKey, "");
      settings.tabTitlePpt  = prefs.getString( AppSettings.tabTitlePptKey, "");
      settings.chkUpdateDays  = prefs.getInt( AppSettings.chkUpdateDaysKey, 0);
      settings.chkUpdateTime  = prefs.getLong( AppSettings.chkUpdateTimeKey, 0);

      settings.wmSwitch  = prefs.getBoolean( AppSettings.wmSwitchKey, false);
      settings.wmTitle  = prefs.getString( AppSettings.wmTitleKey, "");
      settings.wmTag  = prefs.getString( AppSettings.wmTagKey, "");
      settings.wmUrl  = prefs.getString( AppSettings.wmUrlKey, "");

      settings.jpCustomerShow = prefs.getInt(AppSettings.jpCustomerShowKey, 0);
      settings.jpCustomerQq = prefs.getString(AppSettings.jpCustomerQqKey, "");

      settings.weixinTips = prefs.getString(AppSettings.weixinTipsKey, "微信搜索“demo-shop”，关注优选铺微信公众号\n在线客服及时解决您的疑问");
      settings.menuUpdateVer = prefs.getInt(AppSettings.menuUpdateVerKey, 0);


      // Neither key is written by saveSettings, and the fallback 1 differs from the field
      // initializer 0. The time fallback is 120 * 60 * 60 * 1000 = 432,000,000 ms, or 120 hours;
      // the product is computed as an int, which fits below 2,147,483,647, before widening to
      // long.
      settings.loginIsInvalid = prefs.getInt(AppSettings.loginIsInvalidKey, 1);
      settings.loginInvalidTime = prefs.getLong(AppSettings.loginInvalidTimeKey, 120 * 60 * 60 *1000);

      settings.shareUrl = prefs.getString(AppSettings.shareUrlKey, "");

      settings.showHotApp   = prefs.getBoolean(AppSettings.showHotAppKey, false);
      settings.appHotLable  = prefs.getString(AppSettings.appHotLableKey, "");
      settings.showMoreApp  = prefs.getBoolean(AppSettings.showMoreAppKey, false);
      settings.appMoreLable = prefs.getString(AppSettings.appMoreLableKey, "");

      settings.cqTid        = prefs.getInt(AppSettings.cqTidKey, 1);
      settings.uid        = prefs.getString(AppSettings.uidKey, "");

      settings.isTakeExp = prefs.getBoolean(AppSettings.isTakeExpKey, false);
      // Falling back to the field itself keeps the initializers (true, 30) on the first load. On
      // later loads, a missing key leaves whatever value the shared object already had.
      settings.isSortByRate = prefs.getBoolean(AppSettings.isSortByRateKey, settings.isSortByRate);
      settings.expDayCount = prefs.getInt(AppSettings.expDayCountKey, settings.expDayCount);

      settings.userGroupSwitch = prefs.getInt(AppSettings.userGroupSwitchKey, 0);
      settings.userGroupPersonalSwitch = prefs.getInt(AppSettings.userGroupPersonalSwitchKey, 0);

			// result is set only inside the null check, so the method returns null for a null
			// context and leaves the shared instance untouched.
			result = settings;
		}
		return result;
	}
}
