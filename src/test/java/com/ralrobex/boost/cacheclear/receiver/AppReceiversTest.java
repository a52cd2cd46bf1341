/*
 * Starts each receiver or service as the platform would, through broadcasts, manifest queries,
 * service controllers or direct lifecycle calls, then checks the effect on shadowed system
 * services. The shutdown-and-boot test depends on order. Its first shutdown runs with the silent
 * setting off and its second with the setting on, which stores the ringer mode that boot later
 * restores. Package removal and locale change go through receivers found via MyApp's registration
 * or the manifest. CheckService and PrivacyService are checked for the job they reschedule and for
 * the foreground notification and receiver they hold.
 */
package com.ralrobex.boost.cacheclear.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DeviceAdminInfo;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.d.a.a.ads.NativeAdManager2;
import com.ralrobex.boost.cacheclear.CheckService;
import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.boost.AutoBoostService;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.service.DeviceReceiver;
import com.ralrobex.boost.cacheclear.service.PrivacyService;
import com.ralrobex.boost.cacheclear.service.ScreenRecevier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** The app's receivers and small services, each started as Android or the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppReceiversTest {

    /**
     * Cast to MyApp so the test can call onCreate() again.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * Registered receivers are delivered on the main looper, so idling it lets onReceive finish
     * before the caller's assertions.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shutdownSilencesAndBootRestoresTheRingerShowsToolsAndStartsAutoBoost() throws Exception {
        // NotificationHelper is reset before boot posts TOOLS_ID through it.
        TestApps.dropSingletons(NotificationHelper.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Starting in NORMAL lets the silenced mode and the restored mode be told apart.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // With the "silent while off" setting off the ringer is left alone.
        broadcast(new Intent(Intent.ACTION_SHUTDOWN));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.key_shutdown_silent), true).commit();
        broadcast(new Intent(Intent.ACTION_SHUTDOWN));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // The mode in force before silencing, NORMAL, is saved under last_ringer_mode; a result of
        // -1 would mean nothing was saved.
        assertEquals(AudioManager.RINGER_MODE_NORMAL,
                PreferenceManager.getDefaultSharedPreferences(app).getInt("last_ringer_mode", -1));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Cleared so the TOOLS_ID check below passes only if boot posted the notification.
        nm.cancelAll();
        // Set to false before boot; the started-service check below expects boot to start
        // AutoBoostService.
        AutoBoostService.running = false;
        // Drains services started earlier, so the getNextStartedService call after boot returns
        // what boot started; the empty loop body only pops entries.
        while (shadowOf(app).getNextStartedService() != null) {
            continue;
        }
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Boot brings the ringer back from SILENT to the saved NORMAL.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertNotNull(shadowOf(nm).getNotification(NotificationHelper.TOOLS_ID));
        assertEquals(AutoBoostService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void removedPackageReachesTheListenersThroughTheReceiverMyAppRegisters() {
        // MyApp registers it on activated installs; the test sets the state AppStateChecker reads.
        app.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit()
                .putBoolean("activated", true).commit();
        // Called again after the activated flag is written, so the registrations reflect that
        // flag.
        app.onCreate();
        // Becomes true if any registered PackageEventReceiver has a filter that includes
        // PACKAGE_REMOVED.
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.getBroadcastReceiver() instanceof PackageEventReceiver
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_REMOVED);
        }
        assertTrue(registered);

        List<String> removed = new ArrayList<>();
        // The method reference collects each package name handed to the listener.
        PackageListener listener = removed::add;
        PackageEventReceiver.addListener(listener);
        // The finally block removes the listener even if an assertion fails, because it was added
        // through a static call.
        try {
            // An update replaces the package: no one is told.
            broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"))
                    .putExtra(Intent.EXTRA_REPLACING, true));
            assertTrue(removed.isEmpty());
            // Without EXTRA_REPLACING, the name from the package: URI reaches the listener.
            broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
            assertTrue(removed.contains("com.example.gone"));
        } finally {
            PackageEventReceiver.removeListener(listener);
        }
    }

    @Test
    public void localeChangeLoadsTheBannerAdsAgain() throws Exception {
        TestApps.dropSingletons(NativeAdManager2.class);
        // A freshly built NativeAdManager2 starts with loading false.
        assertFalse(NativeAdManager2.getInstance(app).loading);
        Intent changed = new Intent(Intent.ACTION_LOCALE_CHANGED);
        // Resolved from the manifest; ConfigEventReceiver must be the first match for
        // LOCALE_CHANGED.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(changed, 0);
        assertEquals(ConfigEventReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // Android runs the manifest's receiver; the stand-in's "no fill" answer comes on a later turn.
        new ConfigEventReceiver().onReceive(app, changed);
        // loading is already true right after onReceive, before any answer arrives.
        assertTrue(NativeAdManager2.getInstance(app).loading);
    }

    @Test
    public void deviceAdminReceiverDeclaresItsPolicy() throws Exception {
        // GET_META_DATA loads the receiver's meta-data, which DeviceAdminInfo parses for its
        // policies.
        ActivityInfo info = app.getPackageManager().getReceiverInfo(new ComponentName(app, DeviceReceiver.class),
                PackageManager.GET_META_DATA);
        assertEquals(Manifest.permission.BIND_DEVICE_ADMIN, info.permission);
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = info;
        // The constructor throws if the policy XML cannot be read, and that fails the test.
        DeviceAdminInfo admin = new DeviceAdminInfo(app, resolved);
        assertTrue(admin.usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));
    }

    @Test
    public void checkServiceSchedulesItselfAgainWhenItsJobRuns() {
        CheckService service = Robolectric.buildService(CheckService.class).create().get();
        // Passes null params, so onStartJob must not use them; a return of true means the job's
        // work continues after the call.
        assertTrue(service.onStartJob(null));
        // Idling lets the work posted by onStartJob run, including rescheduling and jobFinished.
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1234);
        assertEquals(CheckService.class.getName(), job.getService().getClassName());
        // Job 1234 is pending again for CheckService, requires charging and is persisted across
        // reboots.
        assertTrue(job.isRequireCharging());
        assertTrue(job.isPersisted());
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void privacyServiceRunsInTheForegroundWithItsScreenReceiver() {
        // create() runs onCreate, which must call startForeground; the finally block destroys the
        // controller so the check after it sees onDestroy's effect.
        ServiceController<PrivacyService> controller = Robolectric.buildService(PrivacyService.class).create();
        try {
            Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
            // Foreground notification id 1 on channel_3, titled with app_protected_title.
            assertEquals(1, shadowOf(controller.get()).getLastForegroundNotificationId());
            assertEquals("channel_3", notification.getChannelId());
            assertEquals(app.getString(R.string.app_protected_title),
                    notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertTrue(screenReceiverRegistered());
        } finally {
            controller.destroy();
        }
        // After destroy, the ScreenRecevier registration is gone.
        assertFalse(screenReceiverRegistered());
    }

    /**
     * Returns true only if some registered ScreenRecevier listens for SCREEN_OFF; other receivers
     * and filters are ignored.
     */
    private boolean screenReceiverRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof ScreenRecevier
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)) {
                return true;
            }
        }
        return false;
    }
}
