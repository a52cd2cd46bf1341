package com.ralrobex.boost.cacheclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.clean.database.CleanDbHelper;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverPaths;

import base.util.UserActionPrefs;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** MyApp.onCreate as Robolectric runs it from the manifest, on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class MyAppStartTest {

    @Test
    public void freshStartSetsUpChannelsDatabasesReceiversAndAutoBoost() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The prefs singleton outlives the app of an earlier test in this JVM; drop it and run
        // onCreate again so this app starts as a fresh install.
        TestApps.dropSingletons(UserActionPrefs.class);
        app.onCreate();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("channel_1"));
        assertNotNull(manager.getNotificationChannel("channel_2"));
        assertNotNull(manager.getNotificationChannel("channel_3"));

        // The two asset databases are copied off the main thread.
        File cleanDb = new File(CleanDbHelper.dbPath + CleanDbHelper.dbName);
        File leftoverDb = new File(LeftoverPaths.filePathDbPath);
        for (int i = 0; i < 500 && !(cleanDb.length() > 0 && leftoverDb.length() > 0); i++) {
            Thread.sleep(50);
        }
        assertTrue(cleanDb.length() > 0);
        assertTrue(leftoverDb.length() > 0);

        ShadowApplication shadow = shadowOf(app);
        assertTrue(registered(shadow, "com.ralrobex.boost.cacheclear.kill"));
        assertTrue(registered(shadow, Intent.ACTION_SCREEN_OFF));
        // The extra receivers and the reminders are behind the activation gate: a fresh install
        // gets only the manifest's USER_PRESENT receiver, and no reminder alarm.
        int userPresent = 0;
        for (ShadowApplication.Wrapper wrapper : shadow.getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(Intent.ACTION_USER_PRESENT)) {
                userPresent++;
            }
        }
        assertEquals(1, userPresent);
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());

        // CheckService's job is pending.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(1234));

        // Auto-run defaults to on, and privacy protection is off.
        Intent service = shadow.getNextStartedService();
        assertEquals(AutoBoostService.class.getName(), service.getComponent().getClassName());
    }

    private static boolean registered(ShadowApplication shadow, String action) {
        for (ShadowApplication.Wrapper wrapper : shadow.getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }
}
