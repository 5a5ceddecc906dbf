/*
 * Handles a click by opening an Ntalker chat for the activity's unreadAccount with a fixed
 * ChatParamsBody, then hides the activity's notice view and sets the show-help flag to 0.
 */
package entryView;

import android.view.View;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import common.CommonUtils;

class ChatClickListener implements View.OnClickListener
{
    CommonActivity activity;

    ChatClickListener(CommonActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Only fixed values are set here, so every click starts the chat with the same parameters
        // and empty item strings.
        ChatParamsBody chatparamsbody = new ChatParamsBody();
        chatparamsbody.erpParam = "";
        chatparamsbody.clickurltoshow_type = 0;
        chatparamsbody.itemparams.clientgoodsinfo_type = 1;
        chatparamsbody.itemparams.clicktoshow_type = 0;
        chatparamsbody.itemparams.itemparam = "";
        Ntalker.getInstance().startChat(activity, activity.unreadAccount, null, null, null, chatparamsbody);
        activity.noticeView.setVisibility(View.GONE);
        CommonUtils.setShowHelpFlag(activity, 0);
    }
}
