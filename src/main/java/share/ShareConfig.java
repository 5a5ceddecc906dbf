package share;

/**
 * 分享文案及相关开关。One object for all three users: ShareSettingsStore keeps it in the
 * "vendor_share_data" preferences under the KEY_ names below, XgService fills it from the
 * server's check reply (CheckVer), and ShareActivity builds the share texts from it.
 * Goods texts are formats with <title>, <price> and <editor> in them.
 */
public class ShareConfig {

    public static final String KEY_VERSION_CODE = "share_version_code";
    public static final String KEY_SHOW_SHARE_BAR = "share_show_bar";
    public static final String KEY_AUTO_SHARE = "share_auto";
    public static final String KEY_QQ_TITLE = "share_qq_title";
    public static final String KEY_QQ_EDITOR = "share_qq_editor";
    public static final String KEY_QQ_CONTENT = "share_qq_content";
    public static final String KEY_WEIXIN_CONTENT = "share_weixin_content";
    public static final String KEY_WEIXIN_TITLE = "share_weixin_title";
    public static final String KEY_WEIXIN_EDITOR = "share_weixin_editor";
    public static final String KEY_SHARE_ENABLED = "share_enabled";
    public static final String KEY_MAX_SHARE_COUNT = "share_max_count";
    public static final String KEY_SHARE_MODE = "share_mode";
    public static final String KEY_SHARE_STYLE = "share_style";
    public static final String KEY_APP_SHARE_TITLE = "share_app_title";
    public static final String KEY_APP_SHARE_MESSAGE = "share_app_message";
    public static final String KEY_APP_SHARE_SUBTITLE = "share_app_subtitle";
    public static final String KEY_APP_SHARE_CONTENT = "share_app_content";
    public static final String KEY_APP_SHARE_TEXT = "share_app_text";
    public static final String KEY_APP_SHARE_DETAIL = "share_app_detail";
    public static final String KEY_APP_SHARE_BRIEF = "share_app_brief";
    public static final String KEY_APP_SHARE_SLOGAN = "share_app_slogan";
    public static final String KEY_APP_ICON_URL = "share_app_icon_url";

    public int versionCode;
    public boolean showShareBar;
    public boolean autoShare;
    public boolean shareEnabled;
    public int shareMode;
    public int shareStyle;

    /** 商品QQ分享:标题格式(qq_title) */
    public String qqTitle;
    /** 商品QQ空间分享的站点文字格式(qq_comment) */
    public String qqEditor;
    /** 商品QQ分享:内容格式(qq_content) */
    public String qqContent;
    /** 商品微信分享:内容格式(wx_content) */
    public String weixinContent;
    /** 商品微信分享:标题格式(wx_title) */
    public String weixinTitle;
    /** 商品微博文字格式(weibo) */
    public String weixinEditor;

    /** 分享应用界面的标题(app_title) */
    public String appShareTitle;
    /** 分享应用界面的说明(app_content) */
    public String appShareMessage;
    /** 应用QQ分享:标题(app_qq_title) */
    public String appShareSubtitle;
    /** 应用QQ分享:内容(app_qq_content) */
    public String appShareContent;
    /** 应用QQ空间分享的站点文字(app_qq_comment) */
    public String appShareText;
    /** 应用微博文字(app_weibo) */
    public String appShareDetail;
    /** 应用微信分享:内容(app_wx_content) */
    public String appShareBrief;
    /** 应用微信分享:标题(app_wx_title) */
    public String appShareSlogan;
    /** 应用图标(ico_url) */
    public String appIconUrl;
    /** 分享应用激活次数(appClickTotal) */
    public int maxShareCount;
    /** 分享应用有效天数(logout_num); not stored */
    public int shareAppTime;

    /** Taobao opening switches from the check reply; not stored */
    public int isCallTaobaoClient;
    public boolean isOrgUrlCallTC;
    public boolean isChgHttpToTaobao;
}
