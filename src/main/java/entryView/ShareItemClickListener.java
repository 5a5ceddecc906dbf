/*
 * Routes a tap on the share grid by position, in the same order as ShareMenuItems.shareItems: 0
 * and 1 share through the com.tencent.mm circle and friend targets, 2 to Qzone and 3 to QQ. Each
 * branch checks the app where needed, starts the share, may show dialog 51 or 52, and passes a
 * code to parseTuanPopInfo.
 */
package entryView;

import android.view.View;
import android.widget.AdapterView;

import com.xg.nine.R;

import common.CommonUtils;

import share.QqShareHelper;

class ShareItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    ShareActivity activity;
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l){
        // The flag is set before any check, so a tap that stops at a missing-app toast still sets
        // it.
        activity.shareSucceeded = true;
        ShareActivity shareactivity = activity;
        switch (position)
            {
                default:
                    break;
                case 0:
                    // A version code below 0 takes the branch that asks the user to install the
                    // app first, and nothing is shared.
                    if(CommonUtils.getPackageVersionCode(shareactivity, "com.tencent.mm") < 0)
                    {
                        CommonUtils.showToast(shareactivity, activity.getString(R.string.str_share_install_wx_first));
                        break;
                    }
                    
                    activity.showDialogSafely(52);
                    activity.shareToWxCircle(shareactivity);
                    activity.parseTuanPopInfo("3");
                    
                    break;

                case 1:
                    if(CommonUtils.getPackageVersionCode(shareactivity, "com.tencent.mm") < 0)
                    {
                        CommonUtils.showToast(shareactivity, activity.getString(R.string.str_share_install_wx_first));
                        break;
                    }
                    
                    activity.showDialogSafely(52);
                    activity.shareToWxFriend(shareactivity);
                    activity.parseTuanPopInfo("2");
                    // Unlike the circle share, the friend share finishes the activity right away.
                    activity.finish();
                    
                    break;

                case 2:
                    // Qzone is shared without an install check; dialog 51 shows only when
                    // QqShareHelper reports QQ available.
                    activity.shareToQzone(shareactivity);
                    if(QqShareHelper.isQqAvailable(shareactivity))
                        activity.showDialogSafely(51);
                    activity.parseTuanPopInfo("0");
                    break;

                case 3:
                    if(!CommonUtils.isAppInstalled(activity, activity.qqPackageName))
                    {
                        CommonUtils.showToast(shareactivity, activity.getString(R.string.str_share_install_qq_first));
                        break;
                    }
                    
                    activity.shareToQQ(shareactivity);
                    // If QQ is not available, the activity finishes instead of showing dialog 51.
                    if(QqShareHelper.isQqAvailable(shareactivity))
                        activity.showDialogSafely(51);
                    else
                        activity.finish();
                    activity.parseTuanPopInfo("0");
                    break;
            }
    }

    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }
}
