/*
 * Keeps one process-wide SQLiteOpenHelper behind synchronized static methods: initialize must run
 * before getDatabase, which otherwise throws IllegalStateException. Calling initialize again
 * closes the previous helper and clears Model's record of created tables, so each table is created
 * again if needed in the newly opened database.
 */
package com.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.database.logging.LoggerConfig;

public final class DatabaseManager {

    private static SQLiteOpenHelper sOpenHelper;

    public static synchronized void initialize(DatabaseConfig cfg) {
        reset();
        LoggerConfig.log("DatabaseManager", "opening " + cfg.name);
        // Tables are created from the model annotations when a model class is first used.
        sOpenHelper = new DatabaseOpenHelper(cfg);
    }

    public static synchronized void reset() {
        if (sOpenHelper != null) {
            sOpenHelper.close();
            sOpenHelper = null;
        }
        Model.forgetTables();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sOpenHelper == null) {
            throw new IllegalStateException("DatabaseHelper.initialize was not called");
        }
        return sOpenHelper.getWritableDatabase();
    }
}
