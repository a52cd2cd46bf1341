/*
 * Keeps one process-wide wrapper around the system ActivityManager. The synchronized getInstance
 * makes the wrapper on its first call, and restartPackage is then used through that instance to
 * stop another package's background processes.
 */
package base.util.system.compat;

import android.app.ActivityManager;
import android.content.Context;

public class ActivityManagerCompat {

    private static ActivityManagerCompat instance;

    private final ActivityManager activityManager;

    private ActivityManagerCompat(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static synchronized ActivityManagerCompat getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context and reuse this instance, which is built from the
            // application context.
            instance = new ActivityManagerCompat(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stops the background processes of packageName, what restartPackage does since Android 2.2
     * (it needs KILL_BACKGROUND_PROCESSES).
     */
    public void restartPackage(String packageName) {
        activityManager.killBackgroundProcesses(packageName);
    }
}
