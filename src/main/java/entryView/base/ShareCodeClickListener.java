/*
 * Click handler for the share-code goods dialog. It always closes the group dialog first, and only
 * the right button then opens the shared item. The info's source picks the entity type and stat
 * key before AdNavigator opens the item and the stat is uploaded.
 */
package entryView.base;

import android.view.View;

import baseclass.ShareCodeGoodsInfo;
import baseclass.StatInfo;

import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.StatisticsUtil;

class ShareCodeClickListener implements View.OnClickListener {
    private final ShareCodeGoodsInfo.ResultEntity entity;
    private final ShareCodeGoodsInfo info;
    private final BaseActivity activity;

    ShareCodeClickListener(BaseActivity activity, ShareCodeGoodsInfo.ResultEntity entity, ShareCodeGoodsInfo info) {
        this.activity = activity;
        this.entity = entity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        activity.closeGroupDialog();
        switch (viewId) {
            case R.id.textview_btn_right:
                // With no entity, a toast is shown and no stat is built or uploaded.
                if (entity == null) {
                    CommonUtils.showToast(activity, activity.getString(R.string.data_is_null));
                    break;
                }
                // The stat starts with key goods_click, the entity's type as it was before the
                // source switch, and its pid.
                StatInfo statInfo = StatisticsUtil.buildStatInfo("goods_click",
                        5, 0, 0, 0,
                        entity.getType(), 0, 0,
                        entity.getPid(), 0);
                // Source 1 sets type 1 but keeps goods_click and the earlier type in the stat.
                // Sources 2 and 3 set types 3 and 4 and copy them into the stat.
                if (info.getSource() == 1 && entity != null) {
                    entity.setType(1);
                    AdNavigator.openShareCodeGoods(activity, entity, statInfo);
                } else if (info.getSource() == 2) {
                    entity.setType(3);
                    statInfo.setType(entity.getType());
                    statInfo.setKey("shop_click");
                    AdNavigator.openShareCodeGoods(activity, entity, statInfo);
                } else if (info.getSource() == 3) {
                    entity.setType(4);
                    statInfo.setType(entity.getType());
                    statInfo.setKey("special_click");
                    AdNavigator.openShareCodeGoods(activity, entity, statInfo);
                } else {
                    CommonUtils.showToast(activity, activity.getString(R.string.data_is_null));
                }
                // The stat is uploaded even for an unknown source, where only the toast was shown.
                StatisticsUtil.uploadStat(statInfo);
                break;
        }
    }
}
