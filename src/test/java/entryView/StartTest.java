/*
 * Launches the app from its package's launch intent under Robolectric, with the local server
 * running, and checks which screen is reached depending on the isHas_see preference written before
 * launch. With the preference false, the launch ends on GuidOneActivity. With it true, the launch
 * ends on MainActivity after the splash has stored the server's config in preferences. The third
 * test builds the splash directly, waits for its ad image, and records the activities that a tap
 * on the ad starts.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.xg.nine.R;

import entryView.list.CommonListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.config.AppConfig;
import common.PrefsHelper;
import manage.AppHost;
import stubs.server.NineServer;

/** The app's start from the launcher: the first run opens the guide, later runs the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The intent the package manager resolves as this app's launcher entry, so each test starts
	 * where a user's tap would.
	 */
	private static Intent launcher() {
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	@Test
	public void firstRunReachesTheGuide() throws Exception {
		NineServer.startForApp();
		// The flag is written before the launch, because the start flow decides on it.
		PrefsHelper.putBoolean2(RuntimeEnvironment.getApplication(), "isHas_see", false);
		Activity reached = AppHost.run(launcher(), 3);
		assertEquals(GuidOneActivity.class, reached.getClass());
	}

	@Test
	public void withTheGuideSeenTheSplashSavesTheConfigAndReachesMain() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		PrefsHelper.putBoolean2(app, "isHas_see", true);
		Activity reached = AppHost.run(launcher(), 6);
		assertEquals(MainActivity.class, reached.getClass());
		// the server's config (nine-data.json "config") was stored by AppConfig.saveConfig
		assertEquals("复制口令打开即可参团", PrefsHelper.getString(app, "cue", ""));
		assertEquals("5", PrefsHelper.getString(app, "parise_num", ""));
		// The checkConfig key must hold a positive long once the config has been saved.
		assertTrue(PrefsHelper.getLong(app, AppConfig.checkConfig, 0) > 0);
	}

	@Test
	public void aTapOnTheSplashAdOpensMainAndTheAdsList() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		PrefsHelper.putBoolean2(app, "isHas_see", true);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
		View ad = splash.findViewById(R.id.splash_ad_image);
		// Polls up to 50 times at 100 ms each until the ad image turns visible.
		for (int i = 0; i < 50 && ad.getVisibility() != View.VISIBLE; i++) {
			AppHost.idle(100);
		}
		// Drains the started-activity queue so that only intents started by the ad tap are
		// collected below.
		while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
		}
		ad.performClick();
		List<String> opened = new ArrayList<>();
		// Records each started activity as class:title, where a missing title extra appears as
		// null, as it does for MainActivity.
		for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
			opened.add(next.getComponent().getClassName() + ":" + next.getStringExtra("title"));
		}
		// the server's splash ad (nine-data.json "ads", type 1) opens its goods list over the main screen
		assertTrue(opened.toString(), opened.contains(MainActivity.class.getName() + ":null"));
		assertTrue(opened.toString(), opened.contains(CommonListActivity.class.getName() + ":开屏好礼"));
	}
}
