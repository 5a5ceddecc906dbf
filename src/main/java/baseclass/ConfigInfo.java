/*
 * Configuration bean with one private field per setting and a plain getter and setter for each.
 * Related settings are grouped into six nested static beans: praise, subway entry, local push,
 * share, nav switch and service. No setter validates or copies its argument. Object fields read as
 * null and ints as 0 until set, so callers must null-check each nested bean before reading through
 * it.
 */
package baseclass;

import java.util.List;

public class ConfigInfo {

    /**
     * Plain int with no link enforced here to navigat_status or app_logo; combining the three is
     * left to callers.
     */
    private int bc_mode; //大导航开关  1 老版  2 新版
    /**
     * Protected rather than private, so subclasses and classes in this package can read or write
     * it without going through the setter.
     */
    protected int navigat_status; //新版大导航 开关状态  0 关闭 1开启
    private String app_logo; //切换老版应用logo  navigat_status为0时生效
    /**
     * Holds whatever list reference setReport_tip receives, so later changes made to that list
     * show through getReport_tip.
     */
    private List<String> report_tip;//举报类型
    private PraiseInfo praise;//点赞
    private SubwayEntity subway; //地铁入口
    private String bc_pid; //地铁入口淘宝联盟PID
    private LocalPushEntity local_push;//本地push
    /**
     * Both open-client switches are ints defaulting to 0; nothing here decides which one wins when
     * both are set.
     */
    private int isCallTaobaoClient;  //是否使用拨打电话的方式来打开淘宝
    private int isCallTaobaoClient2;//是否使用H5中间页的方式来打开淘宝
    private int is_youmeng;  //是否使用友盟发送日志    0表示不用 1表示启用
    private ShareEntity share;//分享
    /**
     * Kept as a raw string; this class does no parsing of it.
     */
    private String cancel_taobao_advert;//链接转链配置
    private int is_exposure; //是否开启上报外链商品
    private String cue; //提示语
    /**
     * Unlike the int flags, this is a String, so a check for 1 or 0 has to compare text, and the
     * value may be null.
     */
    private String is_regiment; //1:展示 使用顺序，0 跳转需要登录淘宝
    private NavSwitchEntity nav_switch;//新人模块开关
    private RegiemntServiceEntity regiemnt_service;//客服

    /**
     * Getters return the stored value as it is; an int that was never set reads as 0.
     */
    public int getBc_mode() {
        return bc_mode;
    }

    /**
     * Setters assign directly with no range check, so any int is accepted, including negatives.
     */
    public void setBc_mode(int bc_mode) {
        this.bc_mode = bc_mode;
    }

    public int getNavigat_status() {
        return navigat_status;
    }

