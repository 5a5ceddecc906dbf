/*
 * Click handler for the code prompt. The left and right buttons both close the group dialog. The
 * right button then reads a code from the clipboard with readClipboardCode and, when it is not
 * empty, requests its info through Req_TuanPopInfo.
 */
package entryView.base;

import android.view.View;

import com.xg.nine.R;

import common.CommonUtils;

class TuanPopRequestClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    TuanPopRequestClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks from any other view id neither close the dialog nor start a request.
        switch (viewId) {
            case R.id.textview_btn_left:
                activity.closeGroupDialog();
                break;
            case R.id.textview_btn_right:
                activity.closeGroupDialog();
                String tuanCode = CommonUtils.readClipboardCode(activity);
                if (!CommonUtils.isEmpty(tuanCode))
                    activity.Req_TuanPopInfo(tuanCode);
                break;
        }
    }
}
