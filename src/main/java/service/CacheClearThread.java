/*
 * Empties the shared image and temp directories and the service's cache directory off the main
 * thread, then broadcasts a finish action and clears the service's isClearingCache flag.
 */
package service;

import android.content.Intent;

import common.CommonUtils;
import common.FileUtils;

class CacheClearThread extends Thread {
	final XgService service;

	CacheClearThread(XgService service) {
		this.service = service;
	}

	@Override
	public void run() {
		FileUtils.deleteRecursive(CommonUtils.imageDir, false);
		FileUtils.deleteRecursive(CommonUtils.tempDir, false);
		FileUtils.deleteRecursive(service.getBaseContext().getCacheDir(), true);
		Intent intent = new Intent();
		intent.setAction("com.xg.nine.xgservice.clear.cache.finish");
		service.sendBroadcast(intent);
		service.isClearingCache = false;
	}
}
