package fragment;

import android.content.Intent;
import android.view.View;

import cn.xiaoneng.uiapi.Ntalker;

import common.CommonUtils;

import entryView.CommonActivity;
import entryView.MessageFragmentActivity;

import java.util.Iterator;
import java.util.Map;

/**
 * Opens a chat for one message row, marks it read and updates the unread indicators.
 */
class SysMsgItemClickListener implements View.OnClickListener {
    final SysMsgFragment.MessageAdapter messageAdapter;
    final Map map;
    final int position;

    SysMsgItemClickListener(SysMsgFragment.MessageAdapter messageAdapter, Map map, int i) {
        this.messageAdapter = messageAdapter;
        this.map = map;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        boolean hasUnread = true;
        // The value returned by startChat is only logged.
        CommonUtils.log('e', "settingid =" + Ntalker.getInstance().startChat(v.getContext(), (String) this.map.get("settingid"), "", null, null, null));
        // The row is marked read before the unread scan of all rows below.
        this.map.put("isunread", Boolean.valueOf(false));
        Iterator entries = this.messageAdapter.owner.settingList.iterator();
        // Stays true only while no row has been seen
        boolean noEntries = true;
        while (true) {
            if (!entries.hasNext()) {
                hasUnread = noEntries;
                break;
            }
            Map row = (Map) entries.next();
            if (Boolean.TRUE.equals(row.get("isunread"))) {
                break;
            }
            noEntries = false;
        }
        // hasUnread stays true only when a row whose "isunread" holds true is found; otherwise it
        // takes the value of noEntries.
        if (!hasUnread) {
            // Clears the help flag and broadcasts closeNoticeAction to close the notice.
            CommonUtils.setShowHelpFlag(this.messageAdapter.context, 0);
            Intent msgIntent = new Intent(CommonActivity.closeNoticeAction);
            this.messageAdapter.context.sendBroadcast(msgIntent);
        }
        ((MessageFragmentActivity) this.messageAdapter.context).setSystemRedPointVisible(hasUnread);
        // Only the clicked row is redrawn.
        this.messageAdapter.notifyItemChanged(this.position);
    }
}
