package com.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.annotation.Column;
import com.database.annotation.Table;
import com.database.logging.LoggerConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A row of the table named by the subclass's @Table; its @Column fields are the columns, and
 * every table has an "Id" primary key.
 */
public abstract class Model {

    private static final Set<Class<?>> sTables = new HashSet<Class<?>>();

    private Long mId;

    /** Inserts the row, or updates it when it was already stored; returns the id (null if the insert failed). */
    public final Long save() {
        Class<? extends Model> type = getClass();
        SQLiteDatabase db = openTable(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                putValue(values, field.getAnnotation(Column.class).name(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            // insert logs a failing statement and answers -1 instead of throwing.
            long id = db.insert(tableName(type), null, values);
            mId = (id == -1) ? null : id;
        } else {
            db.update(tableName(type), values, "Id = ?", new String[] { String.valueOf(mId) });
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        Class<? extends Model> type = getClass();
        openTable(type).delete(tableName(type), "Id = ?", new String[] { String.valueOf(mId) });
        mId = null;
    }

    public static String tableName(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    /** The open database, with the model's table created from its annotations if it is not there yet. */
    public static SQLiteDatabase openTable(Class<? extends Model> type) {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        synchronized (sTables) {
            if (!sTables.contains(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                        .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(type)) {
                    sql.append(", ").append(field.getAnnotation(Column.class).name())
                            .append(' ').append(sqlType(field.getType()));
                }
                sql.append(')');
                LoggerConfig.log("Model", sql.toString());
                db.execSQL(sql.toString());
                sTables.add(type);
            }
        }
        return db;
    }

    /** Builds a model from the cursor's current row. */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            int idIndex = cursor.getColumnIndex("Id");
            if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                ((Model) model).mId = cursor.getLong(idIndex);
            }
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index >= 0 && !cursor.isNull(index)) {
                    field.set(model, readValue(cursor, index, field.getType()));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + type.getName(), e);
        }
    }

    static void forgetTables() {
        synchronized (sTables) {
            sTables.clear();
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isInteger(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
    }

    private static boolean isReal(Class<?> t) {
        return t == double.class || t == Double.class || t == float.class || t == Float.class;
    }

    private static String sqlType(Class<?> t) {
        if (isInteger(t) || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        return isReal(t) ? "REAL" : "TEXT";
    }

    private static void putValue(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value);
        } else if (isInteger(value.getClass())) {
            values.put(name, ((Number) value).longValue());
        } else if (isReal(value.getClass())) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }
}
