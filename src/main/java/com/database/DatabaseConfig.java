/*
 * Carries the context, file name and schema version that DatabaseOpenHelper hands to
 * SQLiteOpenHelper. The constructor is private, so only the Builder creates one, and it always
 * sets the name to "Application.db" and the version to 1.
 */
package com.database;

import android.content.Context;

public final class DatabaseConfig {

    final Context context;
    final String name;
    final int version;

    private DatabaseConfig(Context context, String name, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            // Uses the application context when there is one, so the config outlives any activity
            // it was built from; otherwise keeps the given context.
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(mContext, "Application.db", 1);
        }
    }
}
