/*
 * Background job that AppCore starts once. It measures the image and temp directories, publishes
 * the total as formatted text through XgService and announces it with a broadcast. On first run it
 * also creates the launcher shortcut if none exists. It does nothing until AppCore has loaded its
 * config and context.
 */
package manage;

import android.content.Context;
import android.content.Intent;

import app.config.AppSettings;

import common.CommonUtils;
import common.FileUtils;

import service.XgService;

class CacheCleanThread extends Thread {

    final AppCore owner;

    CacheCleanThread(AppCore core) {
        owner = core;
    }

    @Override
    public void run() {
        if (AppCore.config == null || AppCore.appContext == null)
            return;
        AppSettings config = AppCore.config;
        Context context = AppCore.appContext;
        long size = 0;
        size += FileUtils.getFolderSize(CommonUtils.imageDir);
        size += FileUtils.getFolderSize(CommonUtils.tempDir);
        XgService.setCacheSize(FileUtils.formatFileSize(size));
        if (context != null) {
            Intent it = new Intent();
            it.setAction("com.xg.nine.xgservice.check_cache_size");
            // Listeners for this action can read the size that XgService was just given.
            context.sendBroadcast(it);
            if (config != null && config.isFirstRun && !CommonUtils.hasLauncherShortcut(context))
                CommonUtils.refreshShortcut(context);
        }
    }

}
