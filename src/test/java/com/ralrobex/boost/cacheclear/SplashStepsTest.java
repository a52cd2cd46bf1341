package com.ralrobex.boost.cacheclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;

import base.util.UserActionPrefs;

import com.ralrobex.boost.cacheclear.notifier.AlarmScheduler;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash runs its steps, then opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashStepsTest {

    @Test
    public void stepsRunThenMainActivityOpens() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // These singletons outlive the app of an earlier test in this JVM; drop them.
        TestApps.dropSingletons(UserActionPrefs.class, AlarmScheduler.class);
        assertFalse(UserActionPrefs.getInstance(app).getBoolean("is_restore_whitelist", false));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // The splash counts its delay on the wall clock.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Step 60: the cleaning reminder is scheduled from the settings' default interval.
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // Step 70: the whitelist defaults are written once.
        assertTrue(UserActionPrefs.getInstance(app).getBoolean("is_restore_whitelist", false));
    }
}
