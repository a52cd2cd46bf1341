/*
 * Logging helpers that print only while the static enabled flag is true; it starts false, so calls
 * do nothing until set.
 */
package base.util;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = DebugLog.class.getSimpleName();

    // 日志开关，为true时才进行打印
    public static boolean enabled = false;

    public static final void logException(final String tag, final Exception exception) {
        if (enabled) {
            // Writes the full stack trace to standard error besides the one-line warning.
            exception.printStackTrace();
            Log.w(tag, exception.toString());
        }
    }

    public static final void logInfo(final String tag, final String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
