/*
 * Keeps a local SQLite store of ten tables, each defined by a {name, type} array that createTable
 * turns into a CREATE statement with an autoincrement Id key. Readers open the database, walk a
 * cursor row by row through a matching read...Detail mapper, then close both the cursor and the
 * database. saveMsq and saveExp update rows matched by key and insert only when no row changed.
 * saveExpList passes one writable handle through saveExp for a whole list. The query and save
 * methods are synchronized on the instance that getInstance creates once and then reuses.
 */
package app.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import baseclass.ChildMenuDetail;
import baseclass.ExpDetail;
import baseclass.ExpInfo;
import baseclass.MessageFeedbackDetail;
import baseclass.MessageSystemDetail;
import baseclass.MsqDetail;

import common.CommonUtils;

import java.util.ArrayList;

public class AppDatabase extends SQLiteOpenHelper {

	/**
	 * Each row is a {column name, SQL type} pair that createTable appends after Id in order, so
	 * sources gets the columns Id, idx, isShow and info.
	 */
	private final static String[][] sourcesColumns = { 
		{"idx","INTEGER"}, 
		{"isShow","INTEGER"},
		{"info","TEXT"} };
	
	private final static String[][] appsColumns = { 
		{"appid","INTEGER"}, 
		{"pkgname","TEXT"},
		{"name","TEXT"},
		{"version_code","INTEGER"},
		{"iconurl","TEXT"},
		{"apkurl","TEXT"} };
	
	/**
	 * saveMsq and deleteMsq key msq rows by pid, and date holds MsqDetail.expDate.
	 */
	private final static String[][] msqColumns = { 
		{"pid","INTEGER"},
		{"type","INTEGER"},
		{"date","INTEGER"} };
	
	/**
	 * saveExp matches rows on lpid, type and date together, and loadUnsentExp selects the rows
	 * whose state is 0.
	 */
	private final static String[][] expColumns = { 
		{"lpid","INTEGER"}, 
		{"type","INTEGER"},
		{"date","TEXT"},
		{"state","INTEGER"} };
	
	private final static String[][] msgSystemColumns = { 
		{"idx","INTEGER"}, 
		{"msg_id","INTEGER"},
		{"time","TEXT"},
		{"title","TEXT"},
		{"content","TEXT"} };
	
	private final static String[][] msgFeedbackColumns = { 
		{"idx","INTEGER"}, 
		{"isRead","INTEGER"},
		{"msg_id","INTEGER"},
		{"add_time","TEXT"},
		{"update_time","TEXT"},
		{"title","TEXT"},
		{"add_content","TEXT"},
		{"update_content","TEXT"} };
	
	private final static String[][] topMenuColumns = { 
		{"idx","INTEGER"}, 
		{"title","TEXT"},
		{"type","TEXT"} };
	
	private final static String[][] mainMenuColumns = { 
		{"idx","INTEGER"}, 
		{"title","TEXT"},
		{"icon_selected","TEXT"},
		{"icon_unselected","TEXT"},
		{"menuId","INTEGER"} };
	
	private final static String[][] mainMenuSelImgColumns = { 
		{"menu_sel_icon","TEXT"} };
	
	private final static String[][] mainMenuUnselImgColumns = { 
		{"menu_unsel_icon","TEXT"} };
	
	/**
	 * Passed to the helper when it is constructed; onUpgrade runs when the stored file carries a
	 * lower version than this value.
	 */
	public static int DATABASE_VERSION = 1;

	private static AppDatabase instance = null;
	private static boolean complete = false;
	private int counter = 0;

	public AppDatabase(Context context) {
		super(context, "xg9k9by.db", null, DATABASE_VERSION);
	}

	/**
	 * Returns null for a null context instead of building a helper. Otherwise the first call's
	 * context builds the single instance, and contexts passed in later calls are ignored.
	 */
	static public synchronized AppDatabase getInstance(Context context) {
		if (context == null) {
			return null;
		}
		
		if (instance == null) {
			instance = new AppDatabase(context);
		}
		return instance;
	}

