/*
 * Runs as a sticky background service that acts on flags carried by its start intents. It posts a
 * local push notification, starts cache-size and cleanup threads, sends version-check,
 * base-config, feedback-label and hot-search requests, and records when its own auto-push
 * notification is deleted. Replies come back through the DataCallback methods, chiefly
 * requestCheckVer, which copies the server config into the share, app and push settings stores and
 * reschedules the auto push. A receiver registered in onCreate uses the minute tick to fire the
 * auto push once PushStore's autoPushTime has passed, and routes download commands to one of three
 * DownloadTask slots. The static updateInfo, hotSearchList and cacheSize values serve other
 * components through the static getters.
 */
package service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import baseclass.AdAlertInfo;
import baseclass.AppInfo;
import baseclass.BrandInfo;
import baseclass.CheckVer;
import baseclass.ConfigInfo;
import baseclass.ExpInfo;
import baseclass.FeedbackLableInfo;
import baseclass.GoodsInfo;
import baseclass.HotSearchBean;
import baseclass.MenuCfgInfo;
import baseclass.MessageCenterInfo;
import baseclass.MsqDetail;
import baseclass.PushDetail;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xg.nine.R;

import entryView.MainActivity;
import entryView.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import manage.AppCore;
import manage.NineApplication;

import network.ApiConfig;
import network.ApiRequests;
import network.DataCallback;
import network.NetRequest;

import org.json.JSONObject;

import bean.BaseBean;
import bean.GenericBean;

import app.config.AppConfig;
import app.config.AppSettings;
import app.config.AppSettingsStore;
import app.config.PushSettings;
import app.config.PushStore;

import common.CommonUtils;
import common.MiscUtils;

import api.ApiClient;

import share.ShareConfig;
import share.ShareSettingsStore;
import share.StatisticsWrapper;

public class XgService extends Service implements DataCallback {
	/**
	 * Shared across instances and set by requestCheckVer or handleUpdateIntent.
	 * showUpdateNotification, saveConfig and showGroupPoint read it and assume it is non-null.
	 */
	static CheckVer updateInfo;
	static List<HotSearchBean> hotSearchList;
	NotificationManager notificationManager = null;
	/**
	 * Holds three slots filled in onCreate. The download receiver addresses only a slot whose
	 * thread is non-null.
	 */
	private DownloadTask[] downloadTasks = null;
	private ArrayList<Object> pendingObjects = null;
	/**
	 * True when the last version reply had updateType 2 or an update intent was handled. While it
	 * is true, a start intent with none of the earlier flags is treated as an update intent.
	 */
	boolean hasUpdate = false;
	private Handler handler = null;
	private ServiceReceiver receiver;
	private static String cacheSize = null;
	/**
	 * Overwritten by every non-null start intent, and falls back to false when the extra is
	 * absent.
	 */
	boolean userCheckNewVer = true;
	private final static String registerActionUrl = "https://config.example/9k9by-v2/index.php?/config/base";
	private final static String feedbackActionUrl = "https://config.example/9k9by/index.php?/update/feedback";
	/**
	 * Guards calculateCacheSize so that no second CacheClearThread starts while this flag is true.
	 */
	boolean isClearingCache = false;
	int retryCount;

	/**
	 * The handler is built in the constructor, so it exists before any reply arrives. onDestroy
	 * sets it to null, which is why every use checks it for null first.
	 */
	public XgService(){
		if (handler == null) {
			handler = new DownloadHandler(this);
		}
	}

	final void doNothingPrivate(){
	}

	public static void setCacheSize(String strCacheSize) {
		cacheSize = strCacheSize;
	}

	public static String getCacheSize() {
		return cacheSize;
	}

	public static CheckVer getUpdateInfo() {
		return updateInfo;
	}

