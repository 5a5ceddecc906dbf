/*
 * Robolectric tests of the app's statistics upload against NineServer. Events are stored locally
 * as LitePal StatInfo rows and arrive at the server as JSON batches. The helpers keep only the
 * batches received after a recorded count, pick them by the first row's "key", and poll with
 * AppHost.idle because uploads run asynchronously. The first test covers what MainActivity sends
 * on start and after the phone-state permission grant. The second covers the 20-row click
 * threshold and order events being sent at once.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;

import baseclass.StatInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import entryView.MainActivity;

import java.util.ArrayList;
import java.util.List;

import manage.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.NineServer;

/** The app's own statistics: stored events sent in batches, events sent at once, the user statistics post. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void mainScreenSendsStoredRowsAndCountsOneActiveAndAfterTheGrantTheUserStatistics() throws Exception {
		NineServer server = NineServer.startForApp();
		PrefsHelper.putBoolean2(app, "isHas_see", true);
		// The stored rows are cleared so the local counts asserted later start at zero.
		DataSupport.deleteAll(StatInfo.class);
		StatisticsUtil.uploadSimpleEvent(5);
		// Only batches received after this count are checked, so earlier uploads cannot match.
		int batches = server.statBatches().size();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The single type-5 row stays stored until MainActivity starts; the second test shows that
		// one event alone does not reach the 20-row threshold.
		assertEquals(5, waitForBatch(server, batches, "event").getJSONObject(0).getIntValue("type"));
		waitForBatch(server, batches, "active");
		// The extra wait lets any duplicate send arrive before exactly one active batch, with
		// count 1, is asserted.
		AppHost.idle(500);
		List<JSONArray> active = batches(server, batches, "active");
		assertEquals(1, active.size());
		assertEquals(1, active.get(0).getJSONObject(0).getIntValue("count"));

		int posts = userStatistics(server);
		// Calls the activity's permission callback directly with request code 8 and a grant for
		// READ_PHONE_STATE.
		main.onRequestPermissionsResult(8, new String[] { android.Manifest.permission.READ_PHONE_STATE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		// Polls up to 100 times, 100ms apart, until one more userStatistics post arrives.
		for (int i = 0; i < 100 && userStatistics(server) == posts; i++) {
			AppHost.idle(100);
		}
		assertEquals(posts + 1, userStatistics(server));
		assertEquals("com.xg.nine", lastUserStatistics(server).getString("pkg"));
	}

	@Test
	public void clicksGoInOneBatchAtTwentyAndOrdersAtOnce() throws Exception {
		NineServer server = NineServer.startForApp();
		DataSupport.deleteAll(StatInfo.class);
		int batches = server.statBatches().size();
		// 19 events stay below the threshold, so nothing is sent and every row remains stored.
		for (int i = 0; i < 19; i++) {
			StatisticsUtil.uploadSimpleEvent(1);
		}
		AppHost.idle(500);
		assertTrue(batches(server, batches, "event").isEmpty());
		assertEquals(19, DataSupport.count(StatInfo.class));

		// The 20th event triggers one batch of all 20 rows in stored order, so the type-2 event is
		// at index 19.
		StatisticsUtil.uploadSimpleEvent(2);
		JSONArray rows = waitForBatch(server, batches, "event");
		assertEquals(20, rows.size());
		assertEquals(2, rows.getJSONObject(19).getIntValue("type"));
		// The rows are deleted after the upload, off the test thread, so this polls up to 50
		// times, 100ms apart.
		for (int i = 0; i < 50 && DataSupport.count(StatInfo.class) > 0; i++) {
			AppHost.idle(100);
		}
		assertEquals(0, DataSupport.count(StatInfo.class));

		// an order is sent alone at once and leaves the stored clicks for their batch
		StatisticsUtil.uploadSimpleEvent(3);
		JSONArray orders = new JSONArray();
		orders.add(JSON.parseObject("{\"order_id\":\"T1001\"}"));
		StatisticsUtil.uploadOrderEvent(orders);
		rows = waitForBatch(server, batches, "order");
		assertEquals(1, rows.size());
		assertTrue(rows.getJSONObject(0).getString("orders").contains("T1001"));
		AppHost.idle(300);
		// The type-3 click stored just before the order is still the only stored row.
		assertEquals(1, DataSupport.count(StatInfo.class));
	}

	/**
	 * Returns the last event whose route matches, or null if there is none.
	 */
	private static JSONObject lastUserStatistics(NineServer server) {
		JSONObject last = null;
		for (JSONObject e : server.events()) {
			if ("appApi/userStatistics".equals(e.getString("route"))) {
				last = e;
			}
		}
		return last;
	}

	private static int userStatistics(NineServer server) {
		int n = 0;
		for (JSONObject e : server.events()) {
			if ("appApi/userStatistics".equals(e.getString("route"))) {
				n++;
			}
		}
		return n;
	}

	/** Batches the server got after the first `from`, whose rows are of the given key. */
	private static List<JSONArray> batches(NineServer server, int from, String key) {
		List<JSONArray> out = new ArrayList<JSONArray>();
		List<String> all = server.statBatches();
		// from must not exceed the number of batches received, which holds because callers record
		// it before triggering uploads.
		for (String batch : all.subList(from, all.size())) {
			JSONArray rows = JSON.parseArray(batch);
			// A batch is classified only by its first row's key.
			if (key.equals(rows.getJSONObject(0).getString("key"))) {
				out.add(rows);
			}
		}
		return out;
	}

	/**
	 * Waits about ten seconds at most and returns the newest matching batch. It fails the test if
	 * none arrived.
	 */
	private static JSONArray waitForBatch(NineServer server, int from, String key) throws InterruptedException {
		for (int i = 0; i < 100 && batches(server, from, key).isEmpty(); i++) {
			AppHost.idle(100);
		}
		List<JSONArray> found = batches(server, from, key);
		assertFalse(found.isEmpty());
		return found.get(found.size() - 1);
	}
}
