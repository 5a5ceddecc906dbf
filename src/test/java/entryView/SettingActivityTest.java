/*
 * Drives the settings screen under Robolectric against the local NineServer. It seeds a 3 KB file
 * in the app cache dir, launches SettingActivity through AppHost, and checks the used-cache label
 * before and after a clear that runs through XgService. It then clicks the update, terms and about
 * rows and the trade logout, checking the dialog, intents and session each one leaves behind.
 * Every step shares one activity and the application's started-activity queue, and each
 * getNextStartedActivity call takes the intent of the click just before it, so the steps must stay
 * in this order.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.xg.nine.R;

import java.io.File;
import java.io.FileOutputStream;

import manage.AppHost;
import service.XgService;
import webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.NineServer;

/** Settings: cache size and clearing, update check, terms, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void showsAndClearsCacheChecksUpdateOpensPagesAndLogsOut() throws Exception {
		// The server has to be up before the activity starts, because the update check later asks
		// it.
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		File cached = new File(app.getCacheDir(), "img_cache_test");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// 3 * 1024 zero bytes put at least 3 KB in the cache, so the label shows a KB figure
			// instead of 0B. The clear step later expects this file to be gone.
			out.write(new byte[3 * 1024]);
		}
		// The trade login is touched before the screen is built. The end of the test expects the
		// logout row to be visible and then the session to be null.
		AlibcLogin.getInstance().showLogin(null);
		SettingActivity activity = (SettingActivity) AppHost.run(new Intent(app, SettingActivity.class), 1);
		TextView used = (TextView) activity.findViewById(R.id.tv_used_cache);
		// The expected label after clearing is built from the same used string resource plus 0B,
		// so the check follows whatever text the resource holds.
		String zero = activity.getString(R.string.used) + "0B";
		// The used prefix, then only digits or dots, then KB; a 3 KB cache could show, for
		// example, 3.0KB.
		assertTrue(used.getText().toString().matches(activity.getString(R.string.used) + "[0-9.]+KB"));
		// the service reporting a size again keeps a real figure on screen
		app.sendBroadcast(new Intent("com.xg.nine.xgservice.check_cache_size"));
		// Gives the broadcast and the reply it causes 500 ms to arrive before the label is checked
		// again.
		AppHost.idle(500);
		assertTrue(used.getText().toString().matches(activity.getString(R.string.used) + "[0-9.]+KB"));

		// clear: the service clears and reports back
		activity.findViewById(R.id.layout_clear_cache).performClick();
		// The click only queues a service start, which Robolectric does not run. The intent is
		// read back here, and its clear flag is checked.
		Intent clear = Shadows.shadowOf(app).getNextStartedService();
		assertTrue(clear.getBooleanExtra("KEY_CLEAR_CACHE_SIZE", false));
		// Creates XgService with that intent and runs onStartCommand by hand. This is what
		// actually deletes the cache and sends the new size back to the screen.
		Robolectric.buildService(XgService.class, clear).create().startCommand(0, 1);
		AppHost.idle(1000);
		// After 1000 ms of idling, the seeded file must be deleted and the label must read exactly
		// the 0B string.
		assertFalse(cached.exists());
		assertEquals(zero, used.getText().toString());

		// update check against the server: a newer version is offered
		activity.findViewById(R.id.layout_check_update).performClick();
		// The update check is a network round trip; 1500 ms of idling lets the reply arrive and
		// the dialog appear.
		AppHost.idle(1500);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());

		// The terms row opens WebViewActivity and passes its page in the KEY_WEBURL extra.
		activity.findViewById(R.id.layout_fwtk).performClick();
		Intent terms = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
		assertEquals("http://www.appsite.example/service_terms", terms.getStringExtra("KEY_WEBURL"));
		activity.findViewById(R.id.layout_about_us).performClick();
		Intent about = Shadows.shadowOf(app).getNextStartedActivity();
		// The about intent is launched for real so that its version label can be read.
		AboutUsActivity aboutUs = (AboutUsActivity) AppHost.run(about, 1);
		assertTrue(((TextView) aboutUs.findViewById(R.id.textview_version)).getText().toString().startsWith("v"));

		// logout from the trade login
		View logout = activity.findViewById(R.id.textview_alibaba_logout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		// Logout first asks for confirmation in a dialog; clicking its dlg_editor_commit_right
		// button carries the logout out.
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_editor_commit_right).performClick();
		AppHost.idle(300);
		assertNull(AlibcLogin.getInstance().getSession());
		// A confirmed logout also finishes the settings screen.
		assertTrue(activity.isFinishing());
	}
}
