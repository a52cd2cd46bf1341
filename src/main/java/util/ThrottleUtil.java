package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Time gates kept in preferences: a key holds the time (ms) of the last run, and a gate opens
 * once the given interval has passed since then. A key never written counts as long past.
 */
public final class ThrottleUtil {

    private static final String PREFS_NAME = "throttle_util";

    private ThrottleUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True once at least interval ms have passed since the time stored under key.
     */
    public static boolean isTimeUp(Context context, String key, long interval) {
        long last = prefs(context).getLong(key, 0L);
        return System.currentTimeMillis() - last >= interval;
    }

    public static boolean isElapsed(Context context, String key, long interval) {
        return isTimeUp(context, key, interval);
    }

    public static boolean hasElapsed(Context context, String key, long interval) {
        return isTimeUp(context, key, interval);
    }

    public static boolean isExpired(Context context, String key, long interval) {
        return isTimeUp(context, key, interval);
    }

    /**
     * Stores the time under key; -1 opens every gate on that key.
     */
    public static void setTime(Context context, String key, long time) {
        prefs(context).edit().putLong(key, time).apply();
    }

    public static void saveTime(Context context, String key, long time) {
        setTime(context, key, time);
    }

    public static void cancel(Context context, String key, long time) {
        setTime(context, key, time);
    }

    /**
     * Stores now under key, which closes its gates for their intervals.
     */
    public static void recordTime(Context context, String key) {
        setTime(context, key, System.currentTimeMillis());
    }

    public static void saveTime(Context context, String key) {
        recordTime(context, key);
    }

    public static void saveTimestamp(Context context, String key) {
        recordTime(context, key);
    }

    public static void reset(Context context, String key) {
        recordTime(context, key);
    }
}
