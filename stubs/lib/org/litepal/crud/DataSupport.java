/*
 * Stand-in for LitePal's DataSupport (not served): a small working model store over
 * android.database.sqlite. Each model class gets a table made from its fields (String as TEXT,
 * numbers and booleans as INTEGER or REAL); values always go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Models live in litepal.db, one table per class named by its lowercased simple name, with an id
 * column plus one column per declared field that is neither static nor transient. The table is
 * created on each call if it is missing, and the database reopens whenever LitePal's context
 * changes. baseObjId holds the row id that insert or find set, so a later save updates that row
 * instead of adding one.
 */
public class DataSupport {
    private static SQLiteDatabase db;
    private static Context dbContext;
    private long baseObjId;

    /** Inserts this model, or updates its row when it was saved or found before. */
    public boolean save() {
        ContentValues values = new ContentValues();
        for (Field field : fields(getClass())) {
            try {
                Object value = field.get(this);
                values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        SQLiteDatabase database = table(getClass());
        if (baseObjId > 0) {
            return database.update(name(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = database.insert(name(getClass()), "id", values);
        return baseObjId > 0;
    }

    /**
     * Deletes the rows that match: conditions[0] is the where clause with ? marks, the rest its values.
     * Without conditions every row goes.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(name(modelClass), conditions.length == 0 ? null : conditions[0],
                conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** A query: conditions[0] is the where clause with ? marks, the rest its values. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> list = new ArrayList<>();
            Cursor cursor = table(modelClass).query(name(modelClass), null, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length), null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    T model = modelClass.newInstance();
                    ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                    for (Field field : fields(modelClass)) {
                        String value = cursor.getString(cursor.getColumnIndex(field.getName()));
                        Class<?> type = field.getType();
                        // Columns come back as strings and are parsed by field type; a boolean is
                        // true only for the "1" that save writes, and any type not listed is read
                        // as Double.
                        field.set(model, value == null ? null : type == String.class ? value : type == int.class ? Integer.valueOf(value)
                                : type == long.class ? Long.valueOf(value) : type == boolean.class ? "1".equals(value)
                                : type == float.class ? Float.valueOf(value) : Double.valueOf(value));
                    }
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return list;
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> list = find(modelClass);
            return list.isEmpty() ? null : list.get(0);
        }
    }

    private static String name(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    /** The app's database with the model's table made. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        if (db == null || dbContext != LitePal.getContext()) {
            dbContext = LitePal.getContext();
            db = dbContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name(modelClass) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                    : type == float.class || type == double.class ? " REAL" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
