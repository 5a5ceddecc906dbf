/*
 * Server-driven app settings: update type, share texts, push timing, tab titles and timeouts, and
 * service options, plus lazily created MenuCfgInfo and AppInfo sub-objects. free() nulls a fixed
 * set of strings and leaves every numeric and boolean setting, and both sub-objects, untouched.
 */
package baseclass;

import java.util.List;
import java.util.Map;

public class CheckVer {
    public static final int UPDATETYPE_NO_UPDATE    = 0x00;//无需更新
    public static final int UPDATETYPE_UPDATE       = 0x01;//更新
    public static final int UPDATETYPE_FORCE_UPDATE = 0x02;//强制更新
    
	/**
	 * Plain int compared against the UPDATETYPE_* codes; no check limits it to those three values.
	 */
	public int updateType;
	public String title;
	
	public String notice;
	public String apkUrl;
	
	public int configVersion = 0;//0:正常版本, 1:东莞版本
	/**
	 * 品牌类型，默认是89秒杀
	 * 0:89秒杀 1：u折折扣优惠  2：u折节日特权 3：有品
	 */
	public int brand_type = 0;
	/**
	 * Plain int code with no range check; nothing in this class reads it.
	 */
	public int brandCategroy = 0;//品牌0表示是tmall，1表示亲宝,2：挑货铺
 
	/**
	 * 是否使用拨打电话的方式来打开淘宝
	 * 0:不使用, 1:使用
	 */
	public int isCallTaobaoClient = 0;
	
	/**
	 * 原生链接打开调起淘宝
	 */
	public boolean isOrgUrlCallTC = false;
	
	/**
	 * 非淘宝宝贝http变为taobao还原
	 */
	public boolean isChgHttpToTaobao = false;
	
	/**
	 * Per-channel share texts for content; all six are nulled by free().
	 */
	public String shareQQTitle;
	public String shareQQContent;
	public String shareQQComment;
	public String shareWeiboContent;
	public String shareWxTitle;
	public String shareWxContent;
	
	/**
	 * 分享应用程序的一些数据
	 */
	public String shareAppUiTitle;
	/**
	 * Share texts for the app itself; these and shareAppIcoImgUrl are nulled by free(), but the
	 * two counters below are not.
	 */
	public String shareAppUiContent;
	public String shareAppQQTitle;
	public String shareAppQQContent;
	public String shareAppQQComment;
	public String shareAppWeiboContent;
	public String shareAppWxTitle;
	public String shareAppWxContent;
	public String shareAppIcoImgUrl;//应用logo
	
	public int shareAppClickTotal = 0;//分享应用激活次数
	public int shareAppTime = 0;//分享应用有效天数
	
	public String regTaobaoUrl;//淘宝注册跳转链接
	public String mainNotice;//首页通告栏
	
	
	/**
	 * Section switches and their labels; free() keeps appMoreLable and appHotLable.
	 */
	public boolean showMoreApp;//更多应用是否显示
	public boolean showHotApp;//热门应用是否显示
	public boolean isUseUmeng = true;
	public String appMoreLable;
	public String appHotLable;
	/**
	 * Local push settings. beginTime and endTime are plain ints with no unit or order check, and
	 * free() nulls only pushTitle and pushContent.
	 */
	public int push = 0;//本地推送间隔天数
	public boolean isound = true;//推送是否声音
	public boolean isVibrate = true;//推送是否震动
	public boolean isCanClear = false;//推送是否可以清除
	public int beginTime = 0;// 起始推送时间
	public int endTime = 0;//结束推送时间
	public String pushTitle = null;
	public String pushContent = null;
	
    /**
     * The four tab titles are not reset by free().
     */
    public String tabTitle9;//9块9包邮大Tab标题
    public String tabTitle19;//19大Tab标题
    public String tabTitle29;//29大Tab标题
    public String tabTitleChao;//潮流大Tab标题
	
	public String taoDoAddr;//全民任务地址
	
