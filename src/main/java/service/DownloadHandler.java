/*
 * Finishes each XgService.DownloadTask on the handler's thread, according to msg.what. Cases -1,
 * 0, 1, 2 and 3 all interrupt and drop the task's thread, decrement service.retryCount, stop the
 * service for the task's intent and call doNothing. They differ in whether the partial file is
 * deleted, how the notification ends and which command id, if any, is broadcast on the dl.service
 * action. Case 5 carries no task and instead reacts to the update check held in
 * XgService.updateInfo.
 */
package service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.xg.nine.R;

import common.CommonUtils;

import java.io.File;

import manage.ActivityStack;

class DownloadHandler extends Handler {
	final XgService service;

	DownloadHandler(XgService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		XgService.DownloadTask dt = null;
		switch (msg.what) {
		case -1:
			// stop the task, remove its partial file and report its command
			dt = (XgService.DownloadTask) msg.obj;
			if (dt.file.exists())
				dt.file.delete();
			dt.file = null;
			service.notificationManager.cancel(dt.progress);
			dt.thread.interrupt();
			dt.thread = null;
			// retryCount goes down once in each case that ends a task, so one message per finished
			// task keeps the count balanced.
			service.retryCount--;
			service.stopService(dt.intent);
			Intent intent = new Intent();
			intent.putExtra("APP_ID", dt.appId);
			// The task's own command is echoed back here, whereas completion and failure report
			// the fixed codes 3 and 4.
			intent.putExtra("KEY_COMMAND_ID", dt.command);
			intent.setAction("android.intent.action.xgnine.dl.service");
			service.sendBroadcast(intent);
			service.doNothing();
			break;

		case 0:
			// download finished: rename to .apk and open the installer
			dt = (XgService.DownloadTask) msg.obj;
			// For example, /dl/app.tmp becomes /dl/app.apk; String.replace swaps every occurrence
			// of .tmp in the path, not only the suffix.
			File f = new File(dt.file.getAbsolutePath().replace(".tmp", ".apk"));
			dt.file.renameTo(f);
			dt.file = f;
			Uri uri = Uri.fromFile(dt.file);
			Intent intent1 = new Intent(Intent.ACTION_VIEW);
			intent1.setDataAndType(uri,
					"application/vnd.android.package-archive");
			// The notification id dt.progress doubles as the request code, so each task gets its
			// own PendingIntent instead of sharing one.
			dt.pendingIntent = PendingIntent.getActivity(service,
					dt.progress, intent1, 0);

			// Above API 16 the notification comes from build(); older levels call
			// getNotification() with ic_launcher, though the icon field is overwritten below in
			// both branches.
			if (android.os.Build.VERSION.SDK_INT > 16) {
				dt.notification = new Notification.Builder(service)
						.setContentTitle(dt.message)
						.setContentText("下载完成,点击安装。")
						.setContentIntent(dt.pendingIntent)
						.setSmallIcon(R.drawable.notification_icon)
						.setWhen(System.currentTimeMillis()).build();

			} else {
				dt.notification = new Notification.Builder(service)
						.setContentTitle(dt.message)
						.setContentText("下载完成,点击安装。")
						.setContentIntent(dt.pendingIntent)
						.setSmallIcon(R.drawable.ic_launcher)
						.setWhen(System.currentTimeMillis()).getNotification();
			}
			// A builder-made notification may have no contentView, so the custom title view is
			// only written when one exists.
			if (dt.notification.contentView != null)
				dt.notification.contentView.setTextViewText(
						R.id.notificationTitle, dt.message + "下载完成,点击安装。");
			dt.notification.icon = R.drawable.notification_icon;
			// Plain assignment replaces whatever flags the builder set, then auto-cancel is added
			// so a tap both opens the installer and clears the notice.
			dt.notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
			dt.notification.flags |= Notification.FLAG_AUTO_CANCEL;

			// Reusing dt.progress as the id replaces the task's progress notification with the
			// finished one.
			service.notificationManager.notify(dt.progress, dt.notification);
			dt.thread.interrupt();
			dt.thread = null;
			service.retryCount--;
			service.stopService(dt.intent);

			Intent intent2 = new Intent();
			intent2.putExtra("APP_ID", dt.appId);
			intent2.putExtra("KEY_COMMAND_ID", (short) 3);
			intent2.setAction("android.intent.action.xgnine.dl.service");
			service.sendBroadcast(intent2);

			// Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK; the flag
			// is added after the PendingIntent was created from the same intent.
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent1);
			// For a self-update, ActivityStack is asked to finish activities above null once the
			// installer has been launched.
			if (service.hasUpdate) {
				ActivityStack.getInstance().finishActivitiesAbove(null);
			}
			service.doNothing();
			break;
		case 1:
			// download failed
			dt = (XgService.DownloadTask) msg.obj;
			if (dt.file.exists())
				dt.file.delete();
			dt.file = null;
			dt.pendingIntent = null;
			// The failure path reuses the task's existing notification and rewrites its title view
			// instead of building a new one.
			dt.notification.contentView.setTextViewText(
					R.id.notificationTitle, dt.message + "下载失败！");
			dt.notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
			dt.notification.flags |= Notification.FLAG_AUTO_CANCEL;
			service.notificationManager
					.notify(dt.progress, dt.notification);
			service.stopService(dt.intent);
			dt.thread.interrupt();
			dt.thread = null;
			service.retryCount--;
			Intent intent3 = new Intent();
			intent3.putExtra("APP_ID", dt.appId);
			intent3.putExtra("KEY_COMMAND_ID", (short) 4);
			intent3.setAction("android.intent.action.xgnine.dl.service");
			service.sendBroadcast(intent3);

			// The toast runs on this handler's thread with the base context.
			Toast.makeText(service.getBaseContext(), "下载失败！请检查网络！",
					Toast.LENGTH_SHORT).show();
			service.doNothing();
			break;
		case 5:
			// result of the update check
			if (XgService.updateInfo.updateType == 1
					|| service.hasUpdate) {
				service.showUpdateNotification();
			} else {
				if (service.userCheckNewVer) {
					service.userCheckNewVer = false;
					CommonUtils.showToast(service,
							service.getString(R.string.str_in_lastest_version));
				}
			}
			break;
		case 3:
			// stop the task and remove its partial file without reporting
			dt = (XgService.DownloadTask) msg.obj;
			if (dt.file.exists())
				dt.file.delete();
			dt.file = null;
			service.notificationManager.cancel(dt.progress);
			dt.thread.interrupt();
			dt.thread = null;
			service.stopService(dt.intent);
			service.retryCount--;
			service.doNothing();
			break;
		case 2:
			// stop the task, keeping its partial file
			dt = (XgService.DownloadTask) msg.obj;
			dt.file = null;
			service.notificationManager.cancel(dt.progress);
			dt.thread.interrupt();
			dt.thread = null;
			service.retryCount--;
			service.stopService(dt.intent);
			Intent intent5 = new Intent();
			intent5.putExtra("APP_ID", dt.appId);
			intent5.putExtra("KEY_COMMAND_ID", dt.command);
			intent5.setAction("android.intent.action.xgnine.dl.service");
			service.sendBroadcast(intent5);
			service.doNothing();
			break;
		// Unknown message codes are ignored.
		default:
			break;
		}
	}
}
