/*
 * Drives BatterySaverActivity end to end. The device setup installs three apps, whitelists one and
 * posts a sticky battery broadcast at 57 of 100, and open() builds the activity and waits until
 * its scan layout is hidden. The first test grants overlay permission and accessibility, then
 * follows a click through the BatteryPlusWindow, the App info intent and the completion broadcast
 * that the status receiver waits on. The second test withholds them and checks which guide
 * appears.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralrobex.boost.cacheclear.TestApps.install;
import static com.ralrobex.boost.cacheclear.cooler.CpuCoolerTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.boost.BatteryPlusWindow;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerTest;
import com.ralrobex.boost.cacheclear.permission.PermissGuideActivity;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;
import com.nineoldandroids.animation.ValueAnimator;

import base.util.system.compat.ActivityManagerCompat;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The battery saver opened from the home screen: the battery level, the draining apps of the scan
 * (not the whitelisted one, not GMS), and the hibernation through App info and the boost service.
 */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Singletons and animations of an earlier test's app are dropped; the device has three user
     * apps.
     */
    @Before
    public void device() throws Exception {
        // Clears animations queued by an earlier test so they do not run against this test's
        // views.
        ValueAnimator.clearAllAnimations();
        TestApps.dropSingletons(BatterySaverUpdateManager.class, WhitelistManager2.class, ActivityManagerCompat.class);
        // The whitelist field is static, so it is emptied as well; otherwise an entry from a
        // previous test could hide an app here.
        WhitelistManager2.whitelist.clear();
        install(app, "com.example.game", "Game", 0);
        install(app, "com.example.mail", "Mail", 0);
        install(app, "com.google.android.gms", "Google Play services", 0);
        WhitelistManager2.getInstance(app).add("user", "com.example.mail");
        // The broadcast is sticky, so the activity reads level 57 of scale 100 whenever it
        // registers for battery changes; the first test looks for "57" on screen.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private BatterySaverActivity open() throws InterruptedException {
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class,
                new Intent(app, BatterySaverActivity.class)).setup().get();
        // The scan finishes asynchronously; the list is ready only once the scanning layout is
        // GONE.
        waitFor(() -> activity.scanningLayout.getVisibility() == View.GONE);
        return activity;
    }

    private static List<String> shown(BatterySaverActivity activity) {
        return CpuCoolerTest.shown(activity.getWindow().getDecorView(), null);
    }

    private static List<View> windows(BatterySaverActivity activity) {
        // The shadow lists every view added to the window manager; these tests expect the
        // activity's own window first and one added window second.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    @Test
    public void hibernatesTheDrainingAppThroughAppInfo() throws Exception {
        // Overlay permission and the enabled boost service are both set, so the click takes the
        // hibernate path rather than either guide of the second test.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.ralrobex.boost.cacheclear.boost.MyBoostPlusService");
        BatterySaverActivity activity = open();
        List<String> shown = shown(activity);
        assertTrue(shown.contains("57"));
        assertTrue(shown.contains("Game"));
        // Mail is whitelisted and the GMS package is left out, so Game is the only draining app.
        assertTrue(!shown.contains("Mail") && !shown.contains("Google Play services"));
        // The list is kept for the next visit.
        assertEquals("com.example.game", BatterySaverUpdateManager.getInstance(app).getItems().get(0).packageName);

        activity.findViewById(2131689809).performClick();
        // After a click on the view with this id, a BatteryPlusWindow is added as the second
        // window.
        assertTrue(windows(activity).get(1) instanceof BatteryPlusWindow);
        // App info is opened asynchronously, so the test polls until the next started activity is
        // the application details screen.
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction());
        });
        assertEquals("package:com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
        // The worker sets up its wait for the package only after opening App info.
        waitFor(() -> activity.statusReceiver.getLatch() != null);
        // Sends the same completion broadcast that BoostPlusServiceTest sees the boost service
        // send, naming the package with a true result; this releases the latch the receiver
        // created.
        app.sendBroadcast(new Intent("com.ralrobex.boost.cacheclear_action_process_complete")
                .putExtra("key_processing_package", "com.example.game").putExtra("key_process_result", true));
        // One package reported done gives a count of 1 in the result text.
        waitFor(() -> shown(activity).contains("1 apps hibernated"));
        // The result animation runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void guidesTheUserWithoutOverlayPermissionOrService() throws Exception {
        // Without overlay permission, the click starts PermissGuideActivity with type 5 and does
        // not begin hibernation.
        ShadowSettings.setCanDrawOverlays(false);
        BatterySaverActivity activity = open();
        activity.findViewById(2131689809).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(5, guide.getIntExtra("type", 0));

        // With the permission but the service off: the guide overlay over the accessibility settings.
        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, the same click opens the accessibility settings and adds
        // the activity's overlayLayout as the second window.
        activity.findViewById(2131689809).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(2, windows(activity).size());
        assertEquals(activity.overlayLayout, windows(activity).get(1));
    }
}
