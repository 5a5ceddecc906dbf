/*
 * Holds the app's locally persisted settings as one mutable object. Each public instance field
 * carries a value, and each static String constant names the SharedPreferences key under which
 * AppSettingsStore writes and reads that value. AppSettingsStore keeps one shared instance, fills
 * it in loadSettings and writes it back in saveSettings. The field initializers therefore only
 * matter for an object that has not been loaded yet, or where loadSettings falls back to the
 * current field value. The class has no methods; all save and load logic lives in the store.
 */
package app.config;

/**
 * 本地配置数据
 */
public class AppSettings 
{
	/**
	 * Key strings are the on-disk identity of each setting: changing a value here makes existing
	 * installs read the load default instead of their stored data. The constants are static but
	 * not final, so assigning one at runtime also redirects every later save and load.
	 */
	public static String nineShowTimeKey 				= "nine_show_time";
	public static String nineteenShowTimeKey 		= "nineteen_show_time";
	public static String twentShowTimeKey 			= "twent_show_time";
	public static String jinpjShowTimeKey 			= "jinpj_show_time";
	public static String changxiaoShowTimeKey 	= "changxiao_show_time";
	public static String groupShowTimeKey 			= "group_show_time";
	public static String isShowNineKey 					= "is_show_nine";
	public static String isShowNineteenKey 			= "is_show_nineteen";
	public static String isShowTwentyKey 				= "is_show_twenty";
	public static String isShowJinpjKey 				= "is_show_jinpj";
	public static String isShowChangxiaoKey 		= "is_show_changxiao";
	public static String isShowGroupKey 				= "is_show_group";
	public static String adCookieKey 						= "ad_cookie";
	public static String brandCategoryKey 			= "brandCategory";
	public static String brandTypeKey 					= "brand_type";
	public static String tokenKey 							= "token";
	public static String isFirstRunKey 					= "isFirstRun";
	public static String firstDateKey 					= "firstDate";
	public static String xmlVersionKey 					= "XmlVersion";
	public static String cfgVersionKey 					= "cfgVersion";
	public static String showModeKey 						= "show_mode";
	public static String listMode2gKey 					= "list_mode_2g";
	public static String nineUpdateTimeKey 			= "nineUpdateTime";
	public static String nineteenUpdateTimeKey 	= "nineteenUpdateTime";
	public static String twentynineUpdateTimeKey= "twentynineUpdateTime";
	public static String jingpinUpdateTimeKey 	= "jingpinUpdateTime";
	public static String changxiaoUpdateTimeKey = "changxiaoUpdateTime";
	public static String nRefreshTimeKey 				= "nRefreshTime";
	public static String ntRefreshTimeKey 			= "ntRefreshTime";
	public static String tnRefreshTimeKey 			= "tnRefreshTime";
	public static String jpRefreshTimeKey 			= "jpRefreshTime";
	public static String changxiaoRefreshTimeKey= "changxiaoRefreshTime";
	public static String systemRefreshTimeKey 	= "systemRefreshTime";
	public static String feedbackRefreshTimeKey = "feedbackRefreshTime";
	public static String runTimeKey 						= "runTime";
	public static String regTaobaoUrlKey 				= "regTaobaoUrl";
	public static String mainNoticeKey 					= "mainNotice";
	public static String taoDoAddrKey 					= "taoDoAddr";
	public static String pushTagKey 						= "push_tag";
	public static String goodsReportTagKey 			= "goodsReportTag";
	public static String isUseUmengKey  				= "isUseUmeng";
	public static String commentTimeKey 				= "commentTime";
	public static String commentNoticeKey 			= "commentNotice";
	/**
	 * The key text is "bUITime", matching the field bUITime rather than the constant's own name;
	 * AppSettingsStore pairs them through putInt and getInt.
	 */
	public static String uiTimeKey        			= "bUITime";
	public static String tabTitle9Key        		= "tabTitle9";
	public static String tabTitle19Key        	= "tabTitle19";
	public static String tabTitle29Key        	= "tabTitle29";
	public static String tabTitleChaoKey       	= "tabTitleChao";
	public static String tabTitlePptKey       	= "tabTitlePpt";
	public static String chkUpdateDaysKey      	= "chkUpdateDays";
	public static String chkUpdateTimeKey     	= "chkUpdateTime";
	public static String wmSwitchKey      			= "wmSwitch";
	public static String wmTitleKey      				= "wmTitle";
	public static String wmTagKey      					= "wmTag";
	public static String wmUrlKey      					= "wmUrl";
	public static String shareUrlKey            = "shareUrl";

