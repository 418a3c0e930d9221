/*
 * Stand-in for the xUtils 2.6 DbUtils (com.lidroid.xutils, not served by any registry), written
 * from the app's callers, over Android's SQLite. An entity class is a table (named after the class)
 * with a column per non-static field; the field "id" is the primary key (an int or long id is
 * given by SQLite when 0). Tables are made on the first save; reading a table not made yet gives null.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores entity objects in SQLite by reflection, giving a table per class, named after the class,
 * with a column per non-static, non-transient field. Only create, findAll, findFirst, save, delete
 * and deleteAll exist here; xUtils also offers update, saveOrUpdate and transactions. Unlike
 * xUtils, where save leaves the id unset and saveBindingId writes it back, save here writes the
 * new SQLite row id into an int or long field named "id" that was 0. For example, saving an entity
 * whose id is 0 into an empty table sets its id to 1. A field is the key because it is named "id",
 * not because of an annotation.
 */
public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized DbUtils create(Context context) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        DbUtils dbUtils = OPEN.get(path);
        if (dbUtils == null || !dbUtils.db.isOpen()) {
            dbUtils = new DbUtils(context.getApplicationContext().openOrCreateDatabase(DB_NAME, 0, null));
            OPEN.put(path, dbUtils);
        }
        return dbUtils;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        if (!tableExists(type)) {
            return null;
        }
        List<T> rows = new ArrayList<T>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM \"" + table(type) + "\"" + selector.clauses(), selector.args());
            while (c.moveToNext()) {
                rows.add(row(type, c));
            }
            return rows;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> rows = findAll(selector);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        try {
            Field id = null;
            ContentValues values = new ContentValues();
            for (Field f : fields(type)) {
                Object v = f.get(entity);
                if (f.getName().equals("id") && isInteger(f.getType())) {
                    id = f;
                    if (((Number) v).longValue() == 0) {
                        continue;
                    }
                }
                put(values, f.getName(), v);
            }
            createTable(type);
            long rowId = db.insertOrThrow(table(type), null, values);
            if (id != null && !values.containsKey("id")) {
                id.set(entity, id.getType() == long.class || id.getType() == Long.class ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with the entity's id. */
    public synchronized void delete(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        if (!tableExists(type)) {
            return;
        }
        try {
            Field id = type.getDeclaredField("id");
            id.setAccessible(true);
            db.delete(table(type), "id = ?", new String[] {String.valueOf(id.get(entity))});
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            delete(entity);
        }
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    private boolean tableExists(Class<?> type) {
        Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {table(type)});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private void createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(type) + "\" (");
        String sep = "";
        for (Field f : fields(type)) {
            sql.append(sep).append('"').append(f.getName()).append("\" ");
            boolean number = isInteger(f.getType()) || f.getType() == boolean.class || f.getType() == Boolean.class;
            boolean real = f.getType() == double.class || f.getType() == float.class
                    || f.getType() == Double.class || f.getType() == Float.class;
            sql.append(number ? "INTEGER" : real ? "REAL" : "TEXT");
            if (f.getName().equals("id")) {
                sql.append(isInteger(f.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            sep = ", ";
        }
        db.execSQL(sql.append(')').toString());
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> t = type; t != null && t != Object.class; t = t.getSuperclass()) {
            for (Field f : t.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == long.class || t == short.class
                || t == Integer.class || t == Long.class || t == Short.class;
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, (Boolean) v ? 1 : 0);
        } else if (v instanceof Number && !(v instanceof Double || v instanceof Float)) {
            values.put(column, ((Number) v).longValue());
        } else if (v instanceof Number) {
            values.put(column, ((Number) v).doubleValue());
        } else {
            values.put(column, v.toString());
        }
    }

    private static <T> T row(Class<T> type, Cursor c) throws DbException {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (Field f : fields(type)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(entity, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, c.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(entity, c.getShort(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, c.getInt(i) != 0);
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, c.getDouble(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, c.getFloat(i));
                } else {
                    f.set(entity, c.getString(i));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }
}
