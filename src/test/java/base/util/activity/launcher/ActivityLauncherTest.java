/*
 * Checks the intent ActivityLauncher.start builds, read back from Robolectric's record of started
 * activities, once from the application context and once from an activity.
 */
package base.util.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Receivers and the application start screens through ActivityLauncher too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLauncherTest {

    @Test
    public void startsInANewTaskUnlessFromAnActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("extra_pkgname", "com.example");
        // Started from the application, which is not an activity, the intent gets
        // FLAG_ACTIVITY_NEW_TASK and carries the given extras.
        ActivityLauncher.start(app, Activity.class, extras);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("com.example", intent.getStringExtra("extra_pkgname"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // From an activity the new-task flag is left off, and with no bundle passed the intent has
        // no extras at all rather than an empty bundle.
        ActivityLauncher.start(activity, Activity.class);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(intent.getExtras());
    }
}
