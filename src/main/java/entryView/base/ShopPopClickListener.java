/*
 * Click handler for the shop-code prompt. The left and right buttons both close the group dialog.
 * The right button then reads a shop code from the clipboard and, when the code is not empty,
 * requests its info through Req_ShopPopInfo.
 */
package entryView.base;

import android.view.View;

import com.xg.nine.R;

import common.CommonUtils;

class ShopPopClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    ShopPopClickListener(BaseActivity activity) {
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
                String shopCode = CommonUtils.readClipboardShopCode(activity);
                if (!CommonUtils.isEmpty(shopCode))
                    activity.Req_ShopPopInfo(shopCode);
                break;
        }
    }
}
