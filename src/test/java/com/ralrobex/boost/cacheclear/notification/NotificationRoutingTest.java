/*
 * Walks the notification screens in order within one application, so NotificationPrefs and
 * Settings.Secure values carry from step to step. While listener access is absent, the toolbox
 * entry leads to the guide. A click in the guide opens the listener settings, and the guide moves
 * on once enabled_notification_listeners names NotificationMonitor. From then on the entry routes
 * by the muted setting alone. The last part checks the access tip's button with and without the
 * is_reset extra.
 */
package com.ralrobex.boost.cacheclear.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.ralrobex.boost.cacheclear.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The toolbox entry routes by listener access and the muted setting; the guide opens the listener
 * settings with its tip and goes on once access is granted; the tip in reset mode opens usage access.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRoutingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates NotificationActivity with from=2, requires it to finish at once, and returns the
     * class name of the activity it started.
     */
    private String routeFromToolbox() {
        Activity entry = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class).putExtra("from", 2)).create().get();
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entryGuideAndTipRoute() {
        NotificationPrefs.getInstance(app).setBoolean("is_muted_enable", true);
        // With no listener access yet, muting on still leads to the guide.
        assertEquals(GuideActivity.class.getName(), routeFromToolbox());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class)).setup().get();
        guide.findViewById(R.id.guide_notification_open_settings).performClick();
        // Started for a result, so the return can be simulated below with receiveResult.
        ShadowActivity.IntentForResult settings = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.intent.getAction());
        // Advancing the main looper 500 ms lets the delayed start of the tip run after the
        // settings screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AccessTipActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Cleared so the null check after the first return sees only what that return starts.
        shadowOf(guide).clearNextStartedActivities();

        // Back from the settings without access, the guide stays; with access it goes on.
        shadowOf(guide).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The result code is RESULT_CANCELED both times; the guide decides by the secure setting,
        // not by the code.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        // The value package/class of NotificationMonitor is the component form the listener
        // setting holds.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationMonitor.class.getName());
        shadowOf(guide).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(AppSettingActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // With access granted and muting on, the entry skips the guide and opens the list.
        assertEquals(NotificationListActivity.class.getName(), routeFromToolbox());
        NotificationPrefs.getInstance(app).setBoolean("is_muted_enable", false);
        // With muting off, the same entry opens the settings screen instead.
        assertEquals(AppSettingActivity.class.getName(), routeFromToolbox());

        // The tip only closes, unless the reset screen sent it, which asks for usage access.
        AccessTipActivity tip = Robolectric.buildActivity(AccessTipActivity.class,
                new Intent(app, AccessTipActivity.class)).setup().get();
        tip.findViewById(R.id.access_tip_positive).performClick();
        assertEquals(null, shadowOf(tip).getNextStartedActivity());
        assertTrue(tip.isFinishing());
        // The is_reset extra set to true switches the same button to opening usage-access
        // settings.
        tip = Robolectric.buildActivity(AccessTipActivity.class,
                new Intent(app, AccessTipActivity.class).putExtra("is_reset", true)).setup().get();
        tip.findViewById(R.id.access_tip_positive).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(tip).getNextStartedActivity().getAction());
    }
}
