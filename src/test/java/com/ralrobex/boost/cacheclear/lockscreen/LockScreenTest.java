/*
 * Drives the charging lock screen under Robolectric: the LockScreenService that MyApp started is
 * created and run, power broadcasts sent through sendBattery reach its receiver, and the
 * LockScreenActivity it starts is built and checked. sendBattery, text and zoneAtHour are static
 * so SmartChargeTest can share them. Each test relies on freshPrefs having dropped the prefs
 * singleton and turned the smart charge flag on. Tests that move the default time zone put it back
 * in a finally block, because the default zone is shared by the whole process.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.boost.BoostActivity;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity;

import base.util.AppSettings;
import base.util.UserActionPrefs;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import util.os.hardware.MemoryUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The charging lock screen: LockScreenService as MyApp starts it, the screen it opens, its alert. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Robolectric's application is cast to MyApp, so the manifest must name MyApp as the
     * application class.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Before
    public void freshPrefs() throws Exception {
        // The prefs singleton (last alert time) outlives the app of an earlier test.
        TestApps.dropSingletons(UserActionPrefs.class);
        // With the smart charge screen on (as a fetched config leaves it), only the service's
        // receiver opens the lock screen.
        RemoteConfigManager.getInstance(app);
        // The instance is created before the static flag is set, so the test controls the flag's
        // final value.
        RemoteConfigManager.smartChargeEnabled = true;
    }

    /**
     * The level and status extras are read by whichever receiver handles the action.
     */
    static void sendBattery(String action, int level, int status) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status));
        // Draining the main looper runs the registered receivers now, so callers can assert on the
        // screen right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A time zone in which the hour of day is now the given one. */
    static TimeZone zoneAtHour(int hour) {
        // Works out the UTC offset that puts local time at the wanted hour, forced into 0..23.
        // Java's % can return a negative number, which is why 24 is added before the second %. For
        // example, for hour 3 at 20:00 UTC: (3 - 20) % 24 = -17, then -17 + 24 = 7, so the offset
        // is 7.
        int offset = ((hour - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
        // Offsets above 12 become negative so the zone stays in a normal range, and %+03d always
        // writes a sign. For example, 7 gives GMT+07:00, 14 gives GMT-10:00 and 0 gives GMT+00:00.
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset));
    }

    /** Runs the service MyApp started; its receiver opens the lock screen on power connect. */
    private LockScreenActivity openOnPowerConnect() {
        Intent service;
        // MyApp can start other services too, so queued starts are skipped until the
        // LockScreenService one. The loop expects that start to be in the queue.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!LockScreenService.class.getName().equals(service.getComponent().getClassName()));
        // create() followed by startCommand() runs the service's start path, which sets up the
        // receiver that the next broadcast reaches.
        Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);
        sendBattery(Intent.ACTION_POWER_CONNECTED, 0, 0);
        // Takes the activity start that the receiver made and checks it before building that same
        // intent through setup().
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
    }

    /**
     * Clicks a card, then takes the next queued start and checks its class and its "from" extra.
     * When the extra is absent it reads as -1.
     */
    private void assertOpens(LockScreenActivity screen, int card, Class<?> target, int from) {
        screen.findViewById(card).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertEquals(from, next.getIntExtra("from", -1));
    }

    @Test
    public void powerConnectShowsFiguresCardsAndTurnOff() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Leaves 25.5% of total memory free, that is 74.5% in use, which the junk card is then
        // expected to show as "74%".
        info.availMem = MemoryUtils.getTotalMemory() * 255 / 1000;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        LockScreenActivity screen = openOnPowerConnect();
        // The window must carry FLAG_SHOW_WHEN_LOCKED so it shows above the keyguard.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);

        sendBattery(Intent.ACTION_BATTERY_CHANGED, 57, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("57", text(screen, R.id.charge_percent_text));
        assertEquals("Charging", text(screen, R.id.card_status_text));
        assertTrue(text(screen, R.id.card_date_time).matches(".+, .+ \\d\\d:\\d\\d"));
        assertEquals("74%", text(screen, R.id.card_junk_stats_text));
        assertTrue(text(screen, R.id.card_boost_stats_text).matches("\\d+%"));
        assertTrue(text(screen, R.id.card_cooler_stats_text).matches("\\d+℃"));

        // Each tap consumes one queued start, so the order of these checks follows the order of
        // the clicks.
        assertOpens(screen, R.id.card_junk_layout, BoostActivity.class, 2);
        assertOpens(screen, R.id.card_cooler_layout, CpuCoolerActivity.class, 2);
        assertOpens(screen, R.id.card_boost_layout, CleanActivity.class, 2);
        assertOpens(screen, R.id.card_main_layout, MainActivity.class, -1);

        // Overflow menu -> "turn off" -> "Yes": the service and the setting go off with the screen.
        screen.findViewById(R.id.more_btn).performClick();
        // Finds the LockScreenFragment among the attached fragments so its popup's first item can
        // be tapped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof LockScreenFragment) {
                ((LockScreenFragment) f).popupWindow.getContentView().findViewById(R.id.popup_main_item).performClick();
            }
        }
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The confirming "Yes" sits on the NEGATIVE action, so that is the button clicked.
        assertEquals("Yes", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The default is true, so reading false proves the setting was written as false.
        assertFalse(AppSettings.getBoolean(app, app.getString(R.string.settings_pref_popup_key), true));
        sendBattery(Intent.ACTION_POWER_CONNECTED, 0, 0);
        // With the service stopped, its receiver is gone, and a new power connect starts no
        // activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Swiping to the blank page closes another lock screen.
        LockScreenActivity again = Robolectric.buildActivity(LockScreenActivity.class,
                new Intent(app, LockScreenActivity.class)).setup().get();
        ((ViewPager) again.findViewById(R.id.lock_screen_pager)).setCurrentItem(0);
        // Page 0 is the blank page, and selecting it finishes the screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void fullBatteryAlertsOnlyWithinItsHours() {
        LockScreenActivity screen = openOnPowerConnect();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        TimeZone zone = TimeZone.getDefault();
        try {
            // At local hour 3 the full-battery alert with id 100 is held back, while the status
            // text still updates.
            TimeZone.setDefault(zoneAtHour(3));
            sendBattery(Intent.ACTION_BATTERY_CHANGED, 100, BatteryManager.BATTERY_STATUS_FULL);
            assertEquals("Fully charged", text(screen, R.id.card_status_text));
            assertNull(shadowOf(manager).getNotification(100));

            // At hour 12 the same broadcast posts alert 100 on channel_2.
            TimeZone.setDefault(zoneAtHour(12));
            sendBattery(Intent.ACTION_BATTERY_CHANGED, 100, BatteryManager.BATTERY_STATUS_FULL);
            Notification alert = shadowOf(manager).getNotification(100);
            assertEquals("channel_2", alert.getChannelId());
            assertEquals("Battery fully charged", alert.extras.getString(Notification.EXTRA_TITLE));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
