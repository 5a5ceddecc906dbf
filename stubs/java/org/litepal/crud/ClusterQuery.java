/* Stand-in for the LitePal library (not served by Maven Central): only the members this app calls. */
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query built by chained calls (select, where, order, limit, offset) and run by find/findFirst.
 */
public class ClusterQuery {

	String[] columns;
	String[] conditions;
	String orderBy;
	String limit;
	String offset;

	ClusterQuery() {
	}

	public ClusterQuery select(String... columns) {
		this.columns = columns;
		return this;
	}

	public ClusterQuery where(String... conditions) {
		this.conditions = conditions;
		return this;
	}

	public ClusterQuery order(String column) {
		this.orderBy = column;
		return this;
	}

	public ClusterQuery limit(int value) {
		this.limit = String.valueOf(value);
		return this;
	}

	public ClusterQuery offset(int value) {
		this.offset = String.valueOf(value);
		return this;
	}

	public <T> List<T> find(Class<T> modelClass) {
		return query(modelClass, limit);
	}

	public <T> T findFirst(Class<T> modelClass) {
		List<T> list = query(modelClass, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	private <T> List<T> query(Class<T> modelClass, String rowLimit) {
		synchronized (DataSupport.class) {
			String where = null;
			String[] args = null;
			if (conditions != null && conditions.length > 0 && conditions[0] != null && conditions[0].trim().length() > 0) {
				where = conditions[0];
				args = Arrays.copyOfRange(conditions, 1, conditions.length);
			}
			String[] cols = null;
			if (columns != null && columns.length > 0) {
				cols = new String[columns.length + 1];
				cols[0] = "id";
				for (int i = 0; i < columns.length; i++) {
					cols[i + 1] = DataSupport.quote(columns[i]);
				}
			}
			String limitClause = rowLimit;
			if (offset != null) {
				// "offset,count": the only two-number form SQLiteDatabase.query accepts
				limitClause = offset + "," + (rowLimit != null ? rowLimit : String.valueOf(Integer.MAX_VALUE));
			}
			List<T> result = new ArrayList<T>();
			Cursor cursor = DataSupport.database(modelClass).query(DataSupport.quote(modelClass.getSimpleName()),
					cols, where, args, null, null, orderBy, limitClause);
			try {
				while (cursor.moveToNext()) {
					result.add(DataSupport.fromCursor(modelClass, cursor));
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				cursor.close();
			}
			return result;
		}
	}
}
