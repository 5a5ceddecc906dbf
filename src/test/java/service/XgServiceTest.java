/*
 * Exercises XgService against the local stub server, first with the intent the app itself uses to
 * start it and then with request flags in later start intents. Network results arrive on
 * background threads, so each check polls with AppHost.idle up to a cap before asserting. Results
 * are read from static fields of XgService and the settings stores, from the notification manager
 * shadow, and from broadcasts recorded by the application shadow. The steps of the second test
 * share one service controller and run in order.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.config.AppSettingsStore;
import app.config.PushStore;

import common.CommonUtils;
import common.PrefsHelper;

import entryView.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import manage.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import share.ShareSettingsStore;

import stubs.server.NineServer;

/** XgService as the app starts it, and the requests its intents carry. */
@RunWith(RobolectricTestRunner.class)
public class XgServiceTest {

	/**
	 * The Robolectric application of the test, used by both helpers below.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startedByTheAppItChecksTheVersionAndFetchesHotKeywords() throws Exception {
		NineServer.startForApp();
		PrefsHelper.putBoolean2(app, "isHas_see", true); // a returning user: splash, then the main screen
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.xg.nine");
		assertTrue(AppHost.run(launch, 6) instanceof MainActivity);
		// Pops started services until XgService's intent appears, skipping any others the launch
		// started; start is null if XgService never started.
		Intent start = shadowOf(app).getNextStartedService();
		while (start != null && !XgService.class.getName().equals(start.getComponent().getClassName())) {
			start = shadowOf(app).getNextStartedService();
		}
		assertNotNull(start);

		// Creates the service with the app's own start intent and delivers a start command with
		// startId 1.
		Robolectric.buildService(XgService.class, start).create().startCommand(0, 1);
		// Waits up to 100 × 100 ms, about 10 seconds, for both the hot keyword list and
		// notification 5, the update notice.
		for (int i = 0; i < 100 && (XgService.getHotSearchList() == null || notifications().getNotification(5) == null); i++) {
			AppHost.idle(100);
		}
		assertTrue(XgService.getHotSearchList().size() > 0);
		// the server has version 20, the app 1: the update notice
		assertEquals(1, XgService.getUpdateInfo().updateType);
		Notification update = notifications().getNotification(5);
		assertEquals(XgService.getUpdateInfo().notice, shadowOf(update).getContentText());
		// its config fills the app share (WeChat: app_wx_title, app_wx_content) and the register page
		assertEquals("好东西要分享", ShareSettingsStore.settings.appShareSlogan);
		assertEquals("九块九包邮，每天上新", ShareSettingsStore.settings.appShareBrief);
		assertEquals("http://reg.nine.example/newUser.htm", AppSettingsStore.settings.regTaobaoUrl);
	}

	@Test
	public void requestCodesClearCacheFetchLabelsAndMenuAndPushAtTheirTime() throws Exception {
		NineServer.startForApp();
		// An empty file in the cache directory; its disappearance is the evidence that the cache
		// clear ran.
		File cached = new File(app.getCacheDir(), "page.tmp");
		new FileOutputStream(cached).close();
		ServiceController<XgService> service = Robolectric.buildService(XgService.class).create();

		// the cache clear of the settings screen
		service.withIntent(new Intent().putExtra("KEY_CLEAR_CACHE_SIZE", true)).startCommand(0, 2);
		// Polls up to 5 seconds until the file is gone and the finish broadcast has been recorded.
		for (int i = 0; i < 50 && (cached.exists() || !broadcastSent("com.xg.nine.xgservice.clear.cache.finish")); i++) {
			AppHost.idle(100);
		}
		assertTrue(!cached.exists());
		assertTrue(broadcastSent("com.xg.nine.xgservice.clear.cache.finish"));

		// feedback labels and the menu config
		service.withIntent(new Intent().putExtra("KEY_CHECK_FEEDBACK_LABLE", true).putExtra("KEY_REQ_MENU_CFG", true))
				.startCommand(0, 3);
		// Waits for the feedback labels to be stored and for the menu config's broadcast to be
		// recorded.
		for (int i = 0; i < 100 && (CommonUtils.getFeedbackLabels(app).isEmpty() || !broadcastSent("action.show.point")); i++) {
			AppHost.idle(100);
		}
		assertEquals(Arrays.asList("功能建议", "商品问题", "优惠券问题", "其他"), CommonUtils.getFeedbackLabels(app));
		assertTrue(broadcastSent("action.show.point"));

		// intent_code 101: the local push of the config, as notification 99
		PrefsHelper.putString2(app, "push_title", "Today");
		PrefsHelper.putString2(app, "push_content", "New goods");
		service.withIntent(new Intent().putExtra("intent_code", 101)).startCommand(0, 4);
		Notification local = notifications().getNotification(99);
		assertEquals("Today", shadowOf(local).getContentTitle());
		assertEquals("New goods", shadowOf(local).getContentText());

		// the minute tick after the auto-push time: nothing while the app is in front; once the user
		// has left it, the auto push shows, removing it reports back to the service, and the next
		// push is set days ahead
		PushStore.settings.autoPushTime = System.currentTimeMillis() - 1000;
		// A resumed MainActivity puts the app in front, which the first tick must respect.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		AppHost.idle(200);
		assertNull(notifications().getNotification(16));
		// Pausing and stopping main leaves the app in the background, so the second tick posts
		// notification 16.
		main.pause().stop();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		AppHost.idle(200);
		Notification auto = notifications().getNotification(16);
		assertNotNull(auto);
		Intent deleted = shadowOf(auto.deleteIntent).getSavedIntent();
		assertEquals(XgService.class.getName(), deleted.getComponent().getClassName());
		assertEquals("auto_push_del", deleted.getStringExtra("KEY_NOTIFICATION"));
		// The rescheduled time must lie more than 24 × 3600 × 1000 ms, one day, past now.
		assertTrue(PushStore.settings.autoPushTime > System.currentTimeMillis() + 24 * 3600 * 1000L);
	}

	/**
	 * The shadow of the system notification manager, whose getNotification looks a notification up
	 * by id.
	 */
	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * True if any broadcast recorded so far has this action; recorded broadcasts are not removed,
	 * so an earlier send also counts.
	 */
	private boolean broadcastSent(String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}
}
