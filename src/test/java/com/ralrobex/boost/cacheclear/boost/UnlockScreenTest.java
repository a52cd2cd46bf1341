package com.ralrobex.boost.cacheclear.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * With auto boost on and the config's unlock switch on, the screen going off stops the running
 * apps, and an unlock (every third, counted from the first) shows how many were found.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void freshSingletons() throws Exception {
        BoostActivityTest.dropSingletons();
        // A screen left open (the test failed before closing it) would hold the charge screens back.
        UnlockScreenActivity.isVisible = false;
    }

    @Test
    public void unlockAfterScreenOffShowsTheAppsTheScanStopped() throws Exception {
        // As a config fetch for this version stores it.
        app.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putString("current_ver", "1").putString("unlock_switch", "on").commit();
        TestApps.install(app, "com.example.alpha", "Alpha", 0);
        TestApps.install(app, "com.example.beta", "Beta", 0);

        // The first unlock only starts the count.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        for (int i = 0; i < 200 && LeftoverManager.getInstance(app).count < 2; i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(am).getBackgroundPackage().startsWith("com.example."));

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockScreenActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<UnlockScreenActivity> controller = Robolectric.buildActivity(UnlockScreenActivity.class, shown).setup();
        UnlockScreenActivity activity = controller.get();
        BoostActivityTest.idle(20);
        // Without an ad the default panel shows.
        assertTrue(BoostActivityTest.texts(activity.getWindow().getDecorView())
                .containsAll(List.of("2 junk files can be cleaned", "OK")));
        // Gone again: the charge screens wait while it shows.
        controller.pause().stop().destroy();
        assertFalse(UnlockScreenActivity.isVisible);
    }
}
