/*
 * One Robolectric test follows a tap on a keyword ad in SearchADListActivity through to
 * AdSearchActivity, then presses the footer's next button. Activities are captured with
 * getNextStartedActivity after each action and built from that intent. Asynchronous loads are
 * waited for with SearchActivityTest.waitFor. findList searches the view tree depth-first and
 * returns the first RecyclerView it finds, or null.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xg.nine.R;

import common.AdNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.NineServer;

/** The ad search screen, opened from a keyword-ad list. */
@RunWith(RobolectricTestRunner.class)
public class AdSearchActivityTest {

	/**
	 * Tapping a keyword ad of the list opens the ad search for its word: the ads the ad server holds for the word
	 * show, then the "next" footer from the server, which switches to the next keyword ad and its ads.
	 */
	@Test
	public void showsAdsForTheWordAndGoesToTheNext() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		// The bare host activity only launches the list; its intent is captured on the next line.
		AdNavigator.openSearchADList(Robolectric.buildActivity(Activity.class).setup().get(), "1", "关键词", null);
		Activity list = Robolectric.buildActivity(entryView.list.SearchADListActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		RecyclerView rows = findList(list.getWindow().getDecorView());
		// Waits until the list's adapter holds more than one item before tapping position 0.
		SearchActivityTest.waitFor(() -> rows.getAdapter().getItemCount() > 1);
		rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // keyword ad 1: "连衣裙"

		// Built from the intent started by the row click, so it opens on that ad's word.
		AdSearchActivity ads = Robolectric.buildActivity(AdSearchActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		TextView next = (TextView) ads.footerView.findViewById(R.id.tv_next_shop);
		// The ads and the footer arrive asynchronously, so the wait needs both before the title
		// and count are checked.
		SearchActivityTest.waitFor(() -> ads.adapter.getItemCount() > 0 && next.getVisibility() == View.VISIBLE);
		assertEquals("连衣裙专区", ((TextView) ads.findViewById(R.id.text_title)).getText().toString());
		assertEquals("the 4 goods with the word", 4, ads.adapter.getItemCount());
		assertEquals(View.VISIBLE, ads.footerView.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());

		// The next button reloads the same activity in place. The wait therefore uses the first
		// ad's title changing, not a new activity.
		next.performClick();
		SearchActivityTest.waitFor(() -> ads.adapter.getAd(0).getTitle().contains("T恤"));
		assertEquals("T恤专区", ((TextView) ads.findViewById(R.id.text_title)).getText().toString());
		assertEquals("its mall-only ads for the word", 2, ads.adapter.getItemCount());
		assertTrue(ads.adapter.getAd(0).getTitle().contains("T恤") && ads.adapter.getAd(1).isMall());
	}

	private static RecyclerView findList(View view) {
		// Children are visited in order, so a nested list inside an earlier sibling wins over a
		// later one.
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