	public static String jpCustomerShowKey      = "JP_CUSTOMER_SHOW";
	public static String jpCustomerQqKey        = "JP_CUSTOMER_QQ";
	public static String weixinTipsKey          = "WX_TIPS";
	public static String menuUpdateVerKey       = "MENU_UPDATE_VER";
	/**
	 * loadSettings reads these two keys but saveSettings writes neither, so after a load the
	 * fields hold whatever is stored under them or the load defaults (1 and 120 hours).
	 */
	public static String loginIsInvalidKey      = "LOGIN_IS_INVALID";
	public static String loginInvalidTimeKey    = "LOGIN_INVALID_TIME";
  public static String goodsReportNoticeKey   = "goodsReportNotice";
	public static String showHotAppKey          = "showHotApp";
	public static String appHotLableKey         = "appHotLable";
	public static String showMoreAppKey         = "showMoreApp";
	public static String appMoreLableKey        = "appMoreLable";
  public static String cqTidKey               = "cq_tid";
  public static String uidKey                 = "uid";
  public static String showBigWifiKey         = "showBigWifi";
  public static String showBigGprsKey         = "showBigGprs";
  public static String isTakeExpKey           = "isTakeExp";
  public static String isSortByRateKey        = "isSortByRate";
  public static String expDayCountKey         = "expDayCount";

  public static String nikeNameKey            = "NIKE_NAME";
  public static String phoneNumberKey         = "PHONE_NUMBER";
  public static String userSexKey             = "USER_SEX";
  public static String userAgeKey             = "USER_AGE";
  public static String userAddressKey         = "USER_ADDRESS";

  public static String userLineStateKey       = "USER_LINE_STATE";
  public static String userAcceptNameKey      = "USER_ACCEPT_NAME";
  public static String userAddressIdKey       = "USER_ADDRESS_ID";
  public static String userAcceptMobileKey    = "USER_ACCEPT_MOBILE";
  public static String userTelphoneKey        = "USER_TELPHONE";
  public static String userHasPasswordKey     = "USER_HAS_PASSWORD";

  public static String userGroupSwitchKey     = "USER_GROUP_SWITCH";
  public static String userGroupPersonalSwitchKey = "USER_GROUP_PERSONAL_SWITCH";
  // 品牌种类
  public int brandType             = 0;
  // 品牌分拣方式
  public int brandCategory         = 1;
  // 广告cookie
  public String adCookie           = null;
	// 品牌显示时间
	public long nineShowTime         = 0;
	/**
	 * Show times start at 0 and loadSettings also falls back to 0, so a missing key and a fresh
	 * object agree.
	 */
	public long nineteenShowTime     = 0;
	public long twentShowTime        = 0;
	public long jinpjShowTime        = 0;
	public long changxiaoShowTime    = 0;
	
	public long extraShowTime        = 0;
	public long groupShowTime        = 0;
	
	// 品牌是否显示
	public boolean isShowNine        = false;
	/**
	 * Visibility flags are false both as initializers and as load defaults; each is saved with
	 * putBoolean under its isShow key.
	 */
	public boolean isShowNineteen    = false;
	public boolean isShowTwenty      = false;
	public boolean isShowJinpj       = false;	
	public boolean isShowChangxiao   = false;
	
