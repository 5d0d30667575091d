package app.base.util;

import android.util.Log;

/**
 * Writes to android.util.Log at the given priority (Log.VERBOSE 2 to Log.ASSERT 7).
 */
public final class Logger {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
