/* Stand-in for the Ntalker (xiaoneng) customer-chat SDK (not served by any Maven registry): only the members this app calls. */
package cn.xiaoneng.coreapi;

/** Parameters of a chat started with Ntalker.startChat. */
public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
    public String erpParam;
    public int clickurltoshow_type;
    public ItemParamsBody itemparams = new ItemParamsBody();
}
