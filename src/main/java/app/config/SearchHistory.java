/*
 * Keeps recent distinct search strings in a searchhistory table inside the database that
 * HistoryDbHelper opens. saveSearch removes any case-insensitive duplicate, then inserts the
 * trimmed text with a yyyyMMddHHmmss timestamp. In the same transaction it cuts the table down to
 * the newest limit entries. getRecentSearches and hasHistory read back up to limit strings, newest
 * first. HistoryDbHelper calls createTable, upgrade and downgrade; upgrade renames the table,
 * recreates it with an Id key and copies the old columns across.
 */
package app.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import common.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SearchHistory {
  private static SearchHistory instance = null;
  /**
   * Fourteen digits with the most significant field first, so both numeric and text order follow
   * time.
   */
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

  /**
   * Caps the rows kept by saveSearch and returned by getRecentSearches; getInstance sets it to 20.
   */
  private int limit = 20;
  private HistoryDbHelper dbHelper = null;

  /**
   * Schema for the rebuilt table. createTable declares the same two columns with NOT NULL but
   * without an Id key.
   */
  String[][] columns = { 
		{ "searchstring", "TEXT" }, 
		{ "timesearched", "LONG"} };
  
  private String idColumn = "Id";

  /**
   * @param context 上下文
   */
  private SearchHistory(Context context, int limit) {
    dbHelper = HistoryDbHelper.getInstance(context.getApplicationContext());
    this.limit = limit;
  }

  public static synchronized SearchHistory getInstance(Context context) {
    if (instance == null) {
      synchronized (SearchHistory.class) {
        if (instance == null) {
          instance = new SearchHistory(context.getApplicationContext(), 20);
        }
      }
    }

    return instance;
  }  
  
  /**
   * 创建search_history数据表
   */
  public void createTable(SQLiteDatabase db) {
    // LONG gives the column NUMERIC affinity in SQLite, so the digit-only timestamp strings are
    // stored as integers.
    String sql = "CREATE TABLE IF NOT EXISTS " + "searchhistory" + " (" + "searchstring"
        + " TEXT NOT NULL," + "timesearched" + " LONG NOT NULL);";
    db.execSQL(sql);

  }

  public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Ignores both version numbers and rebuilds the table on every upgrade.
    rebuildTable(db, "searchhistory");
  }
  
  /**
   * @param database 数据库
   * @param table 表
   */
  private void rebuildTable(SQLiteDatabase database, String table) {
    try {
      // All steps share one transaction. If any step throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the rename and the copy.
      database.beginTransaction();
      String tempTable = table + "_temp";

        String create = buildColumnList();
        String existing = getColumnNames(database, table);
        // Drops the trailing comma that getColumnNames leaves, so "searchstring,timesearched,"
        // becomes "searchstring,timesearched".
        existing = existing.substring(0, existing.length() - 1);

        // The old rows are kept under table_temp while the new schema takes the original name.
        database.execSQL("ALTER TABLE " + table + " RENAME TO " + tempTable);

        database.execSQL("drop table if exists " + table);

        createTableIfMissing(database, table, columns);

        // INSERT…SELECT pairs columns by position, so the old table's own columns are named on
        // both sides; a new Id column is filled in by autoincrement.
        String copy = "INSERT INTO " + table + " (" + existing + ") " + " SELECT " + existing + " FROM " + tempTable;
        database.execSQL(copy);
        // The temp table is dropped only after the copy has succeeded.
        database.execSQL("DROP TABLE IF EXISTS " + tempTable);
        database.setTransactionSuccessful();

    } catch (SQLException e) {
      e.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      database.endTransaction();
    }
  }
  
  /**
   * @param db 数据库
   * @param table 表
   * @param columns 列
   */
  public synchronized boolean createTableIfMissing(SQLiteDatabase db, String table, String[][] columns) {
    // True only when a CREATE ran. With the default columns the SQL is "CREATE TABLE IF NOT EXISTS
    // searchhistory(Id INTEGER primary key autoincrement,searchstring TEXT,timesearched LONG)".
    boolean result = false;

    if (isDatabaseOpen(db) && !tableExists(db, table)) {
      result = true;

      String sql = buildCreateColumns();
      sql ="CREATE TABLE IF NOT EXISTS " + table + "(" + sql + ")";
      db.execSQL(sql);
    }

    return result;
  }  

  private String buildCreateColumns() {
    String sql = idColumn + " INTEGER primary key autoincrement";
    for (int i = 0; i < columns.length; i++) {
      sql += "," + columns[i][0] + " " + columns[i][1];
    }
    return sql;
  }
  
  private String buildColumnList() {
    String sql = "";
    sql = idColumn;
    // With the default columns this yields "Id,searchstring,timesearched".
    for (int i = 0; i < columns.length; i++) {
      sql += "," + columns[i][0];
    }
    return sql;
  }
  
  /**
   * @param db 数据库
   * @param table 表
   */
  public synchronized boolean tableExists(SQLiteDatabase db, String table) {
    boolean result = false;
    // An empty name, a closed database or a query error all give false.
    if (CommonUtils.isEmpty(table) || !isDatabaseOpen(db))
      return result;

    Cursor cursor = null;
    try {
      cursor = db.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =? ",
                           new String[] { table.trim() });
      if (cursor.moveToNext()) {
        int count = cursor.getInt(0);
        result = count > 0;
      }
    } catch (Exception e) {
    } finally {
      closeCursor(cursor);
    }
    return result;
  }
  
  private synchronized void closeCursor(Cursor cursor) {
    if (cursor != null && !cursor.isClosed()) {
      try {
        cursor.close();
      } catch (Exception e) {
      }
    }
  }
  private synchronized boolean isDatabaseOpen(SQLiteDatabase db) {
    if (db != null && db.isOpen()) {
      return true;
    }

    return false;
  }
  
  protected String getColumnNames(SQLiteDatabase database, String table) {
    String result = null;
    Cursor cursor = null;

    StringBuffer sb = null;
    try {
      cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
      if (cursor != null) {
        int idx = cursor.getColumnIndex("name");
        if (-1 != idx) {
          sb = new StringBuffer(cursor.getCount());
          for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            sb.append(cursor.getString(idx)).append(",");
          }
        } else {
          return result;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    result = sb.toString();
    return result;
  }
  
  /**
   * 降级时重建表
   * @param database
   * @param oldVersion 旧有表的版本
   * @param newVersion 新的表的版本
   */
  public void downgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // Discards every saved search and recreates the two-column table with no Id key.
    database.execSQL("DROP TABLE IF EXISTS searchhistory");
    createTable(database);
  }  

  /**
   * @param searchString 搜索字条串
   */
  public void saveSearch(String searchString) {
    if (searchString != null) {
      String trim = searchString.trim();
      
      if (!trim.isEmpty()) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
          // COLLATE NOCASE ignores ASCII letter case, so saving "Cats" after "cats" leaves one
          // row, "Cats", with the new time.
          db.delete("searchhistory", "searchstring = ? COLLATE NOCASE", new String[] {trim});

          ContentValues values = new ContentValues(2);
          values.put("searchstring", trim);
          values.put("timesearched", currentTimestamp());
          db.insert("searchhistory", null, values);

          Cursor cursor = null;

          try {
            cursor = db.query("searchhistory", new String[] { "timesearched" },
                              null, null, null, null,
                              "timesearched ASC");
            if (cursor != null && cursor.getCount() > limit) {
              // With limit 20 and 21 rows sorted oldest first, position 1 holds the cutoff time,
              // and only the older row 0 is deleted. Rows that share the cutoff time are all kept.
              cursor.moveToPosition(cursor.getCount() - limit);
              long limitTimestamp = cursor.getLong(0);
              db.delete("searchhistory", "timesearched < ?",
                        new String[] { String.valueOf(limitTimestamp) });
            }

          } finally {
            if (cursor != null) {
              cursor.close();
            }
          }
        } finally {
          db.setTransactionSuccessful();
          db.endTransaction();
        }
      }
    }
  }

  public void clearHistory() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    db.execSQL("DELETE FROM searchhistory");
  }
  
  /**
   * Resolution is one second, so two saves within the same second get equal timestamps.
   */
  public String currentTimestamp() {
    return dateFormat.format(new Date());
  }  
  
  public boolean hasHistory() {
    // Loads up to limit strings only to test whether there is at least one.
    ArrayList<String> searches = getRecentSearches();
    return (searches != null) && (searches.size() > 0);
  }
  
  public ArrayList<String> getRecentSearches() {
    // The limit goes into SQLite's LIMIT clause as a string, and results come newest first.
    Cursor cursor = querySearches(String.valueOf(limit));

    ArrayList<String> searches = new ArrayList<String>(limit);

    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          int idx = cursor.getColumnIndex("searchstring");
          do {
            searches.add(cursor.getString(idx));
          } while (cursor.moveToNext());
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }


    return searches;
  }


  /**
   * The caller owns the returned cursor and must close it; the database handle stays open.
   */
  public Cursor querySearches(String limit) {
    return dbHelper.getReadableDatabase().query("searchhistory",
                                                new String[] { "searchstring", "timesearched" },
                                                null, null, null, null,
                                                "timesearched DESC",
                                                limit);
  }
}