    public void setNavigat_status(int navigat_status) {
        this.navigat_status = navigat_status;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    /**
     * Returns the list reference itself, possibly null, and not a copy.
     */
    public List<String> getReport_tip() {
        return report_tip;
    }

    /**
     * Stores the caller's list without copying, so the caller and this object share one list.
     */
    public void setReport_tip(List<String> report_tip) {
        this.report_tip = report_tip;
    }

    /**
     * Nested-bean getters like this one return null until the matching setter has run.
     */
    public PraiseInfo getPraise() {
        return praise;
    }

    /**
     * Replacing a nested bean swaps the whole object; any caller still holding the old bean keeps
     * its old values.
     */
    public void setPraise(PraiseInfo praise) {
        this.praise = praise;
    }

    public SubwayEntity getSubway() {
        return subway;
    }

    public void setSubway(SubwayEntity subway) {
        this.subway = subway;
    }

    public String getBc_pid() {
        return bc_pid;
    }

    public void setBc_pid(String bc_pid) {
        this.bc_pid = bc_pid;
    }

    public LocalPushEntity getLocal_push() {
        return local_push;
    }

    public void setLocal_push(LocalPushEntity local_push) {
        this.local_push = local_push;
    }

    /**
     * Int switch read as is; a value other than 0 or 1 is passed through unchanged.
     */
    public int getIsCallTaobaoClient() {
        return isCallTaobaoClient;
    }

    public void setIsCallTaobaoClient(int isCallTaobaoClient) {
        this.isCallTaobaoClient = isCallTaobaoClient;
    }

    public int getIsCallTaobaoClient2() {
        return isCallTaobaoClient2;
    }

    public void setIsCallTaobaoClient2(int isCallTaobaoClient2) {
        this.isCallTaobaoClient2 = isCallTaobaoClient2;
    }

    public int getIs_youmeng() {
        return is_youmeng;
    }

    public void setIs_youmeng(int is_youmeng) {
        this.is_youmeng = is_youmeng;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    /**
     * Returns null until set; the string is not defaulted the way the int fields are.
     */
    public String getCancel_taobao_advert() {
        return cancel_taobao_advert;
    }

    public void setCancel_taobao_advert(String cancel_taobao_advert) {
        this.cancel_taobao_advert = cancel_taobao_advert;
    }

    public int getIs_exposure() {
        return is_exposure;
    }

    public void setIs_exposure(int is_exposure) {
        this.is_exposure = is_exposure;
    }

    public String getCue() {
        return cue;
    }

    public void setCue(String cue) {
        this.cue = cue;
    }

    /**
     * Returns the text value, or null if it was never set, so a comparison must handle null first.
     */
    public String getIs_regiment() {
        return is_regiment;
    }

    public void setIs_regiment(String is_regiment) {
        this.is_regiment = is_regiment;
    }

    public NavSwitchEntity getNav_switch() {
        return nav_switch;
    }

    public void setNav_switch(NavSwitchEntity nav_switch) {
        this.nav_switch = nav_switch;
    }

    public RegiemntServiceEntity getRegiemnt_service() {
        return regiemnt_service;
    }

    public void setRegiemnt_service(RegiemntServiceEntity regiemnt_service) {
        this.regiemnt_service = regiemnt_service;
    }

    /**
     * Praise bean whose num is stored as text, so any arithmetic on it needs parsing first.
     */
    public static class PraiseInfo {
        private String num;
        private String tip;
        private String url;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Subway entry bean. begin_price and end_price are strings, so a price range check needs them
     * parsed; num and size are ints defaulting to 0.
     */
    public static class SubwayEntity {

        private String begin_price;
        private String end_price;
        private int is_tmall; //默认为0，1：选择淘宝宝贝
        private int num;
        private int size;
        /**
         * Separate from the outer bc_pid; the two are independent fields with no sync between
         * them.
         */
        private String pid;

        public String getBegin_price() {
            return begin_price;
        }

        public void setBegin_price(String begin_price) {
            this.begin_price = begin_price;
        }

        public String getEnd_price() {
            return end_price;
        }

        public void setEnd_price(String end_price) {
            this.end_price = end_price;
        }

        public int getIs_tmall() {
            return is_tmall;
        }

        public void setIs_tmall(int is_tmall) {
            this.is_tmall = is_tmall;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }

    /**
     * Local push bean whose switches are ints defaulting to 0, unlike the boolean push flags in
     * CheckVer.
     */
    public static class LocalPushEntity {
        /**
         * start_time and end_time are ints with no unit or order check, so an end earlier than the
         * start is accepted.
         */
        private int start_time; //推送开始时间
        private int end_time;  //推送结束时间
        private int is_sound;  //开关声音
        private int days; //推送间隔天数
        private int is_clear;  //是否可清除推送
        private int is_vibrate;  //是否震动推送
        private String title; //标题
        private String content; //内容

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getIs_sound() {
            return is_sound;
        }

        public void setIs_sound(int is_sound) {
            this.is_sound = is_sound;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getIs_clear() {
            return is_clear;
        }

        public void setIs_clear(int is_clear) {
            this.is_clear = is_clear;
        }

        public int getIs_vibrate() {
            return is_vibrate;
        }

        public void setIs_vibrate(int is_vibrate) {
            this.is_vibrate = is_vibrate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Share bean: the count and the switch are ints, while the texts and URLs are strings; all
     * stay unset until the setters run.
     */
    public static class ShareEntity {
        private int logout_sum; //未登录分享次数
        private int is_share; //是否开启分享
        private String qq_title;
        private String qq_content;
        private String qq_comment;
        private String wx_title;
        private String wx_content;
        private String app_title;
        private String app_content;
        private String share_url;
        private String iconUrl;

        /**
         * Int count defaulting to 0; no upper bound or sign check is applied.
         */
        public int getLogout_sum() {
            return logout_sum;
        }

        public void setLogout_sum(int logout_sum) {
            this.logout_sum = logout_sum;
        }

        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public String getQq_title() {
            return qq_title;
        }

        public void setQq_title(String qq_title) {
            this.qq_title = qq_title;
        }

        public String getQq_content() {
            return qq_content;
        }

        public void setQq_content(String qq_content) {
            this.qq_content = qq_content;
        }

        public String getQq_comment() {
            return qq_comment;
        }

        public void setQq_comment(String qq_comment) {
            this.qq_comment = qq_comment;
        }

        public String getWx_title() {
            return wx_title;
        }

        public void setWx_title(String wx_title) {
            this.wx_title = wx_title;
        }

        public String getWx_content() {
            return wx_content;
        }

        public void setWx_content(String wx_content) {
            this.wx_content = wx_content;
        }

        public String getApp_title() {
            return app_title;
        }

        public void setApp_title(String app_title) {
            this.app_title = app_title;
        }

        public String getApp_content() {
            return app_content;
        }

        public void setApp_content(String app_content) {
            this.app_content = app_content;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }

    /**
     * Nav switch bean: channelID is an int code, menuID is a string, and childId and days are int
     * switches.
     */
    public static class NavSwitchEntity {
        private int channelID; //1 标签, 2 广告, 3 集市, 4 主页, 5 白菜日, 6 手机专享, 7 超品日
        private String menuID; //标签
        private int childId; //是否开启新人礼
        private int days;//记录新用户礼包是否第一次展现 ，默认是 0 展现  1不展现

        public int getChannelID() {
            return channelID;
        }

        public void setChannelID(int channelID) {
            this.channelID = channelID;
        }

        public String getMenuID() {
            return menuID;
        }

        public void setMenuID(String menuID) {
            this.menuID = menuID;
        }

        public int getChildId() {
            return childId;
        }

        public void setChildId(int childId) {
            this.childId = childId;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }

    /**
     * Service bean holding ids, a page title and URL as strings, plus an int mode code.
     */
    public static class RegiemntServiceEntity {
        private String kefuId;
        private String settingid;
        private String pageTitle;
        private String pageURLString;
        /**
         * Not validated here, so values outside 0 to 3 are stored and returned unchanged.
         */
        private int clientGoods_type;//0跳公主APP，1：全关,2:跳S模块，3:跳H5

        public String getKefuId() {
            return kefuId;
        }

        public void setKefuId(String kefuId) {
            this.kefuId = kefuId;
        }

        public String getSettingid() {
            return settingid;
        }

        public void setSettingid(String settingid) {
            this.settingid = settingid;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getPageURLString() {
            return pageURLString;
        }

        public void setPageURLString(String pageURLString) {
            this.pageURLString = pageURLString;
        }

        public int getClientGoods_type() {
            return clientGoods_type;
        }

        public void setClientGoods_type(int clientGoods_type) {
            this.clientGoods_type = clientGoods_type;
        }
    }

}
