/*
 * Drives the CPU alert end to end with fakes at each boundary. Two installed apps have running
 * services, and a Mockito spy replaces the cooler helper's singleton so the load figures are
 * fixed. Static mocks of CpuInfo let a per-process share be computed. The reminder service handles
 * a boost-reminder intent on the test thread and is expected to post notification 13 naming the
 * busy app. That notification's content intent starts the cooler activity, whose list, app-details
 * button and toast are checked. Last, with the setting off, a new CoolerConfig event must not
 * bring the notification back.
 */
package com.ralrobex.boost.cacheclear.cooler;

import static com.ralrobex.boost.cacheclear.TestApps.install;
import static com.ralrobex.boost.cacheclear.cooler.CpuCoolerTest.shown;
import static com.ralrobex.boost.cacheclear.cooler.CpuCoolerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.doReturn;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.boost.BoostReminder;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.reminder.ReminderAlarm;
import com.ralrobex.boost.cacheclear.reminder.SmartReminderService;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;

import base.util.AppSettings;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.os.hardware.CpuInfo;

/**
 * The CPU alert: the reminder service finds the app that keeps a busy CPU busy and posts the cooler
 * notification, which opens the cooler in background mode on that app.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuAlertTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a running-service entry that ties a package to a pid. The class name is arbitrary,
     * and the test relies only on the package and pid it carries.
     */
    private static ActivityManager.RunningServiceInfo service(String pkg, int pid) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(pkg, pkg + ".Sync");
        info.pid = pid;
        return info;
    }

    @Test
    public void busyAppIsReportedAndCooledInBackgroundMode() throws Exception {
        // Singletons cached against an earlier test's application are dropped so they are rebuilt
        // for this one. The static whitelist is emptied so no entry carries over.
        TestApps.dropSingletons(CpuCoolerHelper.class, NotificationHelper.class, WhitelistManager2.class, ReminderAlarm.class, BoostReminder.class);
        WhitelistManager2.whitelist.clear();
        install(app, "com.example.game", "Game", 0);
        install(app, "com.example.mail", "Mail", 0);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        // Mail is listed first, with pid 4243. Only pid 4242 has a process time mocked below, so
        // picking the game shows the choice comes from CPU time, not list order.
        services.add(service("com.example.mail", 4243));
        services.add(service("com.example.game", 4242));
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(services);
        // The CPU is half busy (the load the helper reads from /proc/stat) and the game's process
        // takes half of all CPU time (the /proc figures CpuInfo reads; 40 % in the cooler's later
        // samples, which run on a worker thread).
        CpuCoolerHelper helper = Mockito.spy(CpuCoolerHelper.getInstance());
        doReturn(50f).when(helper).getCpuUsage(anyLong());
        doReturn(40f).when(helper).getProcessCpuUsage(anyInt(), anyLong());
        // getInstance() has already built the real helper. Writing the spy into the private static
        // "instance" field makes code that reads that field get the stubbed helper.
        Field instance = CpuCoolerHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, helper);
        AtomicLong ticks = new AtomicLong();
        // The static mocks exist only inside this try block, so the service has to run to
        // completion here; later calls reach the real CpuInfo.
        try (MockedStatic<CpuInfo> cpu = Mockito.mockStatic(CpuInfo.class)) {
            // Each total-time read adds 50 ticks, and pid 4242's time is always half the current
            // counter. Between two samples, total time therefore rises by 50 and the process by
            // 25, a 50 % share.
            cpu.when(CpuInfo::getTotalCpuTime).thenAnswer(i -> ticks.addAndGet(50));
            cpu.when(() -> CpuInfo.getProcessCpuTime(4242)).thenAnswer(i -> ticks.get() / 2);
            // The reminder alarm's intent, handled as the service's worker does.
            Intent alarm = new Intent(app, SmartReminderService.class).putExtra("reminder", BoostReminder.TAG);
            // handleIntent runs the service's onHandleIntent on this thread, so the notification
            // is posted before the mocks close.
            Robolectric.buildIntentService(SmartReminderService.class, alarm).create().handleIntent();
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(13);
        assertTrue(String.valueOf(shadowOf(notification).getContentTitle()).contains("Game"));
        // getSavedIntent exposes the intent wrapped by the PendingIntent, which is what a tap on
        // the notification would deliver.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(4242, tap.getIntExtra("key_from_background_scan_pid", 0));
        assertEquals("com.example.game", tap.getStringExtra("key_from_background_scan_pkg_name"));

        // The tap opens the cooler on the game: its row with the measured share, then a tip.
        CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class, tap).setup().get();
        assertNull("the cooler takes its notification down", shadowOf(manager).getNotification(13));
        // The list fills on a worker thread. waitFor sleeps and advances the main looper until the
        // loading layout is hidden, or fails after 200 rounds.
        waitFor(() -> activity.contentLayout.getVisibility() == View.GONE);
        List<String> shown = shown(activity.getWindow().getDecorView(), null);
        // The 40.00% comes from the spy's getProcessCpuUsage stub, not from the 50 % share the
        // service measured.
        assertTrue(shown.toString(), shown.containsAll(List.of("Game", "Uses 40.00% of the CPU", "Cooling tip")));
        // Tapping the row's action has to open the system app-details screen for the game's
        // package and show the force-stop hint as a custom toast.
        activity.listView.getChildAt(1).findViewById(com.ralrobex.boost.cacheclear.R.id.cooler_item_action).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.game", details.getDataString());
        assertTrue(ShadowToast.showedCustomToast("Tap Force stop to cool down the CPU", com.ralrobex.boost.cacheclear.R.id.custom_toast_tv));

        // With the CPU alert setting off, a report posts nothing.
        AppSettings.putBoolean2(app, "cpu_remind", false);
        EventBus.getDefault().post(new CoolerConfig());
        assertNull(shadowOf(manager).getNotification(13));
    }
}
