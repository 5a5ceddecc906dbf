/*
 * Share menu helper that holds the activity and handler it was built with until release() drops
 * them. Its static checks tell whether the QQ app is installed in a usable version, and
 * isQqAvailable simply delegates to the version check.
 */
package share;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.tencent.connect.share.QQShare;

import entryView.ShareMenuItems;

public class QqShareHelper
    implements ShareMenuItems
{

    private static AuthStore.AuthInfo instance = null;
    private Activity activity;
    private Handler handler;
    private QQShare qqShare;
    private int shareType;

    public QqShareHelper(Activity activity1, Handler handler1)
    {
        handler = null;
        activity = null;
        shareType = 0;
        qqShare = null;
        activity = activity1;
        handler = handler1;
    }

    public static boolean isQqAvailable(Activity activity1)
    {
        return isQqVersionSupported(activity1);
    }

    // Requires QQ version 4.1 or newer
    public static boolean isQqVersionSupported(Activity activity1)
    {
        PackageManager packagemanager = activity1.getPackageManager();
        PackageInfo packageinfo = null;
        try
        {
            // If QQ is not installed, NameNotFoundException is swallowed and packageinfo stays
            // null, giving false.
            packageinfo = packagemanager.getPackageInfo("com.tencent.mobileqq", 0);
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception) { }
        if(packageinfo != null)
        {
            String versionName = packageinfo.versionName;
            try
            {
                // Only the first two dot-separated parts are read: "4.0.2" gives 4 and 0, so
                // false, and "5.0" gives true. A name with one part, non-digit parts or a null
                // value throws inside the try and yields false.
                String as[] = versionName.split("\\.");
                int i = Integer.parseInt(as[0]);
                int j = Integer.parseInt(as[1]);
                if(i > 4 || i == 4 && j >= 1)
                    return true;
            }
            catch(Exception exception) { }
        }
        return false;
    }

    public void release()
    {
        handler = null;
        activity = null;
        qqShare = null;
    }

}