	public static List<HotSearchBean> getHotSearchList() {
		return hotSearchList;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The restart broadcast is sent before the receiver and handler are torn down.
		Intent intent = new Intent();
		intent.setAction("com.xg.nine.restartservice");
		sendBroadcast(intent);

		if (receiver != null) {
			// Pairs with the registerReceiver call in onCreate. Unregistering a receiver that was
			// never registered throws IllegalArgumentException.
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (handler != null) {
			// Passing null drops every pending message and callback, so no queued message 4 or 5
			// runs after destruction.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		// Clears the shared value, so getCacheSize returns null until the size is computed again.
		cacheSize = null;
	}

	@Override
	public void onCreate() {
		// 再次将原来的service启动
		Intent intent = new Intent();
		// Starting itself makes this a started service, so the START_STICKY value returned by
		// onStartCommand applies to it.
		intent.setClass(this, XgService.class);
		startService(intent);
		//检查服务是否开启，没开启需要开启
		ServiceUtils.restartXMPushService(this);
		retryCount = 0;
		
		// AppCore is initialised here, before onStartCommand sends requests through
		// AppCore.sendRequest.
		AppCore.init(getApplicationContext());
		
		if (downloadTasks == null) {
			DownloadTask task1 = new DownloadTask();
			DownloadTask task2 = new DownloadTask();
			DownloadTask task3 = new DownloadTask();
			downloadTasks = new DownloadTask[] { task1, task2, task3 };
		}
		if (receiver == null) {
			this.receiver = new ServiceReceiver();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.xgnine.dl.activity");
		// TIME_TICK arrives once a minute and only reaches receivers registered at runtime. The
		// auto-push check is therefore driven from this receiver.
		filter.addAction("android.intent.action.TIME_TICK");

		registerReceiver(this.receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Under START_STICKY the system may restart the service with a null intent, and all work
		// is skipped in that case.
		if (intent != null) {
			CommonUtils.log('i', "XG--->XgService,onStartCommand");
			boolean isCheckUser = intent.getBooleanExtra("KEY_CHECK_USER", false);
			boolean isClearCacheSize = intent.getBooleanExtra("KEY_CLEAR_CACHE_SIZE", false);
			userCheckNewVer = intent.getBooleanExtra("KEY_USER_CHECK_NEWVER", false);
			String notificationAction = intent.getStringExtra("KEY_NOTIFICATION");
			boolean isActFinish = intent.getBooleanExtra("KEY_ACT_FINISH", false);
			boolean isCheckFeedbackLabels = intent.getBooleanExtra("KEY_CHECK_FEEDBACK_LABLE", false);
			int intentCode = intent.getIntExtra("intent_code", 0);

			boolean isMainMenuCfg = intent.getBooleanExtra("KEY_REQ_MENU_CFG", false);
			if (intentCode == 101) {// 推送消息通知
				// Nothing is shown when AppConfig holds no local push entity. The title and
				// content are URL-decoded before display.
				ConfigInfo.LocalPushEntity localPush = AppConfig.getLocalPushEntity(getBaseContext());
				if (localPush != null) {
					CommonUtils.log('e', "dev - Xgservice");
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.notification_icon)
							.setContentTitle(MiscUtils.decodeUrl(localPush.getTitle())).setContentText(MiscUtils.decodeUrl(localPush.getContent()));
					// Creates an explicit intent for an Activity in your app
					Intent resultIntent = new Intent(this, MainActivity.class);
					// The stack builder object will contain an artificial back
					// stack for the
					// started Activity.
					// This ensures that navigating backward from the Activity
					// leads out of
					// your app to the Home screen.
					TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
					// Adds the back stack for the Intent (but not the Intent
					// itself)
					stackBuilder.addParentStack(MainActivity.class);
					// Adds the Intent that starts the Activity to the top of
					// the stack
					stackBuilder.addNextIntent(resultIntent);
					// Request code 0 with FLAG_UPDATE_CURRENT makes each new local push update the
					// same pending intent instead of creating another.
					PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder.setContentIntent(resultPendingIntent);
					mBuilder.setAutoCancel(true);
					// mId allows you to update the notification later on.
					NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					// The fixed id 99 makes a newer local push replace the one still on screen.
					mNotificationManager.notify(99, mBuilder.build());
				}
			}
			// Only the first true branch of this chain runs, so a cache-size or notification
			// request in the same intent suppresses the branches after it. The update branch runs
			// only when hasUpdate was already true.
			if (isCheckUser) {
				doNothing();
			} else if (isClearCacheSize) {
				calculateCacheSize();
			} else if (notificationAction != null) {
				// This value comes from the delete intent that showAutoPushNotification attaches,
				// so a dismissed auto push is recorded here.
				if (notificationAction.equals("auto_push_del")) {
					// record push deleted
					StatisticsWrapper.recordEventIfEnabled(getBaseContext(), "ed_auto_push_clear");
				}
			} else if (hasUpdate) {
				// check if update
				handleUpdateIntent(intent);
			}
			// The version check: its reply comes back in requestCheckVer.
			if (intent.getBooleanExtra("KEY_CHECK_NEWVER", false)) {
				// Uses request code 1 and the signed body for apiPaths[1], with this service as
				// the callback.
				AppCore.sendRequest(new NetRequest(1, ApiRequests.createSignedRequest(ApiConfig.apiPaths[1]), this));
			}
			if (isActFinish) {
				startCleanupTask();
			}
			if (isCheckFeedbackLabels) {
				loadFeedbackLabels();
			}

			if (isMainMenuCfg) {
				requestBaseConfig();
			}
			boolean isGetHotSearch = intent.getBooleanExtra("get_hot_seaarch", false);
			if (isGetHotSearch) {
				requestHotSearch();
			}
		}

		// Returned even for a null intent, which asks the system to recreate the service after it
		// is killed.
		return Service.START_STICKY;
	}

	void doNothing() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused, so clients reach this service only through start intents and
		// broadcasts.
		return null;
	}

	/**
	 * Reads updateInfo.notice, so updateInfo must be set first. Request code 5 and notification id
	 * 5 make a newer update notice replace the previous one.
	 */
	final void showUpdateNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.putExtra("KEY_NOTIFICATION", "push_new_verion_msg");
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(this, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Tapping the notification launches SplashActivity with KEY_NOTIFICATION set to
		// push_new_verion_msg.
		PendingIntent newVerIntent = PendingIntent.getActivity(this, 5, intent, 0);

		// Notification.Builder.build is available from API 16. This branch uses it from API 17 up
		// and falls back to getNotification below that.
		if (Build.VERSION.SDK_INT > 16) {
			Notification notification = new Notification.Builder(this).setContentText(updateInfo.notice).setContentIntent(newVerIntent)
					.setSmallIcon(R.drawable.notification_icon).setWhen(System.currentTimeMillis()).build();
			notificationManager.notify(5, notification);
		} else {
			Notification notification = new Notification.Builder(this).setContentText(updateInfo.notice).setContentIntent(newVerIntent)
					.setSmallIcon(R.drawable.notification_icon).setWhen(System.currentTimeMillis()).getNotification();
			notificationManager.notify(5, notification);
		}
	}

	/**
	 * The broadcast goes to this package only. KEY_CFG_CHG is true only when requestCheckVer saved
	 * a newer config version.
	 */
	private void sendVersionRequest(boolean isUpdateConfig) {
		Intent intent = new Intent();
		intent.setPackage(getPackageName());
		intent.putExtra("KEY_CFG_CHG", isUpdateConfig);
		intent.setAction("com.xg.nine.xgservice.getversion");
		sendBroadcast(intent);
	}

	class ServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				// The minute tick is acted on only while AppCore reports the network as enabled.
				if (AppCore.networkEnabled && action.equals(Intent.ACTION_TIME_TICK)) {
					if (AppSettingsStore.settings != null) {
						long timeNow = System.currentTimeMillis();
						// After showing the notification, scheduleAutoPush moves autoPushTime into
						// the future so later ticks do not show it again. Example: with
						// autoPushTime 1,000 and now 1,500, the push shows once and a later time
						// is stored.
						if (timeNow > PushStore.settings.autoPushTime) {
							showAutoPushNotification();
							scheduleAutoPush();
						}
					}
				} else if (action.equals("android.intent.action.xgnine.dl.activity")) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						// A missing APP_ID or KEY_COMMAND_ID reads as 0, the Bundle default.
						long appId = bundle.getLong("APP_ID");
						short command = bundle.getShort("KEY_COMMAND_ID");
						int count = downloadTasks.length;
						if (count > 0) {
							int i;
							// Finds the first slot with a live thread for this appId. When none
							// matches, i ends equal to count and the command is dropped.
							for (i = 0; i < count; ++i) {
								if (downloadTasks[i].thread != null && downloadTasks[i].appId == appId) {
									break;
								}
							}
							if (i < count) {
								downloadTasks[i].command = command;
							}
						}
					}
				} else if (action.equals("android.intent.xgnine.save.failed")) {

				}
			}
		}
	}

	private void calculateCacheSize() {
		if (!isClearingCache) {
			// The flag is set before the thread starts, so repeated KEY_CLEAR_CACHE_SIZE intents
			// start at most one CacheClearThread while it stays true.
			isClearingCache = true;

			cacheSize = "0B";

			cacheSize = "0KB";

			Thread cacheSizeThread = new CacheClearThread(this);
			cacheSizeThread.start();
		}
	}

	/**
	 * Copies the server config held in updateInfo into the share, app and push settings stores and
	 * saves each one. ShareSettingsStore.settings, AppSettingsStore.settings and updateInfo must
	 * all be non-null.
	 */
	private void saveConfig() {
		ShareConfig shareCfg = ShareSettingsStore.settings;
		shareCfg.isCallTaobaoClient = updateInfo.isCallTaobaoClient;
		shareCfg.isOrgUrlCallTC = updateInfo.isOrgUrlCallTC;
		shareCfg.isChgHttpToTaobao = updateInfo.isChgHttpToTaobao;

		shareCfg.qqTitle = updateInfo.shareQQTitle;
		shareCfg.qqContent = updateInfo.shareQQContent;
		shareCfg.qqEditor = updateInfo.shareQQComment;

		shareCfg.weixinEditor = updateInfo.shareWeiboContent;

		shareCfg.weixinTitle = updateInfo.shareWxTitle;
		shareCfg.weixinContent = updateInfo.shareWxContent;

		shareCfg.appShareTitle = updateInfo.shareAppUiTitle;
		shareCfg.appShareMessage = updateInfo.shareAppUiContent;
		shareCfg.appShareSubtitle = updateInfo.shareAppQQTitle;
		shareCfg.appShareContent = updateInfo.shareAppQQContent;
		shareCfg.appShareText = updateInfo.shareAppQQComment;

		shareCfg.appShareDetail = updateInfo.shareAppWeiboContent;
		shareCfg.appShareSlogan = updateInfo.shareAppWxTitle;
		shareCfg.appShareBrief = updateInfo.shareAppWxContent;
		shareCfg.appIconUrl = updateInfo.shareAppIcoImgUrl;
		shareCfg.maxShareCount = updateInfo.shareAppClickTotal;
		shareCfg.shareAppTime = updateInfo.shareAppTime;

		ShareSettingsStore.saveSettings(this);

		AppSettings appCfg = AppSettingsStore.settings;
		appCfg.regTaobaoUrl = updateInfo.regTaobaoUrl;
		appCfg.mainNotice = updateInfo.mainNotice;
		appCfg.taoDoAddr = updateInfo.taoDoAddr;
		appCfg.goodsReportTag = updateInfo.goodsReportTag;
		appCfg.isUseUmeng = updateInfo.isUseUmeng;
		appCfg.goodsReportNotice = updateInfo.reportNotice;
		appCfg.weixinTips = updateInfo.wxTips;
		appCfg.commentTime = updateInfo.commentTime;
		appCfg.commentNotice = updateInfo.commentNotice;
		appCfg.bUITime = updateInfo.bUITime;
		appCfg.tabTitle9 = updateInfo.tabTitle9;
		appCfg.tabTitle19 = updateInfo.tabTitle19;
		appCfg.tabTitle29 = updateInfo.tabTitle29;
		appCfg.tabTitleChao = updateInfo.tabTitleChao;
		appCfg.chkUpdateDays = updateInfo.chkUpdateDays;
		appCfg.jpCustomerQq = updateInfo.jp_customer_qq;
		appCfg.jpCustomerShow = updateInfo.jp_customer_show;

		appCfg.loginIsInvalid = updateInfo.isInvalid;
		appCfg.loginInvalidTime = updateInfo.invalidTime;
		CommonUtils.log('i', "XG--->Service,save,isInvalid=" + appCfg.loginIsInvalid + ",invalidTime=" + appCfg.loginInvalidTime);

		// An empty shareUrl from the server keeps the stored URL rather than clearing it.
		if (!CommonUtils.isEmpty(updateInfo.shareUrl)) {
			appCfg.shareUrl = updateInfo.shareUrl;
		}

		appCfg.showHotApp = updateInfo.showHotApp;
		appCfg.appHotLable = updateInfo.appHotLable;
		appCfg.showMoreApp = updateInfo.showMoreApp;
		appCfg.appMoreLable = updateInfo.appMoreLable;
		appCfg.cqTid = updateInfo.cq_tid;

		appCfg.isTakeExp = updateInfo.isTakeExp;
		appCfg.isSortByRate = updateInfo.isSortByRate;

		appCfg.expDayCount = updateInfo.expDayCount;

		AppSettingsStore.saveSettings(this);

		// Push settings are replaced and saved only when the server sends a positive push value.
		// Otherwise the stored push schedule stays as it was.
		if (updateInfo.push > 0) {
			PushSettings pushCfg = PushStore.settings;
			pushCfg.autoPushDay = updateInfo.push;
			pushCfg.isound = updateInfo.isound;
			pushCfg.isVibrate = updateInfo.isVibrate;
			pushCfg.isCanClear = updateInfo.isCanClear;
			pushCfg.beginTime = updateInfo.beginTime;
			pushCfg.endTime = updateInfo.endTime;
			pushCfg.pushTitle = updateInfo.pushTitle;
			pushCfg.pushContent = updateInfo.pushContent;
			PushStore.savePushData(this);
		}
	}

	/**
	 * Computes the next auto-push time, keeps it inside the configured hour window, and saves it.
	 */
	private void scheduleAutoPush() {
		PushSettings pushCfg = PushStore.settings;
		// A day count below 1 falls back to 3, and this default is saved along with the new time.
		if (pushCfg.autoPushDay < 1) {
			pushCfg.autoPushDay = 3;
		}

		Calendar cal = Calendar.getInstance();
		int oldHour = cal.get(Calendar.HOUR_OF_DAY);
		int newRemainTime = 0;

		// The window applies only when beginTime is positive and below endTime. Example with begin
		// 9 and end 21: at hour 23 or hour 8, the hour becomes 9 and a random offset bounded by
		// two hours in milliseconds is added. At hour 21 the hour is kept, because only hours
		// above endTime move.
		if (pushCfg.beginTime > 0 && pushCfg.beginTime < pushCfg.endTime) {
			if (oldHour < pushCfg.beginTime || oldHour > pushCfg.endTime) {
				oldHour = pushCfg.beginTime;
				newRemainTime = CommonUtils.randomInt(2 * 60 * 60 * 1000);
			}
		}

		// The offset is added to what CommonUtils.getTimeAfter returns for autoPushDay and the
		// chosen hour. Outside an active window, the current hour and a zero offset are used.
		pushCfg.autoPushTime = newRemainTime + CommonUtils.getTimeAfter(pushCfg.autoPushDay, oldHour, 0, 0, 0);
		PushStore.savePushData(this);
	}

	/**
	 * Notification.Builder.build needs API 16, which is the reason for the target annotation.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showAutoPushNotification() {
		StatisticsWrapper.recordEventIfEnabled(getBaseContext(), "ed_auto_push");

		PushSettings pushCfg = PushStore.settings;
		String pushTitle = pushCfg.pushTitle;
		String pushContent = pushCfg.pushContent;

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.putExtra("KEY_NOTIFICATION", "auto_push_click");
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(this, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		Intent delIntent = new Intent();
		delIntent.putExtra("KEY_NOTIFICATION", "auto_push_del");
		// The delete intent restarts this service with auto_push_del, which onStartCommand records
		// as a clear event.
		delIntent.setClass(this, XgService.class);
		delIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Request code and notification id 16 keep the auto push apart from the update
		// notification (5) and the local push (99), so each replaces only its own kind.
		PendingIntent newVerIntent = PendingIntent.getActivity(this, 16, intent, 0);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon);
		PendingIntent deletePI = PendingIntent.getService(this, 16, delIntent, 0);
		// Auto-cancel follows the isCanClear setting from the server push config.
		Notification notification = new Notification.Builder(this).setAutoCancel(PushStore.settings.isCanClear).setContentTitle(pushTitle)
				.setContentText(pushContent).setContentIntent(newVerIntent).setDeleteIntent(deletePI).setSmallIcon(R.drawable.notification_icon)
				.setLargeIcon(largeIcon).setWhen(System.currentTimeMillis()).build();

		notificationManager.notify(16, notification);
	}

	/**
	 * Marks an update as pending and copies the title, notice and apk URL extras into updateInfo,
	 * creating it when absent. It then posts message 5 to the handler. A missing extra becomes
	 * null.
	 */
	private void handleUpdateIntent(Intent intent) {
		if (intent != null) {
			hasUpdate = true;
			if (updateInfo == null) {
				updateInfo = new CheckVer();
			}
			updateInfo.title = intent.getStringExtra("KEY_TITLE");
			updateInfo.notice = intent.getStringExtra("KEY_NOTICE");
			updateInfo.apkUrl = intent.getStringExtra("KEY_APKURL");

			if (handler != null) {
				handler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Each call starts a new ExpInfoLoadThread, so repeated KEY_ACT_FINISH intents start separate
	 * threads.
	 */
	public void startCleanupTask() {
		new ExpInfoLoadThread(this).start();
	}

	/**
	 * Posts the signed request to registerActionUrl with ApiConfig.getQuery appended. The reply
	 * goes to MainMenuCfgListener and errors go to ErrorIgnoreListener.
	 */
	public void requestBaseConfig() {
		RequestQueue requestQueue = NineApplication.getInstance().getVolleyQueue();
		JSONObject signedRequest = ApiRequests.createSignedRequest(registerActionUrl);
		// The extra 50 characters only presize the buffer for the appended query.
		StringBuffer sb = new StringBuffer(registerActionUrl.length() + 50).append(registerActionUrl).append(ApiConfig.getQuery());
		JsonObjectRequest registerReq = new JsonObjectRequest(JsonObjectRequest.Method.POST, sb.toString(), signedRequest, new MainMenuCfgListener(this), new ErrorIgnoreListener(
				this));
		requestQueue.add(registerReq);
	}

	public void loadFeedbackLabels() {
		RequestQueue requestQueue = NineApplication.getInstance().getVolleyQueue();
		JSONObject buildFeedbackRequest = ApiRequests.buildFeedbackRequest();
		StringBuffer sb = new StringBuffer(feedbackActionUrl.length() + 50).append(feedbackActionUrl).append(ApiConfig.getQuery());

		// Method 1 is Volley's POST. Replies go to FeedbackLabelListener and errors to
		// ErrorSilentListener.
		JsonObjectRequest registerReq = new JsonObjectRequest(1, sb.toString(), buildFeedbackRequest, new FeedbackLabelListener(this),
				new ErrorSilentListener(this));

		requestQueue.add(registerReq);
	}

	// 设置群的显示与否，显示角标
	public void showGroupPoint() {
		// Reads updateInfo, so it must run after updateInfo is assigned, as it is in
		// requestCheckVer.
		AppSettings appCfg = AppCore.config;
		if (appCfg != null) {
			boolean isNotify = false;
			Intent intent = new Intent("action.show.group.point");
			// A broadcast is sent only when the group switch is on and the server's groupShowTime
			// is either newer than the stored one or positive while none is stored. Example:
			// stored 100 and server 200 sends groupTime 200 and clears isShowGroup, while stored
			// 200 and server 200 sends nothing. The stored groupShowTime is not changed here.
			if (updateInfo.groupSwitch > 0) {
				if (appCfg.groupShowTime == 0) {
					if (updateInfo.groupShowTime > 0) {
						isNotify = true;
						if (appCfg.isShowGroup) {
							appCfg.isShowGroup = false;
							CommonUtils.log('i', "XG--->showGroup set false1");
						}
					}
				} else if (appCfg.groupShowTime > 0 && updateInfo.groupShowTime > 0) {
					if (updateInfo.groupShowTime > appCfg.groupShowTime) {
						isNotify = true;
						if (appCfg.isShowGroup) {
							appCfg.isShowGroup = false;
							CommonUtils.log('i', "XG--->showGroup set false2");
						}
					}
				}

				if (isNotify) {
					intent.putExtra("groupTime", updateInfo.groupShowTime);
					sendBroadcast(intent);
				}
			}
		}
	}

	@Override
	public void requestCheckVer(GenericBean<CheckVer> result) {
		boolean isSaveSettings = false;
		boolean isSendVerReq = false;
		// whatMsg stays 4 when the reply or its value is null, and becomes 5 once a reply has been
		// applied. Either value is posted to the handler.
		int whatMsg = 4;
		if (result != null && result.value != null) {
			AppSettings appSettings = AppSettingsStore.settings;
			if (appSettings == null) {
				// Returning here skips the handler message, the version broadcast and the
				// auto-push rescheduling.
				return;
			}
			int oldConfigVer = appSettings.cfgVersion;
			updateInfo = result.value;
			// Only updateType 2 marks an update, which lets later plain start intents reach
			// handleUpdateIntent.
			if (updateInfo.updateType == 2) {
				hasUpdate = true;
			} else {
				hasUpdate = false;
			}

			CommonUtils.log('i', "XG--->Service,save,new ver=" + updateInfo.configVersion + ",old ver=" + oldConfigVer);
			// A config is applied only when its version is positive and newer than the stored one.
			// Example: stored 7 and received 8 saves the config, stores 8 and broadcasts
			// KEY_CFG_CHG true. Received 7 or 0 leaves the config untouched.
			if (updateInfo.configVersion > 0 && updateInfo.configVersion > oldConfigVer) {
				isSaveSettings = true;
				isSendVerReq = true;
				saveConfig();
				appSettings.cfgVersion = updateInfo.configVersion;
			}

			// While update checks are enabled, the next check time is set one day ahead through
			// getTimeAfter(1, ...).
			if (appSettings.chkUpdateDays > 0) {
				isSaveSettings = true;
				appSettings.chkUpdateTime = CommonUtils.getTimeAfter(1, 0, 0, 0, 0);
			}

			// These fields are copied on every reply, but they are written to storage only when a
			// condition above has set isSaveSettings.
			appSettings.brandType = updateInfo.brand_type;
			appSettings.brandCategory = updateInfo.brandCategroy;
			appSettings.adCookie = updateInfo.cookieList;
			appSettings.userGroupSwitch = updateInfo.groupSwitch;
			appSettings.userGroupPersonalSwitch = updateInfo.groupPersonalSwitch;

			Intent personalGroup = new Intent("action.show.group");
			personalGroup.putExtra("group_switch", appSettings.userGroupSwitch);
			personalGroup.putExtra("group_personal_switch", appSettings.userGroupPersonalSwitch);
			sendBroadcast(personalGroup);
			// Runs after updateInfo is assigned above, because showGroupPoint reads it.
			showGroupPoint();

			CommonUtils.log('i', "XG--->XgService,isNeedSava=" + isSaveSettings);

			if (isSaveSettings) {
				AppSettingsStore.saveSettings(this);
			}

			whatMsg = 5;
		}

		if (handler != null) {
			handler.sendEmptyMessage(whatMsg);
		}

		// Also runs for an empty reply, with false as the flag. The auto push is rescheduled after
		// every reply that reaches this point.
		sendVersionRequest(isSendVerReq);
		scheduleAutoPush();
	}

	@Override
	public void requestGoodsList(GenericBean<GoodsInfo> result) {
	}

	@Override
	public void requestCancel(BaseBean result) {
	}

	@Override
	public void requestRefresh(BaseBean result) {
	}

	@Override
	public void requestAction(BaseBean result) {
	}

	@Override
	public void requestActionWithTag(BaseBean result, Object extraData) {
		if (extraData != null) {
			// extraData must be an ExpInfo, the type that submitExpInfo passes as the last
			// NetRequest argument. Any other type throws ClassCastException.
			ExpInfo sourceData = (ExpInfo) extraData;
			if (result != null) {
				// Only a count of 100 calls sendFinish. free(true) runs either way, including for
				// a null result.
				if (result.count == 100) {
					sourceData.sendFinish(getApplicationContext());
				}
			}
			sourceData.free(true);
		}
	}

	@Override
	public void requestAppInfo(GenericBean<AppInfo> result) {
	}

	@Override
	public void requestMsqDetail(GenericBean<MsqDetail> result, int msqType) {
	}

	@Override
	public void requestGoodsDetail(GenericBean<GoodsInfo> result, int appId) {
	}

	@Override
	public void requestBrandList(GenericBean<BrandInfo> result, int msqType, int category) {
	}

	@Override
	public void requestGoodsListPage(GenericBean<GoodsInfo> result, int category) {
	}

	@Override
	public void requestGoodsListPaged(GenericBean<GoodsInfo> result, int msqType, int category) {
	}

	@Override
	public void requestMenuConfig(GenericBean<MenuCfgInfo> result) {
	}

	@Override
	public void requestAdAlert(GenericBean<AdAlertInfo> result) {
	}

	@Override
	public void requestMessageCenter(GenericBean<MessageCenterInfo> result) {
	}

	@Override
	public void requestFeedbackLabels(GenericBean<FeedbackLableInfo> result) {

		if (result != null && result.value != null) {
			// Labels are saved when none are stored or when the count differs. A list of the same
			// size with changed text is not saved.
			if (result.count == 100) {
				FeedbackLableInfo feedbackLables = result.value;
				int oldFeedbackCfgSize = CommonUtils.getFeedbackLabels(this).size();
				int newFeedbackCfgSize = feedbackLables.getFeedbackLables().size();

				if (oldFeedbackCfgSize < 1 || oldFeedbackCfgSize != newFeedbackCfgSize) {
					CommonUtils.saveFeedbackLabels(this, feedbackLables.getFeedbackLables());
				}

			}
		}

	}

	public void submitExpInfo(ExpInfo expStatObj) {

		// Uses request code 11 with expStatObj attached as the last argument and this service as
		// the callback.
		AppCore.sendRequest(new NetRequest(11, ApiRequests.buildExposureRequest(expStatObj), this, 0, 0, 0, expStatObj));

	}

	@Override
	public void Resp_NetError() {
	}

	@Override
	public void requestPushDetail(GenericBean<PushDetail> result) {

	}

	/**
	 * One download slot. progress and appId start at -1 and command starts at 1. The receiver
	 * matches a slot only when its thread is non-null and its appId equals the broadcast APP_ID.
	 */
	class DownloadTask {
		Intent intent = null;
		PendingIntent pendingIntent = null;
		Notification notification = null;
		File file = null;
		int progress = -1;
		Thread thread = null;
		long appId = -1;
		private String fileName = "";
		private String filePath = "";
		Short command = (short) 1;
		String message = "";
	}

	// 获取搜索热词
	private void requestHotSearch() {
		ApiClient.getSearchKeywords(new HotSearchListener(this));
	}
}
