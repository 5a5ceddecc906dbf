/*
 * Tests the share sheet by opening it through QQShareManager from a MainActivity, tapping platform
 * cells in its GridView and following what each tap starts. The install helper registers client
 * packages with the shadow package manager so the app sees them as installed. Server events are
 * filtered to the stat/statShare route to count the share statistics the taps send. Each test
 * takes a count once the sheet is open, then waits for exactly one more stat, whose state field
 * tells the outcome.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.GridView;

import baseclass.ShareContentEntity;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.xg.nine.R;
import com.xg.nine.wxapi.WXEntryActivity;

import common.QQShareManager;

import manage.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.NineServer;

/** The share sheet as the app opens it (QQShareManager), to WeChat through the real SDK and to QQ through its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	/**
	 * The Robolectric application, used by the helpers for the package manager and the
	 * started-activity queue.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void goodsShareGoesToWeChatSdkWithStatAndResult() throws Exception {
		// The handle is kept so the server's recorded events can be read later.
		NineServer server = NineServer.startForApp();
		// WeChat must appear installed; without it, the tap only shows a toast, as in the second
		// test.
		install("com.tencent.mm", "8.0.0");
		ShareContentEntity goods = new ShareContentEntity();
		goods.setTitle("Goods A");
		goods.setDesc("only 9.9");
		goods.setImg("http://img.nine.example/goods/a.png");
		goods.setUrl("http://share.nine.example/goods?id=1");
		ShareActivity share = openShare(goods);
		// Baseline count, so the wait below counts only the stat that the tap sends.
		int stats = statCount(server);

		((GridView) share.findViewById(R.id.gridview_platform)).performItemClick(null, 1, 0); // WeChat friend
		// The sheet finishes with RESULT_OK as soon as it hands off, before the share itself has
		// any outcome.
		assertTrue(share.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
		Intent wx = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());

		// WXEntryActivity fetches the picture and hands the request to the WeChat SDK, which refuses
		// the installed stand-in (its signature is not WeChat's) and says so in its log
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get();
		// Polls up to 100 times at 100 ms each, about 10 s in all, for WXEntryActivity to finish
		// its image fetch and SDK call.
		for (int i = 0; i < 100 && !entry.isFinishing(); i++) {
			AppHost.idle(100);
		}
		assertTrue(entry.isFinishing());
		// The refusal is seen only through the SDK's log lines, which sdkLog collects.
		assertTrue(sdkLog().contains("sendReq failed"));
		JSONObject stat = waitForStat(server, stats + 1);
		// The state is the string 2 here, compared with 0 for the failed QQ share in the other
		// test.
		assertEquals("2", stat.getString("state"));
	}

	@Test
	public void qqSharesEndWithTheClientsAnswerAndMissingAppsAreNamed() throws Exception {
		NineServer server = NineServer.startForApp();
		// no WeChat: a toast asks for it and the sheet stays open
		ShareActivity share = openShare(null);
		int stats = statCount(server);
		GridView grid = (GridView) share.findViewById(R.id.gridview_platform);
		grid.performItemClick(null, 0, 0);
		assertEquals(app.getString(R.string.str_share_install_wx_first), ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
		// Nothing is sent to the stat route when the client is missing.
		assertEquals(stats, statCount(server));

		// QQ 5.0 installed: the share goes to the client, whose answer (the stand-in cannot reach
		// one) ends the sheet with "share failed"
		install("com.tencent.mobileqq", "5.0");
		grid.performItemClick(null, 3, 0);
		// Polls up to 30 times at 100 ms each for the sheet to close on the client's answer.
		for (int i = 0; i < 30 && !share.isFinishing(); i++) {
			AppHost.idle(100);
		}
		assertTrue(share.isFinishing());
		assertEquals(app.getString(R.string.str_share_failed), ShadowToast.getTextOfLatestToast());
		assertEquals("0", waitForStat(server, stats + 1).getString("state"));
	}

	/** The sheet as QQShareManager opens it: the app share without content, a goods share with it. */
	private ShareActivity openShare(ShareContentEntity content) {
		// A set-up MainActivity is the activity the manager starts the sheet from.
		Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The second argument marks an app share exactly when no content is given; the last
		// argument is null.
		QQShareManager.getInstance().showShareDialog(host, content == null, content, null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Skips any other queued intents until it reaches the ShareActivity one. If none is
		// queued, intent ends as null and the assertion below fails.
		while (intent != null && !ShareActivity.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(intent);
		// The sheet is built from that exact intent, so it receives the extras the manager put in.
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	/**
	 * Registers pkg as installed, with the given versionName, a fixed versionCode of 100 and a
	 * single signature. It also gives the package a launcher activity named pkg.Main so that
	 * lookups of the package's main activity resolve.
	 */
	private void install(String pkg, String version) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		info.versionCode = 100;
		info.signatures = new Signature[] { new Signature("0badc0de") }; // not the real client's
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The activity has to exist in the package manager before an intent filter can be attached
		// to it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/**
	 * Joins the messages of every log entry whose tag starts with MicroMsg.SDK, one per line;
	 * entries with a null tag are skipped.
	 */
	private static String sdkLog() {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag != null && item.tag.startsWith("MicroMsg.SDK")) {
				sb.append(item.msg).append('\n');
			}
		}
		return sb.toString();
	}

	/**
	 * Keeps the stat/statShare events in the order the server returns them. The list is rebuilt on
	 * each call so that polling sees new events.
	 */
	private static List<JSONObject> stats(NineServer server) {
		List<JSONObject> stats = new ArrayList<JSONObject>();
		for (JSONObject e : server.events()) {
			if ("stat/statShare".equals(e.getString("route"))) {
				stats.add(e);
			}
		}
		return stats;
	}

	private static int statCount(NineServer server) {
		return stats(server).size();
	}

	/**
	 * Polls up to 100 times at 100 ms each until count stats exist, then asserts that exactly
	 * count arrived and returns the last one. For example, a baseline of 3 waits for 4 and returns
	 * index 3; a fifth stat would fail the assertion.
	 */
	private static JSONObject waitForStat(NineServer server, int count) throws InterruptedException {
		for (int i = 0; i < 100 && stats(server).size() < count; i++) {
			AppHost.idle(100);
		}
		List<JSONObject> stats = stats(server);
		assertEquals(count, stats.size());
		return stats.get(count - 1);
	}
}
