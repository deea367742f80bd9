/*
 * Query built by Select.from for one model class: an optional where clause with bound arguments,
 * then execute opens the table and loads every matching row into a model through Model.load.
 */
package com.database.query;

import android.database.Cursor;

import com.database.Model;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {

    private final Class<T> mType;
    private String mWhere;
    private String[] mArgs;

    From(Class<T> type) {
        mType = type;
    }

    /** The clause takes its values as "?" placeholders, bound from args. */
    public From<T> where(String clause, Object... args) {
        mWhere = clause;
        mArgs = new String[args.length];
        // Each argument is bound as text via String.valueOf, e.g. where("Day = ?", 3) binds "3",
        // and a null argument becomes the string "null".
        for (int i = 0; i < args.length; i++) {
            mArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public List<T> execute() {
        List<T> rows = new ArrayList<T>();
        // Without a where call both clause and args are null, so every row of the table is
        // returned; the cursor is closed in finally even when loading fails.
        Cursor cursor = Model.openTable(mType).query(Model.tableName(mType), null, mWhere, mArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                rows.add(Model.load(mType, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