	public int commentTime = 0;//评论时间
	
	public String shareUrl;//分享地址
	public boolean isTakeExp;//是否开启体验话
	public int bUITime = 0;//返回键点击间隔的时间
	public int chkUpdateDays = 0;//强制更新的间隔时间
	
	public String reportNotice;//商品报错公告
	public String goodsReportTag;
	public String commentNotice;//评论公告
	public int cq_tid = 1;//来源 1：手机用户，2：平板用户,7:海淘H5用户

	//UI各个tab超时处理
	public long nineShowTime = 0;//秒杀频道快速选择入口超时处理
	/**
	 * Tab entry timeouts are longs that default to 0 and are not reset by free(); no unit is fixed
	 * here.
	 */
	public long nineteenShowTime = 0;//19快速选择入口超时处理
	public long twentyShowTime = 0;//29快速选择入口超时处理
	public long jingpinShowTime = 0;//精品58快速选择入口超时处理
	
	/**
	 * These two follow the same rule as the timeouts above.
	 */
	public long changxiaoShowTime = 0;//应季潮销 快速选择超时处理
	public long groupShowTime = 0;//拼购 快速选择超时处理
	
	
	/**
	 * Int switch, not boolean; jp_customer_qq keeps its value through free().
	 */
	public int jp_customer_show;//客服是否有效 0无效，1：有效
	public String jp_customer_qq;//客服的QQ
	public boolean isSortByRate = true;//商品排序是否根据扣点来排序 默认是true
	public int expDayCount = 0;//体验室定时看看是否有商品数据在
	
	public long sGetPushInterval = 0;//距离开始推送时间
	public String wxTips = null;
	/**
	 * Stays null until assigned, and free() does not touch it.
	 */
	public List<Map<String, String>> showTimeList;//展示时间
	
	public String cookieList;//显示cookie的列表
	
	/**
	 * Plain int flag paired with invalidTime; both are numeric, so free() keeps them.
	 */
	public int isInvalid = 0;//该软件是不是过期软件
	public long invalidTime = 0;//禁用软件的有效时间。
	
	/**
	 * Public as well as lazily created: getMenuCgfInfo() builds it on the first call, but a direct
	 * read of menuInfo can still see null before that.
	 */
	public MenuCfgInfo menuInfo = null;//菜单信息
	public MenuCfgInfo getMenuCgfInfo() {
		if(menuInfo == null) {
			menuInfo = new MenuCfgInfo();
		}
		return menuInfo;
	}
	
	
	public int groupSwitch;//拼购总开关
	public int groupPersonalSwitch;//拼购个人开关
	
	/**
	 * Private, so getAppInfo() is the only access, and it returns the same non-null AppInfo on
	 * each call.
	 */
	private AppInfo appInfo = null;//应用信息
	public AppInfo getAppInfo() {
		if(appInfo == null) {
			appInfo = new AppInfo();
		}
		return appInfo;
	}
	/**
	 * Only the strings assigned here are nulled; tabTitle*, appMoreLable, appHotLable,
	 * goodsReportTag, commentNotice, jp_customer_qq, cookieList and showTimeList keep their
	 * values.
	 */
	public void free() {
		title = null;
		notice = null;
		apkUrl = null;
		shareQQTitle = null;
		shareQQContent = null;
		shareQQComment = null;
		shareWeiboContent = null;
		shareWxTitle = null;
		shareWxContent = null;
		shareAppUiTitle = null;
		shareAppUiContent = null;
		shareAppQQTitle = null;
		shareAppQQContent = null;
		shareAppQQComment = null;
		shareAppWeiboContent = null;
		shareAppWxTitle = null;
		shareAppWxContent = null;
		shareAppIcoImgUrl = null;
		regTaobaoUrl = null;
		mainNotice = null;
		taoDoAddr = null;
		pushTitle = null;
		pushContent = null;
		shareUrl = null;
		reportNotice = null;
		wxTips = null;
	}
}
