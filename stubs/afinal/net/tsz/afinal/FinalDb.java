// Stand-in for the afinal library: a small annotation-driven SQLite store.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Maps classes annotated with @Table/@Id/@Property to tables of one database file.
 * Supported field types: Integer/int, Long/long, String and Date (stored as milliseconds).
 */
public class FinalDb {

	private final SQLiteDatabase db;
	private final Set<Class<?>> checked = new HashSet<Class<?>>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Opens (or creates) the database at an absolute path, making its parent folders.
	 */
	public static FinalDb create(Context context, String path) {
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return new FinalDb(SQLiteDatabase.openOrCreateDatabase(path, null));
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, "SELECT * FROM " + tableName(clazz));
	}

	/**
	 * The where clause is the caller's SQL, used as is.
	 */
	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return query(clazz, "SELECT * FROM " + tableName(clazz) + " WHERE " + where);
	}

	/**
	 * Inserts the object and sets the generated id on it.
	 */
	public void save(Object entity) {
		// Unlike afinal, this stub's save also writes the generated row id into the entity's @Id
		// field; afinal's save leaves it unset, and its saveBindId does this.
		Class<?> clazz = entity.getClass();
		long rowId = db.insertOrThrow(tableName(clazz), null, values(entity));
		Field id = idField(clazz);
		Class<?> type = id.getType();
		try {
			if (type == Long.class || type == long.class) {
				id.set(entity, rowId);
			} else if (type == Integer.class || type == int.class) {
				id.set(entity, (int) rowId);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes all columns of the row with the object's id.
	 */
	public void update(Object entity) {
		Class<?> clazz = entity.getClass();
		Field id = idField(clazz);
		db.update(tableName(clazz), values(entity), id.getName() + "=?",
				new String[] { String.valueOf(get(id, entity)) });
	}

	private <T> List<T> query(Class<T> clazz, String sql) {
		List<T> list = new ArrayList<T>();
		Field id = idField(clazz);
		List<Field> columns = columns(clazz);
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				read(cursor, id, id.getName(), entity);
				for (Field field : columns) {
					read(cursor, field, columnName(field), entity);
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static void read(Cursor cursor, Field field, String column, Object entity)
			throws IllegalAccessException {
		int index = cursor.getColumnIndex(column);
		if (index < 0) {
			return;
		}
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (type == Integer.class || type == int.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == Long.class || type == long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (type == Date.class) {
			field.set(entity, new Date(cursor.getLong(index)));
		}
	}

	private ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			String column = columnName(field);
			Object value = get(field, entity);
			if (value == null) {
				values.putNull(column);
			} else if (value instanceof Integer) {
				values.put(column, (Integer) value);
			} else if (value instanceof Long) {
				values.put(column, (Long) value);
			} else if (value instanceof Date) {
				values.put(column, ((Date) value).getTime());
			} else {
				values.put(column, value.toString());
			}
		}
		return values;
	}

	/**
	 * The table name, creating the table on first use of the class.
	 */
	private String tableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		String name = table == null || table.name().length() == 0 ? clazz.getSimpleName() : table.name();
		if (!checked.contains(clazz)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (")
					.append(idField(clazz).getName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(clazz)) {
				sql.append(", ").append(columnName(field)).append(field.getType() == String.class ? " TEXT" : " INTEGER");
			}
			db.execSQL(sql.append(")").toString());
			checked.add(clazz);
		}
		return name;
	}

	private static Field idField(Class<?> clazz) {
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(Id.class)) {
				field.setAccessible(true);
				return field;
			}
		}
		throw new IllegalArgumentException("No @Id field in " + clazz.getName());
	}

	/**
	 * All non-static fields of a supported type except the id.
	 */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			Class<?> type = field.getType();
			boolean supported = type == Integer.class || type == int.class || type == Long.class
					|| type == long.class || type == String.class || type == Date.class;
			if (supported && !Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
					&& !field.isAnnotationPresent(Id.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String columnName(Field field) {
		Property property = field.getAnnotation(Property.class);
		return property == null || property.column().length() == 0 ? field.getName() : property.column();
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
