/*
 * Starts MainActivity as a new task under Robolectric and checks the home tab: the used-memory
 * text and its broadcast, the screens its buttons start, how the FAB's icon and target follow
 * notification access and the muted flag, and how the bottom banner's target follows the
 * usage-stats app op. startMain keeps the ActivityController in a field so a test can later drive
 * pause and resume, runs two simulated seconds of the main looper and clears the started
 * activities. clickAndGetTarget clicks a view by id and maps the next started Intent to its class,
 * or to null when nothing started.
 */
package com.ralrobex.boost.cacheclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.appmanager.AppActivity;
import com.ralrobex.boost.cacheclear.applock.AppLockGuideActivity;
import com.ralrobex.boost.cacheclear.applock.LockSplashActivity;
import com.ralrobex.boost.cacheclear.batterysaver.BatterySaverActivity;
import com.ralrobex.boost.cacheclear.boost.BoostActivity;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.cooler.CpuCoolerActivity;
import com.ralrobex.boost.cacheclear.notification.AppSettingActivity;
import com.ralrobex.boost.cacheclear.notification.GuideActivity;
import com.ralrobex.boost.cacheclear.notification.NotificationPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import util.os.hardware.MemoryUtils;

/**
 * The home tab of the main screen, opened as the splash opens it: the memory in use the system
 * reports, and the screens its buttons, cards, FAB and bottom banner start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by startMain; tests that pause or resume must call startMain first.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity startMain() {
        Intent intent = new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // Twenty rounds of 100 ms run two seconds of simulated time, so delayed startup posts have
        // run before the test clicks.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static Class<?> clickAndGetTarget(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A click that started nothing yields null, so assertEquals reports a clear mismatch
        // instead of throwing a NullPointerException.
        return next == null ? null : classOf(next);
    }

    /**
     * Expects an explicit Intent with a component; a component class that cannot be loaded becomes
     * an AssertionError.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The icon the FAB draws: the top layer of its background, made from a drawable resource. */
    private static int fabIcon(MainActivity main) {
        // The last layer of the LayerDrawable is the topmost one; the shadow's getCreatedFromResId
        // gives the drawable resource it was inflated from, so it can be compared with R.drawable
        // ids.
        LayerDrawable background = (LayerDrawable) main.findViewById(R.id.fab).getBackground();
        return shadowOf(background.getDrawable(background.getNumberOfLayers() - 1)).getCreatedFromResId();
    }

    @Test
    public void showsTheMemoryInUseAndAsksForIt() throws InterruptedException {
        // The system reports 25.5% of the RAM available: 74.5% is in use, shown truncated.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Integer arithmetic: with a total of 4000 MB, 4000*255/1000 = 1020 MB available, so 2980
        // MB or 74.5% is used, and the screen truncates that to 74.
        info.availMem = MemoryUtils.getTotalMemory() * 255 / 1000;
        // The shadow makes ActivityManager.getMemoryInfo report this info to the app.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

        MainActivity main = startMain();
        // The memory is read on a pool thread, which a loaded machine may start late.
        TextView percent = main.findViewById(R.id.memory_percent);
        // Up to 500 rounds of 20 ms of real time (ten seconds), idling the main looper each round
        // so the posted result is applied; the loop stops once the text is non-empty.
        for (int i = 0; i < 500 && percent.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("74% used", percent.getText().toString());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "command_request_memory".equals(i.getAction())));
    }

    @Test
    public void buttonsAndCardOpenTheirScreens() {
        MainActivity main = startMain();
        assertEquals(BoostActivity.class, clickAndGetTarget(main, R.id.boost_layout));
        // Both the boost card and the memory button lead to the same BoostActivity.
        assertEquals(BoostActivity.class, clickAndGetTarget(main, R.id.btn_memory_release));

        main.findViewById(R.id.btn_save_battery).performClick();
        // The battery saver is started for a result, so it is read from the for-result queue,
        // where its request code of 1 is kept.
        ShadowActivity.IntentForResult battery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BatterySaverActivity.class, classOf(battery.intent));
        assertEquals(1, battery.requestCode);
        assertEquals(CleanActivity.class, clickAndGetTarget(main, R.id.btn_clean_junk));
        assertEquals(CpuCoolerActivity.class, clickAndGetTarget(main, R.id.btn_cpu_cooler));
        // Each button is titled with the screen it opens.
        assertEquals("BOOST", text(main, R.id.boost_percent));
        assertEquals("Boost", text(main, R.id.btn_memory_release_title));
        assertEquals("Battery Saver", text(main, R.id.btn_save_battery_title));
        assertEquals("Clean", text(main, R.id.btn_clean_junk_title));
        assertEquals("CPU cooler", text(main, R.id.btn_cpu_cooler_title));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void fabFollowsNotificationAccessAndMuting() {
        // The prefs singleton outlives the app of an earlier test; start unmuted.
        NotificationPrefs.getInstance(app).setBoolean("is_muted_enable", false);
        MainActivity main = startMain();
        // Unmuted and without listener access, the FAB shows the notification icon and opens the
        // guide.
        assertEquals(R.drawable.ico_notifi, fabIcon(main));
        assertEquals(GuideActivity.class, clickAndGetTarget(main, R.id.fab));

        // The value is a component name flattened as package/class; nothing runs between this
        // write and the click, so the click reads the access state at click time.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + app.getPackageName() + ".notification.NotificationMonitor");
        assertEquals(AppSettingActivity.class, clickAndGetTarget(main, R.id.fab));

        // Muting is read again on resume; the FAB then opens the app manager.
        NotificationPrefs.getInstance(app).setBoolean("is_muted_enable", true);
        // Only a pause and resume re-read the muted flag; without them the icon would not change.
        controller.pause().resume();
        assertEquals(R.drawable.ico_fab_app, fabIcon(main));
        assertEquals(AppActivity.class, clickAndGetTarget(main, R.id.fab));
    }

    @Test
    public void bannerOpensAppLockGuideWithoutUsageAccessElseTheLock() {
        // A fresh install has the usage access op at its default mode.
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // No lifecycle step runs between the two setMode calls and the clicks, so the banner
        // checks the app op when it is clicked.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_DEFAULT);
        MainActivity main = startMain();
        assertEquals(AppLockGuideActivity.class, clickAndGetTarget(main, R.id.bottom_layout));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertEquals(LockSplashActivity.class, clickAndGetTarget(main, R.id.bottom_layout));
    }
}
