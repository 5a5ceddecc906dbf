package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xg.nine.R;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import baseclass.GoodsDetailSaveBean;
import baseclass.ItemInfo;
import common.MainMenuHelper;
import common.PrefsHelper;
import manage.AppCore;
import manage.AppHost;
import stubs.server.NineServer;

/**
 * The home tab of the main screen (HomeFragment "0" with a CommonFragment per server menu), run from
 * the launcher against the local server. Its first menu "精选" lists all 72 goods, 20 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

	@After
	public void serverBack() {
		ApiClient.serverUrl = NineServer.startForApp().baseUrl() + "%s";
	}

	@After
	public void noFootprintsLeft() {
		DataSupport.deleteAll(GoodsDetailSaveBean.class);
	}

	@Test
	public void homeTabListsMenusGoodsAndHeaderAndOpensAGoods() throws Exception {
		HomeFragment home = startHome();
		List<String> titles = new ArrayList<>();
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.homepage_viewpager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
		}
		assertEquals("[精选, 女装, 男装, 美食, 居家]", titles.toString());

		CommonFragment first = (CommonFragment) home.fragments.get(0);
		assertEquals(20, first.mAdapter.getData().size());
		// header from the menu's activities: banner, one row of activity blocks, tip and notice
		assertEquals(View.VISIBLE, first.mBanner.getVisibility());
		LinearLayout blocks = (LinearLayout) ((View) first.mBanner.getParent()).findViewById(R.id.ll_act_container);
		assertEquals(1, blocks.getChildCount());
		assertEquals("精选精选", first.tipView.getText().toString());
		assertEquals(View.VISIBLE, first.mNoticeRootView.getVisibility());
		assertEquals("精选专场49", first.mNoticeView.getText().toString());

		// scrolling to the end loads page 2 behind page 1
		RecyclerView list = first.mStickyView.getRecyclerView();
		list.scrollToPosition(first.mAdapter.getItemCount() - 1);
		waitFor(() -> first.mAdapter.getData().size() == 40, 5000);
		assertEquals(2, first.pageIndex);

		// a tap opens the goods (no coupon page: the detail screen) and records it in the footprints
		list.scrollToPosition(3);
		AppHost.idle(300);
		ItemInfo.DataEntity goods = first.mAdapter.getData().get(2);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		list.findViewHolderForAdapterPosition(3).itemView.performClick();
		Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("entryView.GoodsDetailActivity", opened.getComponent().getClassName());
		assertEquals(goods.getSource_id(), opened.getStringExtra("source_id"));
		assertNotNull(DataSupport.where("goodsId = ?", goods.getSource_id()).findFirst(GoodsDetailSaveBean.class));
	}

	@Test
	public void pagingAppendsEachPageStopsAtTheLastAndRefreshStartsOver() throws Exception {
		CommonFragment first = (CommonFragment) startHome().fragments.get(0);
		assertEquals(4, first.pageCount);
		RecyclerView list = first.mStickyView.getRecyclerView();
		for (int page = 2; page <= 4; page++) {
			int size = Math.min(72, page * 20);
			list.scrollToPosition(first.mAdapter.getItemCount() - 1);
			waitFor(() -> first.mAdapter.getData().size() == size, 5000);
			assertEquals(page, first.pageIndex);
		}
		assertEquals(1072, first.mAdapter.getData().get(71).getPid());
		// past the last page no further page is asked for
		list.scrollToPosition(0);
		AppHost.idle(300);
		list.scrollToPosition(first.mAdapter.getItemCount() - 1);
		AppHost.idle(1500);
		assertEquals(4, first.pageIndex);
		assertEquals(72, first.mAdapter.getData().size());
		// a pull-to-refresh asks for page 1 again and replaces the list
		first.onRefreshBegin(first.refreshLayout);
		waitFor(() -> first.mAdapter.getData().size() == 20, 5000);
		assertEquals(1, first.pageIndex);
	}

	@Test
	public void sortTabsAndChildMenusReloadTheList() throws Exception {
		HomeFragment home = startHome();
		CommonFragment first = (CommonFragment) home.fragments.get(0);
		int firstPid = first.mAdapter.getData().get(0).getPid();
		View sort = first.headerSortView;

		sort.findViewById(R.id.ll_sort_price).performClick();
		waitFor(() -> isSorted(first, "price", true), 5000);
		sort.findViewById(R.id.ll_sort_price).performClick();
		waitFor(() -> isSorted(first, "price", false), 5000);
		// the next page keeps the chosen sort
		first.mStickyView.getRecyclerView().scrollToPosition(first.mAdapter.getItemCount() - 1);
		waitFor(() -> first.mAdapter.getData().size() == 40, 5000);
		assertTrue(isSorted(first, "price", false));
		sort.findViewById(R.id.ll_sort_sales).performClick();
		waitFor(() -> first.mAdapter.getData().size() == 20 && isSorted(first, "buy_num", false), 5000);
		sort.findViewById(R.id.tv_sort_default).performClick();
		waitFor(() -> first.mAdapter.getData().get(0).getPid() == firstPid, 5000);
		// the sales label counts as its tab, and the mirrored sort row shows sales too
		sort.findViewById(R.id.tv_sort_sales).performClick();
		waitFor(() -> isSorted(first, "buy_num", false), 5000);
		assertTrue(first.stickySortView.findViewById(R.id.tv_sort_sales).isSelected());

		// a menu with child menus: its sort row names the children, a tap lists that child's goods
		((ViewPager) home.getView().findViewById(R.id.homepage_viewpager)).setCurrentItem(1);
		CommonFragment women = (CommonFragment) home.fragments.get(1);
		waitFor(() -> women.mAdapter.getData().size() == 4, 5000);
		assertTrue(women.mAdapter.getData().get(0).getTitle().contains("连衣裙"));
		// its activity blocks open what they name: a special (女装专场5) and a child menu's list (女装专场6)
		View blocks = ((View) women.mBanner.getParent()).findViewById(R.id.ll_act_container);
		blocks.findViewById(R.id.img_type_two_left).performClick();
		Intent special = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("entryView.list.SpecialListActivity", special.getComponent().getClassName());
		assertEquals("1", special.getStringExtra("id"));
		blocks.findViewById(R.id.img_type_two_right).performClick();
		assertEquals("101", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
		TextView second = (TextView) women.headerSortView.findViewById(R.id.tv_sort_price);
		assertEquals("T恤", second.getText().toString());
		women.headerSortView.findViewById(R.id.ll_sort_price).performClick();
		waitFor(() -> women.mAdapter.getData().get(0).getTitle().contains("T恤"), 5000);
		for (ItemInfo.DataEntity goods : women.mAdapter.getData()) {
			assertTrue(goods.getTitle(), goods.getTitle().contains("T恤"));
		}
	}

	@Test
	public void pageOneComesFromTheCacheForTenMinutes() throws Exception {
		CommonFragment first = (CommonFragment) startHome().fragments.get(0);
		int firstPid = first.mAdapter.getData().get(0).getPid();
		View sort = first.headerSortView;
		sort.findViewById(R.id.ll_sort_price).performClick();
		waitFor(() -> isSorted(first, "price", true), 5000);

		// with the server gone, the default order's page 1 comes back from the cache of the first load
		serverDown();
		ShadowToast.reset();
		sort.findViewById(R.id.tv_sort_default).performClick();
		waitFor(() -> first.mAdapter.getData().get(0).getPid() == firstPid, 5000);
		AppHost.idle(500);
		assertEquals(0, ShadowToast.shownToastCount());

		// once the menu's load time is ten minutes old the cache is passed over for the network
		MainMenuHelper.setUpdateTime(RuntimeEnvironment.getApplication(), "7", System.currentTimeMillis() - 10 * 60 * 1000 - 1000);
		sort.findViewById(R.id.ll_sort_price).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0, 5000);
		assertEquals("网络出现异常，请下拉或者点击页面重新加载数据!", ShadowToast.getTextOfLatestToast());
		assertEquals(firstPid, first.mAdapter.getData().get(0).getPid());
	}

	@Test
	public void failedLoadsShowTheRetryViewAndRetryLoads() throws Exception {
		HomeFragment home = startHome();
		// a later page fails: a tap on its row asks for that page again, and pull-to-refresh stays open
		CommonFragment first = (CommonFragment) home.fragments.get(0);
		RecyclerView list = first.mStickyView.getRecyclerView();
		serverDown();
		list.scrollToPosition(first.mAdapter.getItemCount() - 1);
		AppHost.idle(1000);
		assertEquals(1, first.pageIndex);
		serverBack();
		int failedRow = first.mAdapter.getItemCount() - 1;
		list.findViewHolderForAdapterPosition(failedRow).itemView.performClick();
		waitFor(() -> first.mAdapter.getData().size() == 40, 5000);
		assertEquals(1021, first.mAdapter.getData().get(20).getPid());
		list.scrollToPosition(0);
		AppHost.idle(300);
		assertTrue(first.checkCanDoRefresh(first.refreshLayout, first.mStickyView, null));

		// a menu's goods fail: its list shows the empty view with a retry button that loads them
		serverDown();
		((ViewPager) home.getView().findViewById(R.id.homepage_viewpager)).setCurrentItem(2);
		CommonFragment men = (CommonFragment) home.fragments.get(2);
		waitFor(() -> men.mAdapter.getEmptyView() != null, 5000);
		assertEquals(1, men.mAdapter.getItemCount());
		serverBack();
		men.mAdapter.getEmptyView().findViewById(R.id.tv_re_laoad).performClick();
		waitFor(() -> men.mAdapter.getData().size() == 4, 5000);

		// the hot tab's menus fail on its first opening: its retry view shows; retry brings the tabs
		serverDown();
		Activity main = home.getActivity();
		ViewGroup bottomTabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.nav_tab_layout)).getChildAt(0);
		bottomTabs.getChildAt(1).performClick();
		HomeFragment hot = homeOf(main, "1");
		View retry = hot.getView().findViewById(R.id.empty_retry_view);
		waitFor(() -> retry.getVisibility() == View.VISIBLE, 5000);
		assertTrue(hot.fragments.isEmpty());
		serverBack();
		retry.findViewById(R.id.tv_re_laoad).performClick();
		waitFor(() -> hot.fragments.size() == 2, 5000);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals("数码", ((CommonFragment) hot.fragments.get(0)).getMenuBean().getName());
	}

	@Test
	public void gridSwitchAndScrollBadgeFollowTheList() throws Exception {
		HomeFragment home = startHome();
		CommonFragment first = (CommonFragment) home.fragments.get(0);
		RecyclerView list = first.mStickyView.getRecyclerView();
		home.getView().findViewById(R.id.iv_switch_view).performClick();
		AppHost.idle(300);
		assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
		assertTrue(first.isGridMode());
		assertTrue(PrefsHelper.getBoolean(RuntimeEnvironment.getApplication(), "switch_view_state", false));
		home.getView().findViewById(R.id.iv_switch_view).performClick();
		AppHost.idle(300);
		assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

		// while the list moves the badge shows the position out of the total; at rest the top button
		View badge = home.getView().findViewById(R.id.progress_text_bar);
		View top = home.getView().findViewById(R.id.circle_iv_top);
		assertEquals(72, home.mProgressTextBar.getMaxValue());
		list.scrollToPosition(19);
		AppHost.idle(300);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, 240, 0));
		AppHost.idle(100);
		assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.getScrollState());
		assertTrue(lastVisible(list) >= 10);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(View.INVISIBLE, top.getVisibility());
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 240, 0));
		waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 5000);
		AppHost.idle(100);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.INVISIBLE, badge.getVisibility());
		top.performClick();
		AppHost.idle(300);
		assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
	}

	// ---- helpers ----

	private static HomeFragment startHome() throws Exception {
		HomeFragment home = homeOf(startMain(), "0");
		waitFor(() -> home.fragments.size() == 5
				&& ((CommonFragment) home.fragments.get(0)).mAdapter.getData().size() == 20, 8000);
		return home;
	}

	/** From the launcher to the main screen, past the first-run guide. */
	private static Activity startMain() throws Exception {
		NineServer.startForApp();
		PrefsHelper.putBoolean2(RuntimeEnvironment.getApplication(), "isHas_see", true);
		// AppCore is set up once a process; each test's application is a new process's
		AppCore.appContext = RuntimeEnvironment.getApplication();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.xg.nine");
		Activity main = AppHost.run(launch, 6);
		assertEquals("entryView.MainActivity", main.getClass().getName());
		return main;
	}

	/** The home ("0") or hot ("1") tab of the main screen. */
	private static HomeFragment homeOf(Activity main, String type) {
		for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment && type.equals(f.getArguments().getString("type"))) {
				return (HomeFragment) f;
			}
		}
		throw new AssertionError("no home tab");
	}

	/** Points the app at a closed port, so every request fails at once. */
	private static void serverDown() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		ApiClient.serverUrl = "http://127.0.0.1:" + port + "%s";
	}

	private static int lastVisible(RecyclerView list) {
		return ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
	}

	private static boolean isSorted(CommonFragment fragment, String key, boolean ascending) {
		List<ItemInfo.DataEntity> data = fragment.mAdapter.getData();
		if (data.size() < 2) {
			return false;
		}
		for (int i = 1; i < data.size(); i++) {
			double a = value(data.get(i - 1), key), b = value(data.get(i), key);
			if (ascending ? a > b : a < b) {
				return false;
			}
		}
		return value(data.get(0), key) != value(data.get(data.size() - 1), key);
	}

	private static double value(ItemInfo.DataEntity goods, String key) {
		return Double.parseDouble("price".equals(key) ? goods.getPrice() : goods.getBuy_num());
	}

	private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			AppHost.idle(100);
		}
	}
}
