/*
 * Runs one update check. The fluent setters fill the fields, then start() posts the installed
 * version code and package name to url through VolleyApi, and showResult parses the JSON reply
 * into UpdateInfo. An update that has a download url is offered either as an AlertDialog or, when
 * notify is set, as a notification. Both open the url through the ACTION_VIEW intent from
 * downloadIntent. requestCode is shared by the dialog's startActivityForResult, the notification's
 * PendingIntent and the notification id.
 */
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.callback.JsonResultListener;

import baseclass.UpdateInfo;

import com.xg.nine.R;

import common.CommonUtils;

import network.VolleyApi;

/**
 * 版本更新检查:posts the app's version to the check url and reads the reply as UpdateInfo.
 * A newer version is offered in a dialog (or, with setNotify(true), a notification) whose
 * download opens the apk url; otherwise a user's own check (setAutoCheck(false)) gets the
 * "latest version" toast.
 */
public class UpdateDialogBuilder {
	/**
	 * Held while the request is pending, so showResult checks isFinishing before building any UI
	 * with it.
	 */
	private final Activity activity;
	private String url;
	private int requestCode;
	/**
	 * Read when the reply arrives, not when the request is sent.
	 */
	private boolean notify = false;
	/**
	 * When true, a reply without a usable update shows nothing; when false, the user gets the
	 * latest-version toast.
	 */
	private boolean autoCheck = true;

	private UpdateDialogBuilder(Activity activity) {
		this.activity = activity;
	}

	public static UpdateDialogBuilder with(Activity activity) {
		return new UpdateDialogBuilder(activity);
	}

	public UpdateDialogBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * Code the download is started with (startActivityForResult), and the notification id.
	 */
	public UpdateDialogBuilder setRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public UpdateDialogBuilder setNotify(boolean notify) {
		this.notify = notify;
		return this;
	}

	public UpdateDialogBuilder setAutoCheck(boolean autoCheck) {
		this.autoCheck = autoCheck;
		return this;
	}

	/**
	 * Each call sends a new request, so two calls can show two offers.
	 */
	public void start() {
		check();
	}

	// POST url (form): version (version code), pkg. result = UpdateInfo
	public void check() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", String.valueOf(CommonUtils.getVersionCode(activity)));
		params.put("pkg", activity.getPackageName());
		// The parsed JSON arrives in onJsonResult, which hands it straight to showResult.
		VolleyApi.postForm(url, params, new JsonResultListener() {
			@Override
			public void onResult(String result, int statusCode) {
			}

			@Override
			public void onJsonResult(JSONObject jResult) {
				showResult(jResult);
			}
		});
	}

	private void showResult(JSONObject reply) {
		// The reply can arrive after the activity has started closing; no dialog or toast is built
		// then.
		if (activity.isFinishing()) {
			return;
		}
		UpdateInfo info;
		try {
			// A parse failure drops the reply silently, so even a user-started check then shows no
			// toast.
			info = UpdateInfo.parse(reply.toString());
		} catch (Exception e) {
			return;
		}
		// An update flag without a url counts as no update: hasUpdate true with an empty url falls
		// to the else branch, and a user check gets the latest-version toast.
		if (info.hasUpdate && !CommonUtils.isEmpty(info.getUrl())) {
			if (notify) {
				showNotification(info);
			} else {
				showDialog(info);
			}
		} else if (!autoCheck) {
			CommonUtils.showToast(activity, activity.getString(R.string.str_in_lastest_version));
		}
	}

	private Intent downloadIntent(UpdateInfo info) {
		// ACTION_VIEW hands the url to whichever app handles it, so the download happens outside
		// this app.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
	}

	/**
	 * A forced update can't be dismissed: no cancel button and not cancelable.
	 */
	private void showDialog(final UpdateInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(CommonUtils.isEmpty(info.getTitle()) ? activity.getString(R.string.str_update_found) : info.getTitle())
				.setMessage(info.getContent())
				.setCancelable(!info.isForce)
				.setPositiveButton(R.string.str_update_download, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The outcome reaches the activity's onActivityResult under requestCode.
						activity.startActivityForResult(downloadIntent(info), requestCode);
					}
				});
		if (!info.isForce) {
			builder.setNegativeButton(R.string.str_cancel, null);
		}
		builder.show();
	}

	private void showNotification(UpdateInfo info) {
		// The PendingIntent is matched by requestCode and the intent; with flags 0, an existing
		// match is reused as it is.
		PendingIntent pi = PendingIntent.getActivity(activity, requestCode, downloadIntent(info), 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
				.setSmallIcon(R.drawable.notification_icon)
				.setContentTitle(activity.getString(R.string.str_update_found))
				.setContentText(info.getContent())
				.setContentIntent(pi)
				.setAutoCancel(true);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Using requestCode as the id makes a later notification with the same code replace this
		// one instead of adding a second.
		nm.notify(requestCode, builder.build());
	}
}