	/**
	 * Runs when the database file is first created. Each createTable call checks tableExists
	 * first, so a table that is already present is left as it is.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db, "sources", sourcesColumns);
		createTable(db, "apps", appsColumns);
		createTable(db, "msq", msqColumns);
		createTable(db, "exp", expColumns);
		createTable(db, "msg_center_system", msgSystemColumns);
		createTable(db, "msg_center_feedback", msgFeedbackColumns);
		createTable(db, "top_menu", topMenuColumns);
		createTable(db, "main_menu", mainMenuColumns);
		createTable(db, "main_menu_sel_img", mainMenuSelImgColumns);
		createTable(db, "main_menu_unsel_img", mainMenuUnselImgColumns);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
		// The checks are version ranges: a store at version 11 passes both and gains msq and exp,
		// one at 13 gains only exp, and version 0 skips both.
		if (oldVersion > 0 && oldVersion < 12) {
			createTable(db, "msq", msqColumns);
		}
		
		if (oldVersion > 0 && oldVersion < 14) {
			createTable(db, "exp", expColumns);
		}
	}
	
	/**
	 * Accepts null or already-closed cursors and ignores errors from close, so finally blocks can
	 * call it without any checks.
	 */
	private synchronized void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Counts sqlite_master entries of type table with the trimmed name. It returns false for an
	 * empty name, a closed database or any query error.
	 */
	public synchronized boolean tableExists(SQLiteDatabase db, String table) {
		boolean result = false;
		if (CommonUtils.isEmpty(table) || !isDatabaseOpen(db))
			return result;

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					"select count(*) as c from sqlite_master where type ='table' and name =? ",
					new String[] { table.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
		}
		return result;
	}
	
	/**
	 * 创建表
	 */
	public synchronized boolean createTable(SQLiteDatabase db, String table,
			String[][] columns) {
		// True only when a CREATE statement actually ran; an existing table or a closed database
		// gives false.
		boolean result = false;

		if (isDatabaseOpen(db) && !tableExists(db, table)) {
			result = true;
			String sql = "CREATE TABLE IF NOT EXISTS " + table
					+ "(Id INTEGER primary key autoincrement";

			// For msqColumns this yields "CREATE TABLE IF NOT EXISTS msq(Id INTEGER primary key
			// autoincrement,pid INTEGER,type INTEGER,date INTEGER)".
			for (int i = 0; i < columns.length; i++) {
				sql += "," + columns[i][0] + " " + columns[i][1];
			}
			sql += ")";
			db.execSQL(sql);
		}
		return result;
	}

