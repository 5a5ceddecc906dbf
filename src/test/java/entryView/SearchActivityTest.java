package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiClient;

import app.config.SearchHistory;

import baseclass.ItemInfo;

import com.telnenor.mobile.search.AliSearchWebviewActivity;
import com.xg.nine.R;

import common.AdNavigator;
import common.PrefsHelper;

import java.util.List;

import manage.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.XgService;

import stubs.server.NineServer;

/** The search screen against the local server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * From the app start and the home tab's search box: a submitted keyword shows the server's results page by
	 * page as the list is scrolled, the keyword ads follow the last page, the layout switches to the grid, and
	 * tapping an ad opens it.
	 */
	@Test
	public void searchFromHomePagesResultsThenAds() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		PrefsHelper.putBoolean2(app, "isHas_see", true); // a returning user: splash (config), then the main screen
		Activity main = AppHost.run(app.getPackageManager().getLaunchIntentForPackage("com.xg.nine"), 6);
		main.findViewById(R.id.edit_search).performClick(); // the home tab's search box
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		assertEquals(1, search.getIntent().getIntExtra("channel", 0));
		submit(search, "款"); // in every title of the data: 72 goods, 4 pages of 20
		assertEquals(20, search.adapter.getData().size());
		for (int i = 0; i < 6 && search.adapter.getData().size() < 72; i++) {
			scrollToEnd(search);
		}
		waitFor(() -> search.adapter.getData().size() >= 92);
		List<ItemInfo.DataEntity> items = search.adapter.getData();
		assertEquals("the 4 pages, then the 20 keyword ads", 92, items.size());
		assertNull(items.get(71).getAliSearchAdInfo());
		for (ItemInfo.DataEntity ad : items.subList(72, 92)) { // in the search config's price range, 5 to 50
			double price = ad.getAliSearchAdInfo().getSellPrice();
			assertTrue("ad at " + price, price >= 5 && price <= 50);
		}

		search.findViewById(R.id.iv_switch_view).performClick();
		AppHost.idle(100);
		assertTrue(search.mRecyclerView.getLayoutManager() instanceof GridLayoutManager);

		search.mRecyclerView.scrollToPosition(91);
		AppHost.idle(300);
		search.mRecyclerView.findViewHolderForAdapterPosition(91).itemView.performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(AliSearchWebviewActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("url").startsWith("http://item.nine.example/"));
	}

	/**
	 * The history rules: a searched word is kept and shown as a tag the next time, a tag searches again, the
	 * clear dialog empties it; a hot word shows and searches when tapped; an empty keyword only asks for one.
	 */
	@Test
	public void historyHotWordsAndEmptyKeyword() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		// what MainActivity asks the service for at start
		Robolectric.buildService(XgService.class, new Intent(app, XgService.class).putExtra("get_hot_seaarch", true))
				.create().startCommand(0, 1);
		waitFor(() -> XgService.getHotSearchList() != null);
		SearchHistory.getInstance(app).clearHistory();
		SearchActivity first = openSearch(caller());
		submit(first, "耳机");
		assertEquals(4, goods(first));

		SearchActivity search = openSearch(caller());
		ViewGroup tags = (ViewGroup) search.findViewById(R.id.search_history_content);
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_root).getVisibility());
		assertEquals("耳机", ((TextView) tags.getChildAt(0)).getText().toString());
		tags.getChildAt(0).performClick();
		waitFor(() -> goods(search) > 0);
		assertEquals(4, goods(search));

		ViewGroup hot = (ViewGroup) search.findViewById(R.id.fl_everyong_search_content);
		assertEquals(View.VISIBLE, hot.getVisibility());
		TextView word = (TextView) hot.getChildAt(0);
		assertEquals("连衣裙", word.getText().toString());
		word.performClick();
		waitFor(() -> goods(search) > 0);
		assertEquals("连衣裙", search.editInput.getText().toString());
		assertEquals(4, goods(search));

		search.findViewById(R.id.btn_delete).performClick();
		AppHost.idle(100);
		search.currentDialog.findViewById(R.id.textview_btn_right).performClick();
		assertEquals(0, tags.getChildCount());
		assertEquals(View.GONE, search.findViewById(R.id.search_history_root).getVisibility());
		assertFalse(search.searchPresenter.hasHistory());

		search.editInput.setText("  ");
		search.onEditorAction(search.editInput, 0, null);
		assertEquals(app.getString(R.string.search_empty_tips), ShadowToast.getTextOfLatestToast());
		assertEquals(0, search.adapter.getData().size());
		assertFalse(search.searchPresenter.hasHistory());
	}

	/**
	 * Paging end and error path: past the last page no request is made and the end row shows; a failed first page
	 * shows the empty view with a reload button and the network toast, and the reload searches again.
	 */
	@Test
	public void pagingEndAndFailedSearch() throws Exception {
		NineServer server = NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		SearchActivity search = openSearch(caller());
		submit(search, "A款"); // 18 goods: one page
		assertEquals(18, goods(search));
		search.mRecyclerView.scrollToPosition(search.adapter.getItemCount() - 1);
		AppHost.idle(1000); // no second page is asked for
		assertEquals(18, goods(search));
		RecyclerView.ViewHolder end = search.mRecyclerView.findViewHolderForAdapterPosition(
				search.adapter.getItemCount() - 1);
		TextView endText = (TextView) end.itemView.findViewById(R.id.xg_load_more_end);
		assertEquals(View.VISIBLE, endText.getVisibility());
		assertEquals(app.getString(R.string.str_mu_you_le), endText.getText().toString());

		String base = ApiClient.serverUrl;
		ApiClient.serverUrl = server.baseUrl() + "/down%s";
		try {
			submit(search, "耳机");
		} finally {
			ApiClient.serverUrl = base;
		}
		assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		View reload = search.adapter.getEmptyView().findViewById(R.id.tv_re_laoad);
		assertNotNull(reload);
		reload.performClick();
		waitFor(() -> goods(search) > 0);
		assertEquals(4, goods(search));

		// a later page that fails is asked for again by a tap on its row, for the keyword searched even
		// though the field has changed since, and no page is skipped
		submit(search, "款");
		ApiClient.serverUrl = server.baseUrl() + "/down%s";
		try {
			search.mRecyclerView.scrollToPosition(search.adapter.getItemCount() - 1);
			AppHost.idle(1000);
		} finally {
			ApiClient.serverUrl = base;
		}
		assertEquals(20, goods(search));
		search.editInput.setText("耳机");
		int failedRow = search.adapter.getItemCount() - 1;
		search.mRecyclerView.scrollToPosition(failedRow);
		AppHost.idle(300);
		search.mRecyclerView.findViewHolderForAdapterPosition(failedRow).itemView.performClick();
		waitFor(() -> goods(search) > 20);
		for (int i = 0; i < 6 && goods(search) < 72; i++) {
			scrollToEnd(search);
		}
		assertEquals(72, goods(search));
	}

	private static SearchActivity openSearch(Activity from) throws Exception {
		AdNavigator.openSearch(from, 1);
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (!intent.getComponent().getClassName().equals(SearchActivity.class.getName()));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		AppHost.idle(300);
		return search;
	}

	private static Activity caller() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void submit(SearchActivity search, String keyword) throws Exception {
		search.editInput.setText(keyword);
		search.findViewById(R.id.tv_search).performClick();
		waitFor(() -> goods(search) > 0 || search.adapter.getEmptyView() != null);
	}

	/** Runs the main looper until the server's answer has arrived (at most 10 s). */
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			AppHost.idle(100);
		}
		AppHost.idle(100);
	}

	/** The goods of the result list, without the keyword ads that follow the last page. */
	private static int goods(SearchActivity search) {
		int n = 0;
		for (ItemInfo.DataEntity item : search.adapter.getData()) {
			n += item.getAliSearchAdInfo() == null ? 1 : 0;
		}
		return n;
	}

	private static void scrollToEnd(SearchActivity search) throws Exception {
		RecyclerView list = search.mRecyclerView;
		int before = list.getAdapter().getItemCount();
		list.scrollToPosition(before - 1);
		AppHost.idle(1000);
		waitFor(() -> list.getAdapter().getItemCount() != before || search.adapter.getData().size() >= 72);
	}
}
