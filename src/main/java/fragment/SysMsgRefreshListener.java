/*
 * Pull-to-refresh handler for system messages. A refresh replaces the settings list with Ntalker's
 * current list and redraws the rows, then ends the refresh straight away.
 */
package fragment;

import android.view.View;

import cn.xiaoneng.uiapi.Ntalker;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;

class SysMsgRefreshListener implements PtrHandler {
    final SysMsgFragment fragment;

    SysMsgRefreshListener(SysMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // While the fragment is loading, or when Ntalker returns null, the old list is kept.
        if (!this.fragment.loading) {
            if (Ntalker.getInstance().getSettingInfoList() != null) {
                this.fragment.settingList = Ntalker.getInstance().getSettingInfoList();
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
        // Reached on every path, so the pull indicator is always closed.
        this.fragment.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
