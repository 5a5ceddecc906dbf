/* Stand-in for the Ntalker (xiaoneng) customer-chat SDK (not served by any Maven registry): only the members this app calls. */
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat SDK's entry point. The stand-in reaches no chat server and opens no chat window:
 * init, login and logout only keep their state, and startChat keeps the conversation in the
 * in-memory list getSettingInfoList returns (keys settingid, isSelfMsg, isunread, textmsg,
 * msgtime, as the message list reads them). Calls return 0 on success, a code below otherwise.
 */
public class Ntalker {
    public static final int ERR_NOT_INIT = 1;
    public static final int ERR_PARAM = 2;

    private static final Ntalker INSTANCE = new Ntalker();

    private String siteId;
    private String userId;
    private String userName;
    private XNSDKListener listener;
    private final List<Map<String, Object>> settingInfoList = new ArrayList<Map<String, Object>>();

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /** A new init starts clean, as a new process does. */
    public synchronized int initSDK(Context context, String siteId, String sdkKey) {
        if (context == null || siteId == null || siteId.length() == 0) {
            return ERR_PARAM;
        }
        this.siteId = siteId;
        userId = null;
        userName = null;
        settingInfoList.clear();
        return 0;
    }

    public synchronized int login(String userId, String userName, int userLevel) {
        if (siteId == null) {
            return ERR_NOT_INIT;
        }
        if (userId == null || userId.length() == 0) {
            return ERR_PARAM;
        }
        this.userId = userId;
        this.userName = userName;
        return 0;
    }

    public synchronized int logout() {
        if (siteId == null) {
            return ERR_NOT_INIT;
        }
        userId = null;
        userName = null;
        settingInfoList.clear();
        return 0;
    }

    public synchronized void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }

    public synchronized List<Map<String, Object>> getSettingInfoList() {
        return settingInfoList;
    }

    public synchronized int startChat(Context context, String settingid, String groupName,
                                      String kefuName, String kefuId, ChatParamsBody params) {
        if (siteId == null) {
            return ERR_NOT_INIT;
        }
        if (context == null || settingid == null || settingid.length() == 0) {
            return ERR_PARAM;
        }
        Map<String, Object> conversation = null;
        for (Map<String, Object> entry : settingInfoList) {
            if (settingid.equals(entry.get("settingid"))) {
                conversation = entry;
                break;
            }
        }
        if (conversation == null) {
            conversation = new HashMap<String, Object>();
            conversation.put("settingid", settingid);
            conversation.put("isSelfMsg", Boolean.TRUE);
            conversation.put("textmsg", "");
            settingInfoList.add(0, conversation);
        }
        // Opening a chat reads it.
        conversation.put("isunread", Boolean.FALSE);
        conversation.put("msgtime", Long.valueOf(System.currentTimeMillis()));
        return 0;
    }
}
