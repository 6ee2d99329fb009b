// Stand-in for xUtils 2 (not served): stores entities in Android's SQLite (database xUtils.db), one
// table per @Table class, one column per @Column field, plus an autoincrement key from a field named id.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private static final String ID = "id";

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        List<T> result = new ArrayList<T>();
        try {
            // Unlike xUtils 2, which returns null from findAll when the entity's table does not
            // exist yet, this stub creates the missing table and returns an empty list.
            String table = createTableIfNotExist(entityType);
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            try (Cursor cursor = db.query("\"" + table + "\"", null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    T entity = constructor.newInstance();
                    for (Field f : fields(entityType)) {
                        int i = cursor.getColumnIndex(column(f));
                        if (i >= 0 && !cursor.isNull(i)) {
                            f.set(entity, read(cursor, i, f.getType()));
                        }
                    }
                    result.add(entity);
                }
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    /**
     * Updates the row with the entity's id when it has one, else inserts a row and sets the new id;
     * an insert that breaks a @Unique or @NotNull column fails with DbException.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            String table = createTableIfNotExist(entity.getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field f : fields(entity.getClass())) {
                if (column(f).equals(ID) && f.getAnnotation(Column.class) == null) {
                    idField = f;
                } else {
                    put(values, column(f), f.get(entity));
                }
            }
            long id = idField == null ? 0 : ((Number) idField.get(entity)).longValue();
            if (id != 0 && db.update("\"" + table + "\"", values, ID + "=?", new String[] {String.valueOf(id)}) > 0) {
                return;
            }
            long rowId = db.insertOrThrow("\"" + table + "\"", null, values);
            if (idField != null) {
                idField.set(entity, idField.getType() == long.class || idField.getType() == Long.class
                        ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void close() {
        db.close();
    }

    private String createTableIfNotExist(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        String table = t != null ? t.name() : type.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        String sep = "";
        for (Field f : fields(type)) {
            sql.append(sep).append('"').append(column(f)).append("\" ");
            if (column(f).equals(ID) && f.getAnnotation(Column.class) == null) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                Class<?> c = f.getType();
                sql.append(c == String.class ? "TEXT" : c == double.class || c == float.class
                        || c == Double.class || c == Float.class ? "REAL" : "INTEGER");
                sql.append(f.getAnnotation(NotNull.class) != null ? " NOT NULL" : "");
                sql.append(f.getAnnotation(Unique.class) != null ? " UNIQUE" : "");
            }
            sep = ", ";
        }
        db.execSQL(sql.append(')').toString());
        return table;
    }

    /** The @Column fields and an unannotated int/long field named id, in the whole class chain. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                boolean id = f.getName().equals(ID) && (t == int.class || t == long.class
                        || t == Integer.class || t == Long.class);
                // Only @Column fields and the id are stored here. xUtils 2 also stores unannotated
                // fields of the types it supports unless they are marked @Transient.
                if (f.getAnnotation(Column.class) != null || id) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String column(Field f) {
        Column c = f.getAnnotation(Column.class);
        return c != null ? c.column() : f.getName();
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else {
            values.put(key, v.toString());
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(i);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        }
        return cursor.getInt(i);
    }
}
