/* Stand-in for the LitePal library (not served by Maven Central): only the members this app calls. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the models. Each model class has a table named after the class, with an "id" key and a
 * column for every non-static field of a simple type (numbers, boolean, char, String) that is not
 * marked @Column(ignore = true). Values always go in as SQL parameters.
 */
public class DataSupport {

	/** The row id; 0 while the object has not been saved. */
	long baseObjId;

	private static final Set<Class<?>> readyTables = new HashSet<Class<?>>();

	/** Inserts the object, or updates its row when it was saved or loaded before. */
	public synchronized boolean save() {
		try {
			SQLiteDatabase db = database(getClass());
			ContentValues values = new ContentValues();
			for (Field field : columnFields(getClass())) {
				putValue(values, quote(field.getName()), field.get(this));
			}
			String table = getClass().getSimpleName();
			if (baseObjId > 0) {
				int rows = db.update(quote(table), values, "id = ?", new String[] { String.valueOf(baseObjId) });
				if (rows > 0) {
					return true;
				}
			}
			long id = db.insert(quote(table), null, values);
			if (id == -1) {
				return false;
			}
			baseObjId = id;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static ClusterQuery select(String... columns) {
		ClusterQuery query = new ClusterQuery();
		query.columns = columns;
		return query;
	}

	public static ClusterQuery where(String... conditions) {
		ClusterQuery query = new ClusterQuery();
		query.conditions = conditions;
		return query;
	}

	public static ClusterQuery order(String column) {
		ClusterQuery query = new ClusterQuery();
		query.orderBy = column;
		return query;
	}

	public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
		ClusterQuery query = new ClusterQuery();
		if (ids != null && ids.length > 0) {
			StringBuilder sql = new StringBuilder("id in (");
			String[] conditions = new String[ids.length + 1];
			for (int i = 0; i < ids.length; i++) {
				sql.append(i == 0 ? "?" : ",?");
				conditions[i + 1] = String.valueOf(ids[i]);
			}
			conditions[0] = sql.append(")").toString();
			query.conditions = conditions;
		}
		return query.find(modelClass);
	}

	public static synchronized int count(Class<?> modelClass) {
		Cursor cursor = database(modelClass).rawQuery("select count(1) from " + quote(modelClass.getSimpleName()), null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** Deletes the rows that match conditions (a where clause and its "?" values); none or "" deletes all rows. */
	public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
		String where = null;
		String[] args = null;
		if (conditions != null && conditions.length > 0 && conditions[0] != null && conditions[0].trim().length() > 0) {
			where = conditions[0];
			args = Arrays.copyOfRange(conditions, 1, conditions.length);
		}
		return database(modelClass).delete(quote(modelClass.getSimpleName()), where, args);
	}

	// ---- shared by ClusterQuery ----

	static synchronized SQLiteDatabase database(Class<?> modelClass) {
		SQLiteDatabase db = LitePal.getDatabase();
		if (!readyTables.contains(modelClass)) {
			String table = quote(modelClass.getSimpleName());
			List<Field> fields = columnFields(modelClass);
			StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
					.append(" (id integer primary key autoincrement");
			for (Field field : fields) {
				sql.append(", ").append(quote(field.getName())).append(' ').append(columnType(field.getType()));
			}
			db.execSQL(sql.append(")").toString());
			// a field added since the table was made gets its column now
			Set<String> existing = new HashSet<String>();
			Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
			try {
				while (cursor.moveToNext()) {
					existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
				}
			} finally {
				cursor.close();
			}
			for (Field field : fields) {
				if (!existing.contains(field.getName().toLowerCase())) {
					db.execSQL("alter table " + table + " add column " + quote(field.getName()) + " "
							+ columnType(field.getType()));
				}
			}
			readyTables.add(modelClass);
		}
		return db;
	}

	static List<Field> columnFields(Class<?> modelClass) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
					continue;
				}
				Column column = field.getAnnotation(Column.class);
				if (column != null && column.ignore()) {
					continue;
				}
				if (columnType(field.getType()) == null || field.getName().equalsIgnoreCase("id")) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	static String columnType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "integer";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "real";
		}
		if (type == String.class || type == char.class || type == Character.class) {
			return "text";
		}
		return null;
	}

	static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static void putValue(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof Boolean) {
			values.put(key, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			values.put(key, ((Number) value).intValue());
		} else if (value instanceof Long) {
			values.put(key, (Long) value);
		} else if (value instanceof Float || value instanceof Double) {
			values.put(key, ((Number) value).doubleValue());
		} else {
			values.put(key, value.toString());
		}
	}

	/** Builds a model from the current row; columns the cursor lacks keep the field's default. */
	static <T> T fromCursor(Class<T> modelClass, Cursor cursor) throws Exception {
		Constructor<T> constructor = modelClass.getDeclaredConstructor();
		constructor.setAccessible(true);
		T model = constructor.newInstance();
		int idIndex = cursor.getColumnIndex("id");
		if (idIndex >= 0) {
			((DataSupport) model).baseObjId = cursor.getLong(idIndex);
		}
		for (Field field : columnFields(modelClass)) {
			int index = cursor.getColumnIndex(field.getName());
			if (index < 0) {
				continue;
			}
			Class<?> type = field.getType();
			if (cursor.isNull(index)) {
				if (!type.isPrimitive()) {
					field.set(model, null);
				}
			} else if (type == int.class || type == Integer.class) {
				field.set(model, cursor.getInt(index));
			} else if (type == long.class || type == Long.class) {
				field.set(model, cursor.getLong(index));
			} else if (type == short.class || type == Short.class) {
				field.set(model, cursor.getShort(index));
			} else if (type == byte.class || type == Byte.class) {
				field.set(model, (byte) cursor.getInt(index));
			} else if (type == boolean.class || type == Boolean.class) {
				field.set(model, cursor.getInt(index) != 0);
			} else if (type == float.class || type == Float.class) {
				field.set(model, cursor.getFloat(index));
			} else if (type == double.class || type == Double.class) {
				field.set(model, cursor.getDouble(index));
			} else if (type == char.class || type == Character.class) {
				String s = cursor.getString(index);
				if (s.length() > 0) {
					field.set(model, s.charAt(0));
				}
			} else {
				field.set(model, cursor.getString(index));
			}
		}
		return model;
	}
}
