/*
 * Taps the notification-tools row three times and reads the posted notification at
 * NotificationHelper.TOOLS_ID from the shadow NotificationManager after each tap: off, on, off.
 * While it is on, changing the style preference to "1" must redraw it with the light colour.
 * tapSwitch() clicks the row whose item is the notification preference and then idles the main
 * looper.
 */
package com.ralrobex.boost.cacheclear.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.boost.BoostActivity;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings switch "Notification bar tools" shows and takes down the permanent notification;
 * a new notification style redraws it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationToolsSwitchTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    private static void tapSwitch(SettingActivity settings) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference(settings.getString(R.string.key_setting_notification))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchShowsAndTakesDownTheTools() throws Exception {
        // Drops the singleton so the helper is built with this test's application.
        TestApps.dropSingletons(NotificationHelper.class);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();

        // On by default: the first tap turns it off, the next on again.
        tapSwitch(settings);
        // A cancelled notification is no longer returned for its id.
        assertNull(shadowOf(nm).getNotification(NotificationHelper.TOOLS_ID));
        tapSwitch(settings);
        Notification tools = shadowOf(nm).getNotification(NotificationHelper.TOOLS_ID);
        // FLAG_ONGOING_EVENT makes it a permanent notification the user cannot swipe away.
        assertTrue((tools.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Three action buttons, the first titled Boost and opening BoostActivity.
        assertEquals(3, tools.actions.length);
        assertEquals(app.getString(R.string.boost), tools.actions[0].title.toString());
        assertEquals(BoostActivity.class.getName(),
                shadowOf(tools.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        // The default style draws with the dark background colour.
        assertEquals(app.getColor(R.color.notifier_bg_dark), tools.color);

        // The light style redraws it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_notification_style), "1").commit();
        // Idling the main looper lets any redraw posted after the preference change run before the
        // colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getColor(R.color.notifier_bg_light),
                shadowOf(nm).getNotification(NotificationHelper.TOOLS_ID).color);

        // The third tap takes it down again.
        tapSwitch(settings);
        assertNull(shadowOf(nm).getNotification(NotificationHelper.TOOLS_ID));
    }
}