	private synchronized boolean isDatabaseOpen(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			return true;
		}
		return false;
	}
	
	// 读取私信内容
	public MessageSystemDetail readMessageSystemDetail(Cursor cursor) {
		MessageSystemDetail detail = new MessageSystemDetail();
		// getColumnIndex returns -1 for a column the cursor lacks, so the cursor must come from a
		// msg_center_system query that selects these columns.
		detail.msgId = cursor.getInt(cursor.getColumnIndex("msg_id"));
		detail.msgTime = cursor.getString(cursor.getColumnIndex("time"));
		detail.msgTitle = cursor.getString(cursor.getColumnIndex("title"));
		detail.msgContent = cursor.getString(cursor.getColumnIndex("content"));
		return detail;
	}

	// 读取全部私信列表
	public synchronized ArrayList<MessageSystemDetail> queryMessageSystemList() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<MessageSystemDetail> msList = new ArrayList<MessageSystemDetail>();
		// Opened outside the try, so an open failure reaches the caller. Query errors inside the
		// try are swallowed and return whatever rows were collected so far.
		db = getReadableDatabase();
		try {
			cursor = db.rawQuery("select * from msg_center_system order by msg_id desc", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						MessageSystemDetail detail = readMessageSystemDetail(cursor);
						msList.add(detail);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
			
			// Closes the helper's database after every read; the next getReadableDatabase call
			// reopens it.
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return msList;
	}
	
	// 读取用户委托内容
	public MessageFeedbackDetail readMessageFeedbackDetail(Cursor cursor) {
		MessageFeedbackDetail result = new MessageFeedbackDetail();
		
		// Any stored value above 0 counts as read, so 1 gives true and 0 gives false.
		result.isRead = cursor.getInt(cursor.getColumnIndex("isRead")) > 0;
		result.msgId = cursor.getInt(cursor.getColumnIndex("msg_id"));
		result.msgAddTime = cursor.getString(cursor.getColumnIndex("add_time"));
		result.msgUpdateTime = cursor.getString(cursor.getColumnIndex("update_time"));
		result.msgTitle = cursor.getString(cursor.getColumnIndex("title"));
		result.msgAddContent = cursor.getString(cursor.getColumnIndex("add_content"));
		result.msgUpdateContent = cursor.getString(cursor.getColumnIndex("update_content"));
		return result;
	}
	
	// 读取所有委托
	public synchronized ArrayList<MessageFeedbackDetail> queryMessageFeedbackList() {
		Cursor cursor = null;
		ArrayList<MessageFeedbackDetail> msList = new ArrayList<MessageFeedbackDetail>();
		SQLiteDatabase db = getReadableDatabase();
		try {
			cursor = db.rawQuery("select * from msg_center_feedback order by msg_id desc", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						MessageFeedbackDetail result = readMessageFeedbackDetail(cursor);
						msList.add(result);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
			db.close();
		}
		return msList;
	}
	
	// 读取列表标题
	public ChildMenuDetail readChildMenuDetail(Cursor cursor) {
		ChildMenuDetail result = new ChildMenuDetail();
		result.menuTitle = cursor.getString(cursor.getColumnIndex("title"));
		result.menuType = cursor.getString(cursor.getColumnIndex("type"));
		return result;
	}

	// 全部标题列表
	public synchronized ArrayList<ChildMenuDetail> queryTopMenuList() {
		Cursor cursor = null;
		ArrayList<ChildMenuDetail> result = new ArrayList<ChildMenuDetail>();
		SQLiteDatabase db = getReadableDatabase();
		try {
			// No selection and no ordering, so rows come back in an unspecified order rather than
			// sorted by idx.
			cursor = db.query("top_menu", null, null, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						ChildMenuDetail temp = readChildMenuDetail(cursor);
						result.add(temp);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
		} finally {
			closeCursor(cursor);
			db.close();
		}
		return result;
	}
	
	/**
	 * A null argument throws NullPointerException when its fields are read.
	 */
	public synchronized ContentValues msqToContentValues (MsqDetail newMsq) {
		ContentValues result = new ContentValues();
		result.put("pid", newMsq.pid);
		result.put("type", newMsq.type);
		result.put("date", newMsq.expDate);
		return result;
	}
	
	public synchronized boolean insertMsq(MsqDetail detail) {
		boolean result = false;
		ContentValues cv = msqToContentValues(detail);
		if (cv != null) {
			SQLiteDatabase db = getWritableDatabase();
			if (isDatabaseOpen(db)) {
				// insert returns the new row id or -1, so only a positive id counts as success;
				// this method opens and closes its own handle.
				result = (db.insert("msq", null, cv) > 0);
				db.close();
			}
		}
		return result;
	}
	
	public synchronized boolean saveMsq(MsqDetail detail) {
		boolean result = false;
		if (null ==  detail) {
			return result;
		}
		
		ContentValues cv = msqToContentValues(detail);
		if (cv != null) {
			try {
				SQLiteDatabase db = getWritableDatabase();
				if (isDatabaseOpen(db)) {
					// Update method
					String where = "pid=? ";
					String[] args = {"" + detail.pid};
					// Updates every row with this pid, so pid 7 stored twice updates both rows and
					// returns true. The handle is closed before insertMsq opens its own.
					int rows = db.update("msq", cv, where, args);
					db.close();
					
					result = true;
					// Zero rows updated means no row has this pid, so the record is inserted and
					// the insert's result becomes the return value.
					if (rows <= 0) {
						// Insert method
						result = insertMsq(detail);
					}
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	public synchronized boolean deleteMsq(int pid) {
		boolean result = false;
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (isDatabaseOpen(db)) {
				String where = "pid=?";
				String[] args = {"" + pid};
				int rows = db.delete("msq", where , args);
				result = (rows > 0);
				db.close();
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	public synchronized ExpDetail readExpDetail(Cursor cursor) {
		ExpDetail detail = new ExpDetail();
		
		// A failure part-way leaves the remaining fields at ExpDetail's defaults instead of
		// propagating.
		try {
			detail.lpId = cursor.getInt(cursor.getColumnIndex("lpid"));
			detail.type = cursor.getInt(cursor.getColumnIndex("type"));
			detail.date = cursor.getString(cursor.getColumnIndex("date"));
			detail.state = cursor.getInt(cursor.getColumnIndex("state"));
		} catch (Exception e) {
		}
		return detail;
	}
	
	public synchronized ContentValues expToContentValues (ExpDetail exp) {
		ContentValues result = new ContentValues();
		result.put("lpid", exp.lpId);
		result.put("type", exp.type);
		result.put("date", exp.date);
		result.put("state", exp.state);
		return result;
	}

	/**
	 * Uses the caller's handle and does not close it, which lets saveExpList write many rows
	 * through one open database.
	 */
	public synchronized boolean insertExp(SQLiteDatabase db, ExpDetail detail) {
		boolean result = false;
		if (isDatabaseOpen(db)) {
			ContentValues cv = expToContentValues(detail);
			if (cv != null) {
				result = (db.insert("exp", null, cv) > 0);
			}
		}
		return result;
	}
	
	public synchronized boolean saveExp(SQLiteDatabase db,
			ExpDetail exp) {
		 boolean result = false;
		if (null == exp) {
			return result;
		}

		ContentValues cv = expToContentValues(exp);
		if (cv != null) {
			try {
				if (isDatabaseOpen(db)) {
					// Update method
					StringBuilder sb = new StringBuilder(50);
					// Builds "lpid =? and type =? and date =?", so the same lpid and type with a
					// new date becomes a new row instead of an update.
					sb.append("lpid").append(" =? and ").append("type").append(" =? and ");
					sb.append("date").append(" =?");

					String[] arg = {
							String.valueOf(exp.lpId),
							String.valueOf(exp.type),
							exp.date
							};

					int rows = db.update("exp", cv, sb.toString(), arg);
					
					result = true;
					// No match inserts the record on the same handle, which stays open for the
					// caller.
					if (rows <= 0) {
						// Insert method
						result = insertExp(db, exp);
					}
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	// 保存记录列表
	public synchronized void saveExpList(ArrayList<ExpDetail> expList) {
		if (null == expList) {
			return;
		}
		
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// saveExp's result is ignored and it returns false for null entries, so one failing
			// record does not stop the rest of the list.
			for (ExpDetail exp : expList) {
				saveExp(db, exp);
			}
		} catch (Exception e) {
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
	
	// 获得state为0的记录数据
	public synchronized ArrayList<ExpDetail>  loadUnsentExp(ExpInfo expInfo) {
		Cursor cursor = null;
		ArrayList<ExpDetail> result = null;
		if (null == expInfo) {
			return result;
		}

		// 释放上次获取的数据
		expInfo.free(true);
		// Rows are appended to the list that expInfo.getExpList returns, and that same list is
		// what this method returns.
		result = expInfo.getExpList();
		
		// A handle that is not open skips the query, and the list is returned as it stands after
		// free.
		SQLiteDatabase db = getReadableDatabase();
		if (isDatabaseOpen(db)) {
			try {
				StringBuilder sb = new StringBuilder(20);
				sb.append("state").append(" =? ");
				
				// The 0 is bound as the string "0"; SQLite applies the INTEGER column's affinity
				// before comparing, so it matches stored 0 values.
				String[] arg = {String.valueOf(0)};

				cursor = db.query("exp", null, sb.toString(), arg, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							ExpDetail detail = readExpDetail(cursor);
							result.add(detail);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
			} finally {
				closeCursor(cursor);
				
				if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}
		return result;
	}
}
