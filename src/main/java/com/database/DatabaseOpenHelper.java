/*
 * Opens the database file named in a DatabaseConfig with the default cursor factory; both onCreate
 * and onUpgrade are empty, so raising the version alters no table.
 */
package com.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseOpenHelper extends SQLiteOpenHelper {

    DatabaseOpenHelper(DatabaseConfig cfg) {
        super(cfg.context, cfg.name, null, cfg.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Model tables are created on first use (Model.openTable).
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
