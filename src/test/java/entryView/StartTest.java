package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import common.PrefsHelper;
import manage.AppHost;
import stubs.server.NineServer;

/** The app's start from the launcher: the first run opens the guide, later runs the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static Intent launcher() {
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	@Test
	public void firstRunReachesTheGuide() throws Exception {
		NineServer.startForApp();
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
		assertTrue(PrefsHelper.getLong(app, AppConfig.checkConfig, 0) > 0);
	}
}
