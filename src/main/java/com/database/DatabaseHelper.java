/*
 * Static entry points that set the logging switch and open the database through DatabaseManager,
 * then run raw SQL against it.
 */
package com.database;

import android.content.Context;
import com.database.logging.LoggerConfig;

public final class DatabaseHelper {

    public static void reset() {
        DatabaseManager.reset();
    }


    public static void initialize(Context ctx){
        DatabaseConfig cfg = new DatabaseConfig.Builder(ctx ).build();
        openWithConfig( cfg );
    }


    /**
     * Delegates with false, so this form always switches logging off.
     */
    public static void openWithConfig( DatabaseConfig cfg ){
        openWithConfig( cfg, false );
    }

    /**
     * Logging is set before DatabaseManager.initialize runs.
     */
    public static void openWithConfig( DatabaseConfig cfg, boolean bLoggingEnabled ){
        setLogging( bLoggingEnabled );
        DatabaseManager.initialize( cfg );
    }


    public static void execSql( String sql ){
        DatabaseManager.getDatabase().execSQL( sql );
    }


    public static void setLogging( boolean bLoggingEnabled ){
        LoggerConfig.setEnabled( bLoggingEnabled );
    }
}
