/* Stand-in for the LitePal library (not served by Maven Central): only the members this app calls. */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the application context and opens the one model database, "nine.db".
 */
public class LitePal {

	static final String DB_NAME = "nine.db";

	private static Context context;
	private static SQLiteOpenHelper helper;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	/** The writable model database; tables are made by DataSupport on first use of a model class. */
	public static synchronized SQLiteDatabase getDatabase() {
		if (helper == null) {
			if (context == null) {
				throw new IllegalStateException("LitePal.initialize(Context) was not called");
			}
			helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}
}
