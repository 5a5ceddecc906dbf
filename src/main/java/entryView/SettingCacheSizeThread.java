/*
 * Measures the cache folder size on a background thread and hands it to msgHandler as what 5, with
 * the long size cast to int in arg1.
 */
package entryView;

import android.os.Message;

import common.FileUtils;

class SettingCacheSizeThread extends Thread {
    SettingActivity activity;
    public void run() {
        super.run();
        long l = FileUtils.getFolderSizeRecursive(activity.getCacheDir());
        Message message = new Message();
        message.what = 5;
        message.arg1 = (int) l;
        activity.msgHandler.sendMessage(message);
    }

    SettingCacheSizeThread(SettingActivity activity) {
        this.activity = activity;
    }
}
