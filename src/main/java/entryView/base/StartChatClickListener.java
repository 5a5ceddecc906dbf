/*
 * Starts a chat session through Ntalker using the activity's settingid, with empty ERP and item
 * parameters. It then hides the notice view and stores 0 as the show-help flag.
 */
package entryView.base;

import android.view.View;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import common.CommonUtils;

class StartChatClickListener implements View.OnClickListener {

    private final BaseActivity activity;

    StartChatClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new parameter body is built on every click, so no settings carry over between chats.
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.erpParam = "";
        chatParamsBody.clickurltoshow_type = 0;
        chatParamsBody.itemparams.clientgoodsinfo_type = 1;
        chatParamsBody.itemparams.clicktoshow_type = 0;
        chatParamsBody.itemparams.itemparam = "";
        Ntalker.getInstance().startChat(activity, activity.settingid, null, null, null, chatParamsBody);
        activity.mNoticeView.setVisibility(View.GONE);
        CommonUtils.setShowHelpFlag(activity, 0);
    }
}
