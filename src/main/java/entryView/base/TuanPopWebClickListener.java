/*
 * Click handler for the Tuan popup. Any click closes the group dialog, and the right button then
 * opens GroupWebView with the popup's tuanUrl passed under KEY_WEBURL.
 */
package entryView.base;

import android.content.Intent;
import android.view.View;

import baseclass.TuanPopInfo;

import com.xg.nine.R;

import webview.GroupWebView;

class TuanPopWebClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final TuanPopInfo info;

    TuanPopWebClickListener(BaseActivity activity, TuanPopInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The dialog closes before the id is checked, so clicks on other views still dismiss it.
        activity.closeGroupDialog();
        switch (viewId) {
            case R.id.textview_btn_right:
                Intent intent = new Intent(activity, GroupWebView.class);
                intent.putExtra("KEY_WEBURL", info.tuanUrl);
                activity.startActivity(intent);
                break;
        }
    }
}
