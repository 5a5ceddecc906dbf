package entryView.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import api.ApiClient;

import baseclass.ActivityListInfo;

import com.xg.nine.R;

import common.AdNavigator;

import entryView.ShareActivity;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import manage.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.NineServer;

/** The list screens, each opened the way AdNavigator opens it, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	/**
	 * The common list asks the endpoint of its type (9 common, 1 category, 4 activity goods, 7 coupon goods) and
	 * pages on scrolling; a refresh starts again from page 1.
	 */
	@Test
	public void commonListLoadsEachTypeAndPages() throws Exception {
		Application app = start();
		assertEquals(12, common(app, 9, "1").adapter.getData().size()); // the 12 goods of menu 1
		assertEquals(9, common(app, 7, "1").adapter.getData().size()); // the 9 of them with a coupon
		CommonListActivity activity = common(app, 4, "1"); // the 8 goods of activity 1, marked type 4
		assertEquals(8, activity.adapter.getData().size());
		assertEquals(4, activity.adapter.getData().get(0).getType());

		activity = common(app, 1, "0"); // no menu: all 72 goods, 20 a page
		assertEquals("title extra", "列表1", activity.mTvTitle.getText().toString());
		assertEquals(20, activity.adapter.getData().size());
		scrollToEnd(activity);
		CommonListActivity paged = activity;
		waitFor(() -> paged.adapter.getData().size() > 20);
		assertEquals(40, activity.adapter.getData().size());
		int secondPage = activity.adapter.getData().get(20).getPid();
		activity.recyclerView.scrollToPosition(0); // pulled down at the top of the list
		AppHost.idle(300);
		activity.mPtrFrame.autoRefresh();
		waitFor(() -> paged.adapter.getData().size() < 40);
		assertEquals(20, activity.adapter.getData().size());

		// page 2 fails (the server's port closed): a tap on the footer asks for page 2 again
		try (ServerSocket closed = new ServerSocket(0)) {
			ApiClient.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "%s";
		}
		scrollToEnd(activity);
		ApiClient.serverUrl = NineServer.startForApp().baseUrl() + "%s";
		activity.recyclerView.findViewHolderForAdapterPosition(activity.adapter.getItemCount() - 1).itemView.performClick();
		waitFor(() -> paged.adapter.getData().size() > 20);
		assertEquals(40, activity.adapter.getData().size());
		assertEquals(secondPage, activity.adapter.getData().get(20).getPid());
	}

	/** The keyword-ad list shows the ads of its menu id, all of them for an id that is no menu. */
	@Test
	public void searchAdListLoads() throws Exception {
		Application app = start();
		AdNavigator.openSearchADList(caller(), "1", "关键词", null);
		SearchADListActivity activity = (SearchADListActivity) open(app);
		assertEquals(2, activity.adapter.getData().size());
		assertEquals("连衣裙", activity.adapter.getData().get(0).getKeyword());
		AdNavigator.openSearchADList(caller(), "0", "关键词", null);
		assertEquals(12, ((SearchADListActivity) open(app)).adapter.getData().size());
	}

	/**
	 * The shop list, opened by id as the coupon list's shop row opens it, shows the shop's goods, postage and
	 * coupons; share opens the share screen; "next" the next shop.
	 */
	@Test
	public void shopListSharesAndGoesToNextShop() throws Exception {
		Application app = start();
		AdNavigator.openShopListById(caller(), "1");
		ShopListActivity activity = (ShopListActivity) open(app);
		assertEquals(12, activity.shopAdapter.getData().size());
		assertEquals("满9.9包邮", activity.postageInfo.getText().toString());
		assertEquals(1, activity.couponContainer.getChildCount());

		activity.findViewById(R.id.imagebutton_share).performClick();
		AppHost.idle(100);
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("KEY_SHARE_URL").contains("shop-1"));

		assertEquals(1002, activity.shopAdapter.getData().get(0).getPid());
		scrollToEnd(activity);
		View next = activity.findViewById(R.id.tv_next_shop);
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		waitFor(() -> "九块九优选店2".equals(activity.mTvTitle.getText().toString()));
		assertEquals("九块九优选店2", activity.mTvTitle.getText().toString());
		assertEquals("the goods of shop 2", 1003, activity.shopAdapter.getData().get(0).getPid());
	}

	/** The special list flattens its sections behind logo rows; share and "next" work as on the shop list. */
	@Test
	public void specialListSharesAndGoesToNextSpecial() throws Exception {
		Application app = start();
		AdNavigator.openSpecialList(caller(), "1", "特卖会1", null);
		SpecialListActivity activity = (SpecialListActivity) open(app);
		assertEquals("2 logo rows and 2 x 6 goods", 14, activity.specialAdapter.getData().size());
		assertTrue(((ActivityListInfo.DataEntity.ChildEntity) activity.specialAdapter.getData().get(0)).isLogo());
		assertEquals(1, activity.specialAdapter.getHeaderLayoutCount());

		activity.findViewById(R.id.imagebutton_share).performClick();
		AppHost.idle(100);
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("KEY_SHARE_URL").contains("special-1"));
		assertEquals("the lowest price after coupon of its goods", "券后仅需3.4元", share.getStringExtra("KEY_SHARE_CONTENT"));

		scrollToEnd(activity);
		activity.findViewById(R.id.tv_next_shop).performClick();
		waitFor(() -> "特卖会2".equals(activity.mTvTitle.getText().toString()));
		assertEquals("特卖会2", activity.mTvTitle.getText().toString());
		assertEquals(14, activity.specialAdapter.getData().size());
	}

	private static Application start() {
		NineServer.startForApp();
		return RuntimeEnvironment.getApplication();
	}

	/** The activity whose tap opens the screen (AdNavigator starts the screens from an activity). */
	private static Activity caller() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Activity open(Application app) throws Exception {
		Intent intent = shadowOf(app).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		RecyclerView list = ((BaseListActivity) activity).recyclerView;
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
		return activity;
	}

	private static CommonListActivity common(Application app, int type, String id) throws Exception {
		AdNavigator.openCommonList(caller(), type, id, "列表" + type, null);
		return (CommonListActivity) open(app);
	}

	private static void scrollToEnd(BaseListActivity activity) throws Exception {
		activity.recyclerView.scrollToPosition(activity.recyclerView.getAdapter().getItemCount() - 1);
		AppHost.idle(1000);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			AppHost.idle(100);
		}
		AppHost.idle(100);
	}
}
