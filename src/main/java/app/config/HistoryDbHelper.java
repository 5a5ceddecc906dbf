/*
 * Opens the search history database and hands table creation, upgrade and downgrade to
 * SearchHistory, which owns the searchhistory schema. getInstance keeps one helper, built from the
 * application context.
 */
package app.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {
	private static HistoryDbHelper instance = null;
	/**
	 * Kept so the lifecycle callbacks can reach the SearchHistory singleton.
	 */
	private final Context appContext;

	private HistoryDbHelper(Context context) {
		super(context, "historydb.db", null, 1);
		appContext = context;
	}

	public static synchronized HistoryDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (HistoryDbHelper.class) {
				if (instance == null) {
					// The first caller's application context is the one that is kept; later
					// contexts are ignored.
					instance = new HistoryDbHelper(context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		SearchHistory searchhistory = SearchHistory.getInstance(appContext);
		searchhistory.createTable(db);
	}

	/**
	 * 更新表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		SearchHistory searchhistory = SearchHistory.getInstance(appContext);
		searchhistory.upgrade(database, oldVersion, newVersion);
	}

	@Override
	public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		SearchHistory searchhistory = SearchHistory.getInstance(appContext);
		searchhistory.downgrade(database, oldVersion, newVersion);
	}
}