	public boolean isShowGroup       = false;
  /**
   * Null in a new object, but loadSettings supplies an empty string when no token is stored.
   * Saving a null token removes the key, so after the next load it reads as empty.
   */
  public String token;
  // 首次启动
  public boolean isFirstRun        = true;
  // 首次启动日期
  public String firstDate          = null;
	// xml版本
	public int xmlVersion            = 0;
	// 配置版本
	public int cfgVersion            = 0;	
	// 显示图模式
	public int showMode              = 0;
  // wifi模式大图
  public boolean showBigWifi       = true;
  // gprs模式大图
  public boolean showBigGprs       = true;
	// xml更新时间记录
	public long nineUpdateTime       = 0;
	/**
	 * Update times default to 0 in both the initializer and the load fallback.
	 */
	public long nineteenUpdateTime   = 0;
	public long twentynineUpdateTime = 0;
	public long jingpinUpdateTime    = 0;
	public long changxiaoUpdateTime  = 0;
	// 各品牌xml文件下载时间
	public long nRefreshTime         = 0;
	/**
	 * Unlike the update times, these refresh times fall back to the moment of loading rather than
	 * 0 when their key is absent, so on a fresh install a load makes them look just refreshed; the
	 * 0 here is only seen before the first load.
	 */
	public long ntRefreshTime        = 0;
	public long tnRefreshTime        = 0;
	public long jpRefreshTime        = 0;
	public long changxiaoRefreshTime = 0;
	// 系统配置文件下载时间
  public long systemRefreshTime    = 0;
  // 意见箱配置文件下载时间
  public long feedbackRefreshTime = 0;
	// 运行时间
	public long runTime              = 0;
	// 淘宝注册地址
	public String regTaobaoUrl;
	// 主页公告
	public String mainNotice;
	// 淘宝版本地址
	public String taoDoAddr;
	// 举报关键字
	public String goodsReportTag;
	// 是否使用友盟统计
	public boolean isUseUmeng        = true;

  // 评论时间
  public int commentTime = 0;
  // 评论提示内容
  public String commentNotice;
  /**
   * Null until loaded; loadSettings then substitutes a built-in notice text when nothing is
   * stored.
   */
  public String goodsReportNotice;

  public int bUITime     = 0;
  /**
   * Tab titles are null in a new object but become empty strings after a load with no stored
   * value, so code reading them after loadSettings sees "" rather than null.
   */
  public String tabTitle9  = null;
  public String tabTitle19 = null;
  public String tabTitle29 = null;
  public String tabTitleChao = null;
  public String tabTitlePpt = null;
  public int chkUpdateDays = 0;
  public long chkUpdateTime = 0;

  /**
   * The switch is false by default; the three strings are null in a new object and empty strings
   * after a load with nothing stored.
   */
  public boolean wmSwitch = false;
  public String wmTitle = null;
  public String wmTag = null;
  public String wmUrl = null;
  public int jpCustomerShow = 0;
  public String jpCustomerQq = null;
  public String weixinTips = null;
  public int menuUpdateVer = 0;

  // 登录状态是否失效
  public int loginIsInvalid = 0;
  // 登录状态失效时间
  public long loginInvalidTime = 0;

  public String shareUrl;

	/**
	 * Each show flag is paired with a label string; flags default to false and labels to "" after
	 * a load.
	 */
	public boolean showHotApp     = false;
  public String appHotLable;
	public boolean showMoreApp    = false;
  public String appMoreLable;

  // 网采渠道
  public int cqTid = 1;
  // 网采用户id
  public String uid;

  public boolean isTakeExp;
  /**
   * loadSettings uses the current field values as fallbacks for these two, so the initializers
   * true and 30 are the defaults on first load. On later reloads of the shared object, a missing
   * key keeps the in-memory value instead of resetting it.
   */
  public boolean isSortByRate = true;
  public int expDayCount = 30;

  // 用户组开关
  public int userGroupSwitch = 0;
  public int userGroupPersonalSwitch = 0;
}
