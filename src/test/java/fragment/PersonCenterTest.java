/*
 * Drives the main screen through its personal-centre tab while the local stub server answers the
 * app. It clears the trade login, runs MainActivity through AppHost and switches tabs by clicking
 * the label text. It then logs in from the not-logged-in panel and compares the shown nickname
 * with the trade session. Each grid cell and the footprints button are clicked, and each result is
 * read back as the next intent the application shadow recorded. Last, it logs out on the settings
 * screen and pauses and resumes main, expecting the login prompt to return; every step relies on
 * the state left by the one before it.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.xg.nine.R;

import entryView.FeedBackActivity;
import entryView.FootMarkActivity;
import entryView.MainActivity;
import entryView.MessageFragmentActivity;
import entryView.SettingActivity;
import entryView.ShareActivity;
import manage.AppHost;
import webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.NineServer;

/** The personal centre tab of the main screen: trade login, the grid's entries, footprints. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

	@Test
	public void loginShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		// The login singleton outlives a single test in the shared JVM, so it is cleared here; the
		// not-logged-in check at the top of the tab depends on starting signed out.
		AlibcLogin.getInstance().clear();
		// AppHost.run follows each activity hop, waiting up to 3 seconds for the next one, and
		// returns the last activity reached; the instanceof check guards the cast below.
		Activity main = AppHost.run(new Intent(app, MainActivity.class), 3);
		assertTrue(main instanceof MainActivity);
		clickText(main.getWindow().getDecorView(), "个人中心");
		// Idling lets the tab switch's fragment transaction run on the main looper before the
		// fragment list is read.
		AppHost.idle(300);
		PersonCenterFragment personal = null;
		// Keeps the last PersonCenterFragment among the attached fragments; if there is none,
		// personal stays null and the next line fails with a NullPointerException rather than an
		// assertion.
		for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
			if (f instanceof PersonCenterFragment) personal = (PersonCenterFragment) f;
		}
		assertTrue(personal.isVisible());
		assertEquals(View.VISIBLE, personal.layoutNotLogin.getVisibility());

		personal.layoutNotLogin.performClick();
		// 500 ms of looper time lets the login's callbacks run before the session and the layouts
		// are read.
		AppHost.idle(500);
		Session session = AlibcLogin.getInstance().getSession();
		assertNotNull(session);
		View root = personal.getView();
		assertEquals(session.nick, ((TextView) root.findViewById(R.id.personal_nikename)).getText().toString());
		assertEquals(View.VISIBLE, personal.loginInfoLayout.getVisibility());

		GridView grid = (GridView) root.findViewById(R.id.personal_gird_item);
		// the cart is a trade page, which the trade SDK opens in the browser
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// getNextStartedActivity pops the oldest recorded intent, so each check consumes exactly
		// one start; a leftover intent from an earlier click would shift every later comparison.
		assertTrue(Shadows.shadowOf(app).getNextStartedActivity().getDataString().endsWith("/cart"));
		// Cells 2 to 6 map in order onto this array: i = 0 checks cell 2 against
		// MessageFragmentActivity, and i = 4 checks cell 6 against FeedBackActivity; cell 1 is
		// never clicked.
		Class<?>[] screens = { MessageFragmentActivity.class, SettingActivity.class,
				WebViewActivity.class, ShareActivity.class, FeedBackActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Each click passes the cell view built by the adapter for that position, and the
			// position again as the item id.
			grid.performItemClick(grid.getAdapter().getView(i + 2, null, grid), i + 2, i + 2);
			assertEquals("cell " + (i + 2), screens[i].getName(),
					Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// register: the tips first time, then the mobile Taobao page
		grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 7);
		// The tips dialog is closed with its confirm view; the test then expects it hidden, the
		// register-clicked flag stored, and the web screen started with KEY_ACCOUNT set to true.
		ShadowDialog.getLatestDialog().findViewById(R.id.textview_i_know).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(common.CommonUtils.isRegisterClicked(app));
		Intent register = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), register.getComponent().getClassName());
		assertTrue(register.getBooleanExtra("KEY_ACCOUNT", false));

		// The footprints button sits outside the grid and is looked up from the fragment's root
		// view.
		root.findViewById(R.id.btn_order_receipt_goods).performClick();
		assertEquals(FootMarkActivity.class.getName(),
				Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// signed out on the settings screen: back on the tab, the login prompt shows again
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		// The settings intent is built directly with Robolectric rather than through AppHost.run,
		// so main is neither paused nor stopped by hop-following here.
		Activity settings = Robolectric.buildActivity(SettingActivity.class,
				Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.textview_alibaba_logout).performClick();
		// Confirms the logout in the dialog that the logout view opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_editor_commit_right).performClick();
		AppHost.idle(300);
		// Pausing and then resuming main through the instrumentation runs the fragment's resume
		// path, which the test relies on to show the logged-out layout again.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		AppHost.idle(300);
		assertEquals(View.VISIBLE, personal.layoutNotLogin.getVisibility());
		assertEquals(View.INVISIBLE, personal.loginInfoLayout.getVisibility());
	}

	/**
	 * Searches the view tree depth first for a TextView whose text equals the given text. On a
	 * match it walks up through the parents to the first clickable view and returns that view's
	 * performClick result. If no ancestor is clickable, the search goes on in later children; it
	 * returns false when nothing was clicked.
	 */
	private static boolean clickText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			// The walk stops once getParent is no longer a View, which is the case at the window
			// root.
			for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.isClickable()) return v.performClick();
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
			}
		}
		return false;
	}
}
