/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), written from the app's callers (FindActivity and
 * the IM AddGiftBookAdapter: DbUtils.create, findAll, deleteAll). The app's SQLite database
 * "xUtils.db": an entity class is a table named after the class with '.' as '_', one column per
 * non-static field, the field "id" its primary key. findAll gives null while the table does not
 * exist yet.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    public static final String DB_NAME = "xUtils.db";

    private static DbUtils sInstance;

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static synchronized DbUtils create(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || !sInstance.database.isOpen()
                || !app.getDatabasePath(DB_NAME).getPath().equals(sInstance.database.getPath())) {
            sInstance = new DbUtils(app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
        }
        return sInstance;
    }

    public static String tableName(Class<?> entityType) {
        return entityType.getName().replace('.', '_');
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        String table = tableName(selector.getEntityType());
        if (!tableExists(table)) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selector.toSql(table), selector.getArgs());
            while (cursor.moveToNext()) {
                result.add((T) read(selector.getEntityType(), cursor));
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        String table = tableName(entities.get(0).getClass());
        if (!tableExists(table)) {
            return;
        }
        try {
            database.beginTransaction();
            for (Object entity : entities) {
                Field id = entity.getClass().getDeclaredField("id");
                id.setAccessible(true);
                database.execSQL("DELETE FROM \"" + table + "\" WHERE \"id\" = ?", new Object[]{id.get(entity)});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    private boolean tableExists(String table) {
        Cursor cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static Object read(Class<?> type, Cursor cursor) throws Exception {
        Object entity = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            int column = cursor.getColumnIndex(field.getName());
            if (Modifier.isStatic(field.getModifiers()) || column < 0 || cursor.isNull(column)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) {
                field.set(entity, cursor.getInt(column));
            } else if (t == long.class || t == Long.class) {
                field.set(entity, cursor.getLong(column));
            } else if (t == double.class || t == Double.class) {
                field.set(entity, cursor.getDouble(column));
            } else {
                field.set(entity, cursor.getString(column));
            }
        }
        return entity;
    }
}
