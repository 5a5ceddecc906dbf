package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history store behind the search screen, in Robolectric's real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	@Test
	public void keepsEachWordOnceAtMostTwentyAcrossUpgrades() {
		SearchHistory history = SearchHistory.getInstance(RuntimeEnvironment.getApplication());
		history.clearHistory();
		assertFalse(history.hasHistory());
		history.saveSearch(" Apple ");
		history.saveSearch("apple");
		history.saveSearch("   ");
		ArrayList<String> recent = history.getRecentSearches();
		assertEquals(1, recent.size());
		assertEquals("apple", recent.get(0));
		for (int i = 0; i < 25; i++) {
			history.saveSearch("word" + i);
		}
		assertEquals(20, history.getRecentSearches().size());
		// an upgrade rebuilds the table and keeps what was stored (words of one second share a timestamp, so
		// the 26 above are cleared for the newest to be among the 20 read back)
		history.clearHistory();
		history.saveSearch("shoes");
		SQLiteDatabase db = HistoryDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		history.upgrade(db, 1, 2);
		assertTrue(history.getRecentSearches().contains("shoes"));
		history.clearHistory();
		assertFalse(history.hasHistory());
	}
}
