package com.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.annotation.Column;
import com.database.annotation.Table;
import com.database.logging.LoggerConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A row of the table named by the subclass's @Table; its @Column fields (all int) are the
 * INTEGER columns, and every table has an "Id" primary key.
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
                values.put(field.getAnnotation(Column.class).name(), field.getInt(this));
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
        return type.getAnnotation(Table.class).name();
    }

    /** The open database, with the model's table created from its annotations if it is not there yet. */
    public static SQLiteDatabase openTable(Class<? extends Model> type) {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        synchronized (sTables) {
            if (!sTables.contains(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                        .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(type)) {
                    sql.append(", ").append(field.getAnnotation(Column.class).name()).append(" INTEGER");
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
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndex("Id"));
            for (Field field : columns(type)) {
                field.setInt(model, cursor.getInt(cursor.getColumnIndex(field.getAnnotation(Column.class).name())));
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
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                fields.add(field);
            }
        }
        return fields;
    }
}
