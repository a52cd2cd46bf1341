package base.util;

import android.app.Activity;

public class ActivityHelper {

    /**
     * Turns off the window animation of the activity's next transition, as called right after it
     * is created or finished.
     */
    public static void apply(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
