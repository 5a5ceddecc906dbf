/* Stand-in for the Ntalker (xiaoneng) customer-chat SDK (not served by any Maven registry): only the members this app calls. */
package cn.xiaoneng.uiapi;

/** Chat events the SDK reports to the app. */
public interface XNSDKListener {
    void onChatMsg(boolean isSelfMsg, String settingid, String name, String content, long msgtime,
                   boolean isunread);

    void onUnReadMsg(String settingid, String name, String content, int unreadcount);

    void onClickMatchedStr(String str, String type);

    void onClickUrlorEmailorNumber(int type, String content);

    void onClickShowGoods(int type, int count, String goodsId, String name, String price,
                          String image, String url, String showUrl);

    void onError(int errorCode);
}
