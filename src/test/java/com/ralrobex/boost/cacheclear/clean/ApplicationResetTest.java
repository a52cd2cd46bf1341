/*
 * Robolectric tests of ApplicationResetActivity. install registers a package together with storage
 * stats whose dataBytes the screen lists. idle and idleUntil mix real sleeps with main-looper
 * time, so the pool-thread scan and the UI animations both get to run. row lays the list out
 * before reading a child. The first test grants usage access, checks the listing, order, red size
 * and last-opened dates, then walks a tap through the confirm dialog, the system details screen
 * and the tip. On the returned result the cleared row drops out. The second test refuses access
 * and checks that the screen asks for it and closes when it is still missing.
 */
package com.ralrobex.boost.cacheclear.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.notification.AccessTipActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Application reset from the toolbox: the apps with their data sizes; the user resets one in the
 * system's app details and its row goes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationResetTest {

    /**
     * Robolectric's application, whose package manager, storage stats and app-ops shadows the
     * tests configure before opening the screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test because Robolectric gives each test a fresh main looper, while the
     * animation handler is held in a static ThreadLocal.
     */
    @Before
    public void dropAnimationHandler() throws Exception {
        // nineoldandroids keeps its frame handler on the main looper of the first test that
        // animated; this test's looper needs its own.
        Field handler = ValueAnimator.class.getDeclaredField("sAnimationHandler");
        // The field is private static, so reflection has to open it up; get(null) reads it without
        // an instance.
        handler.setAccessible(true);
        ((ThreadLocal<?>) handler.get(null)).remove();
        // Also clears any animations still queued from an earlier test.
        ValueAnimator.clearAllAnimations();
    }

    /**
     * Gives the package a label, the default storage volume and a StorageStats entry for this
     * process's user, so the screen's size query finds dataBytes for it. Calling it again for the
     * same package replaces the stats, which the first test uses to simulate cleared data.
     */
    private void install(String pkg, String label, long dataBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(app.getPackageManager()).installPackage(info);
        // StorageStats has no public constructor or setters, so it is built and filled by
        // reflection.
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "dataBytes", dataBytes);
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /**
     * Opens the screen through setup(), which runs create, start and resume, and returns the
     * controller for later lifecycle steps.
     */
    private ActivityController<ApplicationResetActivity> open() {
        return Robolectric.buildActivity(ApplicationResetActivity.class,
                new Intent(app, ApplicationResetActivity.class)).setup();
    }

    /**
     * Each step sleeps 20 ms of real time for worker threads and advances the looper clock by 100
     * ms, so 12 steps move the looper 1.2 s ahead.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The scan and the delete run on pool threads, which a loaded machine may start late. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 steps, about 10 s of wall time and 50 s of looper time. It returns quietly
        // on timeout, so the caller's own assert is what fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /**
     * getChildAt counts laid-out children, so a row is found only after the list has been measured
     * and laid out at 1080×1920 and only while the row fits on that screen.
     */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position beyond the visible rows yields null.
        return list.getChildAt(position);
    }

    @Test
    public void listsAppsAndDropsTheOneWhoseDataIsCleared() throws Exception {
        // With usage access allowed the screen scans instead of sending the user to the access
        // tip.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // 600 × 1024 × 1024 = 629145600 bytes of data, shown as "600MB"; the notes app has 40 ×
        // 1024 = 40960 bytes, so the game sorts first.
        install("com.example.game", "Game", 600L * 1024 * 1024);
        install("com.example.notes", "Notes", 40L * 1024);
        long used = 1772625600000L; // 2026-03-04 12:00 UTC
        // Only notes gets a usage record, so only its row has a last-opened date; the game's row
        // falls back to R.string.none.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName("com.example.notes").setFirstTimeStamp(used - 1000)
                        .setLastTimeStamp(used).setLastTimeUsed(used).build());

        ActivityController<ApplicationResetActivity> controller = open();
        ApplicationResetActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.app_reset_list);
        // Waits until the scan task has ended and the list has been made visible.
        idleUntil(() -> !screen.isTaskRunning() && list.getVisibility() == View.VISIBLE);
        assertEquals(2, screen.adapter.getCount());
        // Sorted by size; the large one is written in red.
        View game = row(list, 0);
        assertEquals("Game", ((TextView) game.findViewById(R.id.name)).getText().toString());
        CharSequence size = ((TextView) game.findViewById(R.id.size)).getText();
        assertEquals("600MB", size.toString());
        // Exactly one colour span on the size text is what marks the large app in red.
        assertEquals(1, ((Spanned) size).getSpans(0, size.length(), ForegroundColorSpan.class).length);
        assertEquals("Last opened: " + app.getString(R.string.none),
                ((TextView) game.findViewById(R.id.date)).getText().toString());
        // The notes row's date is the `used` time formatted month-day-year.
        assertEquals("Last opened: 03-04-2026", ((TextView) row(list, 1).findViewById(R.id.date)).getText().toString());

        // A tap asks, then opens the system's details screen of the app.
        row(list, 1).findViewById(R.id.container).performClick();
        // The tap raises a MaterialDialog; its positive button confirms opening the details
        // screen.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Started for a result, so the screen can rescan when the user comes back from the details
        // screen.
        ShadowActivity.IntentForResult details = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        // The package: URI names the app whose row was tapped.
        assertEquals("package:com.example.notes", details.intent.getDataString());
        // About 1.2 s of looper time lets the delayed tip launch run.
        idle(12);
        // The first time, the tip shows over the details screen; its button closes it.
        Intent tipIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppResetTipActivity.class.getName(), tipIntent.getComponent().getClassName());
        // The tip's button must close it, leaving the details screen in front.
        Activity tip = Robolectric.buildActivity(AppResetTipActivity.class, tipIntent).setup().get();
        tip.findViewById(R.id.activity_start_analysis_btn).performClick();
        assertTrue(tip.isFinishing());

        // The user cleared its data there: back on the list, the row goes.
        install("com.example.notes", "Notes", 8L * 1024);
        // Reinstalling notes with 8 KB of data simulates the cleared app. The result delivered to
        // onActivityResult makes the screen check again, and the notes row drops out.
        shadowOf(screen).receiveResult(details.intent, Activity.RESULT_OK, null);
        // Waits for the check on the pool thread to shrink the adapter to one row.
        idleUntil(() -> screen.adapter.getCount() == 1);
        assertEquals(1, screen.adapter.getCount());
        // The remaining row belongs to the game, whose data was untouched.
        assertEquals("com.example.game", screen.adapter.getItemAt(0).packageName);
    }

    @Test
    public void withoutUsageAccessItAsksForIt() throws Exception {
        // MODE_IGNORED means no usage access, so the screen cannot read last-used times.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ApplicationResetActivity screen = open().get();
        // About 1 s of looper time lets the screen notice the missing access and start the tip.
        idle(10);
        ShadowActivity.IntentForResult tip = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AccessTipActivity.class.getName(), tip.intent.getComponent().getClassName());
        // Request code 2 and the is_reset extra are how the tip is started from this screen; the
        // result comes back under that code.
        assertEquals(2, tip.requestCode);
        assertTrue(tip.intent.getBooleanExtra("is_reset", false));
        // Still without access on return: the screen closes.
        shadowOf(screen).receiveResult(tip.intent, Activity.RESULT_CANCELED, null);
        // Returning with RESULT_CANCELED while access is still refused finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
