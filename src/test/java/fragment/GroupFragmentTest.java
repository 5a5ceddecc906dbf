/*
 * Opens FightGroupsActivity by class name through AppHost against the local server and exercises
 * its group-buy list and its code box. The first test scrolls the RecyclerView to the end and
 * watches adapter insert notifications. This confirms that one further page arrives and that a
 * second scroll past the last page adds nothing. The second test types three codes into the edit
 * box and checks the toast for each: a two-letter code, a blank one and one the server rejects.
 * None of the three starts an activity.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.xg.nine.R;

import manage.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.server.NineServer;

/** A group-buy tab: paging at the end of the list, and group codes the server or the app refuses. */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

	/**
	 * Starts the server first, then launches the screen by its explicit class name in package
	 * com.xg.nine.
	 */
	private static Activity openGroups() throws Exception {
		NineServer.startForApp();
		return AppHost.run(new Intent().setClassName("com.xg.nine", "entryView.FightGroupsActivity"), 3);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
		Activity groups = openGroups();
		RecyclerView list = groups.findViewById(R.id.listView_goods);
		// One header row plus the first page of 20 rows.
		assertEquals(1 + 20, list.getAdapter().getItemCount());
		final List<String> inserted = new ArrayList<String>();
		// Records every insert notification as start+count, so the order and position of the later
		// insertions can be checked.
		list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(int start, int count) {
				inserted.add(start + "+" + count);
			}
		});
		// Scrolls far beyond any list length to reach the end and trigger loading of the next
		// page.
		list.scrollBy(0, 100000);
		// Waits up to 100 polls of 100 ms each until there are 26 items: 1 header, 24 rows and 1
		// footer.
		for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 1 + 24 + 1; i++) {
			AppHost.idle(100);
		}
		// the header, all 24 group buys of the menu, and the end-of-list footer; the list is told
		// of the footer after row 20 and of the 4 new rows before it
		assertEquals(1 + 24 + 1, list.getAdapter().getItemCount());
		// The footer goes in at 21, after rows 1 to 20. The 4 new rows then also go in at 21,
		// which moves the footer to 25.
		assertEquals(Arrays.asList("21+1", "21+4"), inserted);
		// A second scroll past the end must add nothing, because all 24 rows are already loaded.
		list.scrollBy(0, 100000);
		AppHost.idle(1000);
		assertEquals(1 + 24 + 1, list.getAdapter().getItemCount());
	}

	@Test
	public void aBadOrUnknownGroupCodeOpensNothingAndSaysWhy() throws Exception {
		Activity groups = openGroups();
		EditText code = groups.findViewById(R.id.fig_edit_s_code);
		code.setText("ab");
		// The toast is read straight after the click, without any idling.
		groups.findViewById(R.id.fg_text_ok).performClick();
		assertEquals(groups.getString(R.string.code_not_exist), ShadowToast.getTextOfLatestToast());
		// A code made only of spaces gets the empty-code message.
		code.setText("   ");
		groups.findViewById(R.id.fg_text_ok).performClick();
		assertEquals(groups.getString(R.string.code_not_empty), ShadowToast.getTextOfLatestToast());
		code.setText("NOSUCH9");
		groups.findViewById(R.id.fg_text_ok).performClick();
		// The server's answer takes time, so this polls up to 100 times at 100 ms each for its
		// toast text.
		for (int i = 0; i < 100 && !"拼团口令无效".equals(ShadowToast.getTextOfLatestToast()); i++) {
			AppHost.idle(100);
		}
		assertEquals("拼团口令无效", ShadowToast.getTextOfLatestToast());
		// None of the three codes started an activity.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
