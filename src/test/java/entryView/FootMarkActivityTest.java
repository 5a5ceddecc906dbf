/*
 * A Robolectric test that saves three footprint rows with LitePal, opens FootMarkActivity, and
 * checks the list order and date headers. The rows are saved today at noon, an hour earlier, and
 * two days earlier. The list must be newest first, with a date header only on the first item of
 * each day. It then deletes one item by long press and the rest with the delete-all button,
 * confirming each dialog, and checks both the database and the adapter.
 */
package entryView;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import baseclass.GoodsDetailSaveBean;
import com.xg.nine.R;

import java.util.Calendar;

import manage.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.NineServer;

/** Footprints: the goods viewed earlier, newest first, with a date header on each new day; delete one or all. */
@RunWith(RobolectricTestRunner.class)
public class FootMarkActivityTest {

	@Test
	public void listsViewedGoodsByDayAndDeletesOneOrAll() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		Calendar noon = Calendar.getInstance();
		// Noon makes "an hour earlier" fall on the same day whenever the test runs, while two days
		// earlier is always another day.
		noon.set(Calendar.HOUR_OF_DAY, 12);
		long today = noon.getTimeInMillis();
		// 2 × 24 × 3600 × 1000 is 172,800,000ms. The L suffix makes the multiplication use long
		// arithmetic.
		save("g1", "连衣裙", today - 2 * 24 * 3600 * 1000L);
		save("g2", "运动鞋", today - 3600 * 1000L);
		save("g3", "保温杯", today);

		FootMarkActivity activity = (FootMarkActivity) AppHost.run(new Intent(app, FootMarkActivity.class), 1);
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.listView_goods);
		assertEquals(3, list.getAdapter().getItemCount());
		String[] titles = { "保温杯", "运动鞋", "连衣裙" };
		// The header shows for 保温杯 (today), is hidden for 运动鞋 (also today), and shows for 连衣裙 (two
		// days ago).
		int[] header = { View.VISIBLE, View.GONE, View.VISIBLE };
		for (int i = 0; i < 3; i++) {
			View item = list.findViewHolderForAdapterPosition(i).itemView;
			assertEquals(titles[i], ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
			assertEquals(header[i], item.findViewById(R.id.browsing_time_root_view).getVisibility());
		}

		// delete the first: the next one of the same day takes the header
		list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
		// Confirms the delete dialog opened by the long press.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();
		AppHost.idle(200);
		assertEquals(2, DataSupport.count(GoodsDetailSaveBean.class));
		assertEquals(2, list.getAdapter().getItemCount());
		View first = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("运动鞋", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		// 运动鞋 is now the first item of today, so it takes over the header.
		assertEquals(View.VISIBLE, first.findViewById(R.id.browsing_time_root_view).getVisibility());

		// delete all
		activity.findViewById(R.id.img_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();
		AppHost.idle(200);
		assertEquals(0, DataSupport.count(GoodsDetailSaveBean.class));
		assertEquals(0, list.getAdapter().getItemCount());
		// With no rows left, the empty-state view is shown.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty).getVisibility());
	}

	/**
	 * The id is used as both goods id and source id. The other fields get fixed values.
	 */
	private static void save(String id, String title, long time) {
		GoodsDetailSaveBean goods = new GoodsDetailSaveBean();
		goods.setGoodsId(id);
		goods.setSource_id(id);
		goods.setTitle(title);
		goods.setSource("1");
		goods.setGoods_type(1);
		goods.setPrice("19.9");
		goods.setOriginal_price("39.9");
		goods.setBuy_num("100");
		goods.setCouponUrl("");
		goods.setSaveTime(time);
		goods.save();
	}
}
