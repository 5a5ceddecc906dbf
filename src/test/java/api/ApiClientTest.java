package api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callback.JsonResultListener;
import manage.AppHost;
import stubs.server.NineServer;

/** The reply rule every ApiClient call rests on: only status "success" reaches onJsonResult. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	static class Reply implements JsonResultListener {
		JSONObject json;
		boolean failed;

		@Override
		public void onResult(String result, int statusCode) {
			failed = true;
		}

		@Override
		public void onJsonResult(JSONObject jResult) {
			json = jResult;
		}
	}

	@Test
	public void successRepliesReachTheJsonCallbackAndOthersTheErrorCallback() throws Exception {
		NineServer.startForApp();
		Reply splash = new Reply(), missing = new Reply(), down = new Reply();
		ApiClient.getAdRow("1", splash);
		ApiClient.getAdRow("9", missing);
		for (int i = 0; i < 100 && (splash.json == null || !missing.failed); i++) {
			AppHost.idle(100);
		}
		assertNotNull(splash.json.optJSONObject("result"));
		assertNull(missing.json);
		assertTrue(missing.failed);

		// no server at all: the error callback, not the JSON one
		String saved = ApiClient.serverUrl;
		ApiClient.serverUrl = "http://127.0.0.1:9/%s";
		try {
			ApiClient.getAdRow("1", down);
			for (int i = 0; i < 100 && !down.failed; i++) {
				AppHost.idle(100);
			}
		} finally {
			ApiClient.serverUrl = saved;
		}
		assertNull(down.json);
		assertTrue(down.failed);
	}
}
