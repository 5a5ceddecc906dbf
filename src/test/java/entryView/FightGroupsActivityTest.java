/*
 * One Robolectric test starts MainActivity through AppHost, taps the group-buy entry, and checks
 * that FightGroupsActivity is launched. It then runs that activity and checks its tabs and first
 * list page, built from NineServer's data. Last, it submits a group code and checks the
 * GroupWebView intent, its detail URL and its group-goods flag.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.xg.nine.R;

import manage.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.NineServer;

import webview.GroupWebView;

/** The group-buy screen, with the data from the local replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FightGroupsActivityTest {

	@Test
	public void homeTabOpensGroupBuysWithServerMenusAsTabsAndAGroupCodeOpensItsPage() throws Exception {
		NineServer.startForApp();
		// Launched by class name inside the app's package.
		Activity main = AppHost.run(new Intent().setClassName("com.xg.nine", "entryView.MainActivity"), 3);
		View entry = main.findViewById(R.id.layout_group_entry);
		assertNotNull(entry);
		entry.performClick();
		// The tap only starts an intent; it is captured here and run on the next lines.
		Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FightGroupsActivity.class.getName(), open.getComponent().getClassName());
		Activity groups = AppHost.run(open, 3);

		PagerAdapter tabs = ((ViewPager) groups.findViewById(R.id.viewpager)).getAdapter();
		// Four tabs, with "全部" first and the server's menus after it.
		assertEquals(4, tabs.getCount());
		assertEquals("全部", tabs.getPageTitle(0));
		assertEquals("美食", tabs.getPageTitle(1));
		RecyclerView list = groups.findViewById(R.id.listView_goods);
		// the code header and the first page of 20 group buys
		assertEquals(21, list.getAdapter().getItemCount());

		((EditText) groups.findViewById(R.id.fig_edit_s_code)).setText(" TUAN001 ");
		// The code is entered with spaces around it, and the test still expects the detail page
		// for it.
		groups.findViewById(R.id.fg_text_ok).performClick();
		// Leaves time for the code lookup before the started intent is read.
		AppHost.idle(1500);
		Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(page);
		assertEquals(GroupWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://app.shop.example/#/regiment/detail?id=1", page.getStringExtra("KEY_WEBURL"));
		// The extra marks the page as group goods, not an ordinary web page.
		assertTrue(page.getBooleanExtra("KEY_GROUP_GOODS", false));
	}
}
