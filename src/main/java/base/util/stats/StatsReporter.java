package base.util.stats;

import android.content.Context;

/**
 * Stand-in for the analytics service the app reports its events to (screens shown, ads,
 * buttons). That service is out of reach, so this records and sends nothing: every call is
 * accepted and dropped.
 */
public class StatsReporter {

    public static void report(Context context, String event) {
    }

    public static void reportEvent(Context context, String event) {
    }

    public static void logEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event) {
    }
}
