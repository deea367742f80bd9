/*
 * Gates debug logging behind a static flag that starts off; only after setEnabled(true) does log
 * write to Log.d.
 */
package com.database.logging;

import android.util.Log;

public final class LoggerConfig {

    private static boolean sEnabled = false;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
    }
}
