/*
 * Checks the smart charge screens that MyApp's power receiver starts. A connect opens
 * SmartChargeActivity with charge_action 0, a full battery opens it with 2, and a disconnect opens
 * it with 1. opened() takes each activity start from the queue and checks it, so the calls must
 * follow the same order as the broadcasts. The prefs singleton is dropped, the flag is set and the
 * first-start time is moved back before any broadcast. The zone is set to noon, inside the alert
 * hours, and put back in the finally block.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import static com.ralrobex.boost.cacheclear.lockscreen.LockScreenTest.sendBattery;
import static com.ralrobex.boost.cacheclear.lockscreen.LockScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.TestApps;

import base.util.AppSettings;
import base.util.UserActionPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyApp's power receiver opens the charge screen on connect, full and disconnect. */
@RunWith(RobolectricTestRunner.class)
public class SmartChargeTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * Each call consumes one queued activity start. The extra defaults to -1, so a start with no
     * charge_action fails the check.
     */
    private SmartChargeActivity opened(int chargeAction) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(chargeAction, next.getIntExtra("charge_action", -1));
        return Robolectric.buildActivity(SmartChargeActivity.class, next).setup().get();
    }

    @Test
    public void connectFullAndDisconnectShowTheChargeReport() throws Exception {
        TestApps.dropSingletons(UserActionPrefs.class);
        // As a fetched config with smart_switch on leaves it.
        RemoteConfigManager.getInstance(app);
        RemoteConfigManager.smartChargeEnabled = true;
        // Charge screens wait 10 minutes after the first start.
        AppSettings.putLong2(app, "first_start", System.currentTimeMillis() - 11 * 60000);
        TimeZone zone = TimeZone.getDefault();
        try {
            // Noon local time lies within the hours in which the full alert is allowed.
            TimeZone.setDefault(LockScreenTest.zoneAtHour(12));
            sendBattery(Intent.ACTION_POWER_CONNECTED, 0, 0);
            SmartChargeActivity charging = opened(0);
            // The pattern is the stored connect time as HH:mm, then " - ", then any end time. For
            // example, a connect at 12:05 gives "12:05 - \d\d:\d\d".
            String connected = new SimpleDateFormat("HH:mm").format(
                    new Date(AppSettings.getLong(app, "power_connected_time", 0))) + " - \\d\\d:\\d\\d";
            // A device hands the sticky battery state to each new receiver after it registers.
            sendBattery(Intent.ACTION_BATTERY_CHANGED, 40, BatteryManager.BATTERY_STATUS_CHARGING);
            assertEquals("40%", text(charging, R.id.text_percent));
            assertEquals("Charging…", text(charging, R.id.text_status));
            sendBattery(Intent.ACTION_BATTERY_CHANGED, 73, BatteryManager.BATTERY_STATUS_CHARGING);
            assertTrue(text(charging, R.id.text_time_range).matches(connected));
            // 73% minus the first reading of 40% gives 33% gained while charging.
            assertEquals("33%", text(charging, R.id.text_battery));
            charging.onBackPressed();
            // Back is ignored, so only the close button finishes the screen.
            assertFalse(charging.isFinishing());
            charging.findViewById(R.id.button_close).performClick();
            assertTrue(charging.isFinishing());

            sendBattery(Intent.ACTION_BATTERY_CHANGED, 100, BatteryManager.BATTERY_STATUS_FULL);
            SmartChargeActivity full = opened(2);
            sendBattery(Intent.ACTION_BATTERY_CHANGED, 100, BatteryManager.BATTERY_STATUS_FULL);
            assertEquals("Fully charged", text(full, R.id.text_status));
            // The screen opened on full and saw no time pass, so its duration reads "0s".
            assertEquals("0s", text(full, R.id.text_duration));
            Notification alert = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100);
            assertEquals("Battery is full, unplug the charger", alert.extras.getString(Notification.EXTRA_TEXT));
            assertEquals("channel_2", alert.getChannelId());

            sendBattery(Intent.ACTION_POWER_DISCONNECTED, 0, 0);
            // The still-open full screen changes its status when the disconnect arrives.
            assertEquals("Charger disconnected", text(full, R.id.text_status));
            SmartChargeActivity report = opened(1);
            sendBattery(Intent.ACTION_BATTERY_CHANGED, 100, BatteryManager.BATTERY_STATUS_FULL);
            assertTrue(text(report, R.id.text_time_range).matches(connected));
            // The report counts from 40% to 100%, which gives 60%.
            assertEquals("60%", text(report, R.id.text_battery));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
