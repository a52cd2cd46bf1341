package base.util.activity.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher {

    public static void start(Context context, Class<?> activityClass) {
        start(context, activityClass, null);
    }

    /**
     * Starts activityClass with extras (may be null). From a context that is not an activity (a
     * receiver, a service, the application) the activity starts in a new task.
     */
    public static void start(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
