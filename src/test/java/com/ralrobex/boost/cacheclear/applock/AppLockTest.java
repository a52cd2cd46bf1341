/*
 * Exercises the app lock end to end under Robolectric: the usage-access guide, first-time secret
 * setup, the app list that locks packages, the PrivacyService guard that lays a lock window over a
 * locked app in front, install and removal broadcasts, the settings screen and the PIN or pattern
 * gate. setUp clears static singletons and flags by reflection so each test builds them against
 * its own application, and tearDown closes the monitor and resets the service flags. Tests waiting
 * on the guard or on the app list alternate real sleeps with main-looper idling, because that work
 * is paced by the wall clock. Secrets are checked as PasswordManager.getMd5 of the digit string a
 * drawing or key presses produce, a pattern's cell indices taken as digits.
 */
package com.ralrobex.boost.cacheclear.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;
import com.ralrobex.boost.cacheclear.appmonitor.DefaultMonitor;
import com.ralrobex.boost.cacheclear.appmonitor.PasswordManager;
import com.ralrobex.boost.cacheclear.binder.ConnectCallbackStub;
import com.ralrobex.boost.cacheclear.binder.IConnect;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.db.AppLockDao;
import com.ralrobex.boost.cacheclear.lockview.CheckPinView;
import com.ralrobex.boost.cacheclear.monitor.MonitorImpl;
import com.ralrobex.boost.cacheclear.service.InstallRecevier;
import com.ralrobex.boost.cacheclear.service.PrivacyService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The app lock's jobs, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * Assigned in setUp from the application Robolectric creates for each test method.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Singletons an earlier app left keep that app's context.
        String[][] singletons = {{"config.AppConfig", "instance"}, {"provider.ConfigStore", "instance"},
                {"cache.PageCache", "sInstance"}, {"monitor.MonitorImpl", "mMonitorEng"},
                {"window.library.XWindowManagerImpl", "mWindwoManagerImpl"},
                {"window.library.ScreenMonitor", "mScreenMonitor"}};
        // Each pair is a class name relative to the app's package and the name of its static
        // field; a missing class or field throws here and fails every test in setup, so this table
        // has to follow any rename.
        for (String[] singleton : singletons) {
            Field field = Class.forName("com.ralrobex.boost.cacheclear." + singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // Nulling the field drops the stale instance; the tests then rely on later accessors
            // building a new one for this application.
            field.set(null, null);
        }
        // Static flags survive between tests in the same JVM, so protection is switched off and
        // the default monitor is dropped before each test.
        PrivacyService.isProtectionEnabled = false;
        DefaultMonitor.instance = null;
    }

    /** The guard stops with the test. */
    @After
    public void tearDown() {
        // Both PrivacyService flags are reset after the monitor is closed, so the next test starts
        // with protection off and the service marked as not running.
        MonitorImpl.getIns().close();
        PrivacyService.isProtectionEnabled = false;
        PrivacyService.isServiceRunning = false;
    }

    /**
     * Advances the main looper's clock by 500 ms and runs every task due in that span; work posted
     * with a longer delay needs repeated calls.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Checks that the intent targets the expected activity before building it, so a wrong
     * hand-over fails here with both class names rather than later as a missing view.
     */
    private <T extends Activity> T start(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Sets the usage-stats app-op for this app's own uid and package; MODE_DEFAULT stands for a
     * phone where the user has not granted usage access.
     */
    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Besides allowing the app-op, adds one INTERVAL_BEST usage record for this app covering the
     * last 60 s, so code that queries usage stats finds an entry.
     */
    private void grantUsageAccess() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app.getPackageName())
                        .setFirstTimeStamp(now - 60000).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    /**
     * Each getNextStartedService call removes the intent it returns, so this drains the queue and
     * a later call sees only services started after it.
     */
    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Clicks the keys in the given order; findViewById searches only the pad's subtree, so each id
     * has to exist inside it.
     */
    private static void press(View pad, int... buttons) {
        for (int id : buttons) {
            pad.findViewById(id).performClick();
        }
    }

    /** Drags over the given cells (row * 3 + column) of a laid-out LockPatternView. */
    static void draw(View pattern, int... cells) {
        // The content area inside the padding is split into a 3 by 3 grid; each cell's centre lies
        // half a cell past the start of its column and row.
        float width = (pattern.getWidth() - pattern.getPaddingLeft() - pattern.getPaddingRight()) / 3f;
        float height = (pattern.getHeight() - pattern.getPaddingTop() - pattern.getPaddingBottom()) / 3f;
        // A view that has not been laid out has zero width, which would put every event at the
        // padding corner, so the drag is refused early.
        assertTrue(width > 0);
        // Sends cells.length + 1 events: DOWN on the first cell, MOVE on each later cell, then UP
        // repeating the last. For cells 0,1,2 on a 300-pixel content area with no padding: DOWN at
        // x 50, MOVE at 150 and 250, UP at 250.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                    pattern.getPaddingLeft() + (cell % 3 + 0.5f) * width, pattern.getPaddingTop() + (cell / 3 + 0.5f) * height, 0);
            pattern.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idles so that work the view posts after the gesture has run before the caller checks
        // hints or stored values.
        idle();
    }

    @Test
    public void wayInAsksForUsageAccessFirst() {
        // A fresh phone has not granted usage access.
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        // Without usage access the way in shows nothing itself: LockActivity finishes and its next
        // started activity must be the guide.
        LockActivity lock = start(new Intent(app, LockActivity.class), LockActivity.class);
        assertTrue(lock.isFinishing());
        AppLockGuideActivity guide = start(shadowOf(app).getNextStartedActivity(), AppLockGuideActivity.class);
        guide.findViewById(R.id.guide_next_btn).performClick();
        Intent asked = shadowOf(app).getNextStartedActivity();
        // The guide's button opens the usage-access settings page; the intent is kept so a result
        // can be fed back as if the user returned from settings.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", asked.getAction());
        // Back without granting: the guide stays.
        shadowOf(guide).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once access is granted, a RESULT_OK return finishes the guide and opens the gate.
        grantUsageAccess();
        shadowOf(guide).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(guide.isFinishing());
        assertEquals(LockSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // From now on the way in goes straight to the gate.
        start(new Intent(app, LockActivity.class), LockActivity.class);
        assertEquals(LockSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstSetupStoresAPatternDrawnTwiceOrAPin() {
        // The gate finds no secret and opens the setup.
        LockSplashActivity gate = start(new Intent(app, LockSplashActivity.class), LockSplashActivity.class);
        assertTrue(gate.isFinishing());
        PassWordGuideActivity guide = start(shadowOf(app).getNextStartedActivity(), PassWordGuideActivity.class);
        // The pattern view is found by IdRes.lockPattern inside the setup screen's pattern
        // container.
        View pattern = guide.findViewById(R.id.password_guide_pattern_view).findViewById(IdRes.lockPattern);
        TextView hint = guide.findViewById(R.id.password_guide_hint);
        View save = guide.findViewById(R.id.password_guide_save);
        // A first drawing of three cells moves the hint on to the request to draw again.
        draw(pattern, 0, 1, 2);
        assertEquals(app.getString(R.string.pw_draw_pattern_again), hint.getText().toString());
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 3, 6, 7);
        // Two different four-cell drawings in a row give the mismatch hint and leave the save
        // panel closed.
        assertEquals(app.getString(R.string.pw_draw_pattern_not_match), hint.getText().toString());
        assertFalse(guide.panelShown);
        // Two identical drawings of 0,1,2,5 in a row open the save panel; that pattern is stored
        // as the MD5 of "0125".
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 5);
        assertTrue(guide.panelShown);
        // With usage access granted, saving is followed by the recovery-email dialog and then the
        // app list; the PIN run below, without it, goes straight to the list.
        grantUsageAccess();
        save.performClick();
        idle();
        assertEquals(PasswordManager.getMd5("0125"), AppConfig.getInstance(app).getPatternPassword());
        // Unlock type 2 marks pattern mode; the PIN run below expects 1.
        assertEquals(2, AppConfig.getInstance(app).getUnlockType());
        // The recovery email: a wrong address is refused, a right one is kept.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.password_guide_email_input);
        email.setText("me at example");
        dialog.findViewById(R.id.password_guide_email_save).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.password_guide_email_warning).getVisibility());
        email.setText("me@example.com");
        dialog.findViewById(R.id.password_guide_email_save).performClick();
        assertEquals("me@example.com", AppConfig.getInstance(app).getEmailAddress());
        assertEquals(AppListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Again, switching to a PIN; without usage access the app list follows at once.
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        guide = start(new Intent(app, PassWordGuideActivity.class), PassWordGuideActivity.class);
        // The mode switch opens a popup whose item turns the screen to the PIN pad; the idle lets
        // that switch finish before keys are pressed.
        guide.findViewById(R.id.password_guide_mode_switch).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.password_mode_switch_item).performClick();
        idle();
        View pad = guide.findViewById(R.id.password_guide_pin_view);
        // The same four keys are pressed twice, with idles between, to enter and then confirm the
        // PIN 7410.
        press(pad, IdRes.pin_btn7, IdRes.pin_btn4, IdRes.pin_btn1, IdRes.pin_btn0);
        idle();
        press(pad, IdRes.pin_btn7, IdRes.pin_btn4, IdRes.pin_btn1, IdRes.pin_btn0);
        idle();
        guide.findViewById(R.id.password_guide_save).performClick();
        assertEquals(PasswordManager.getMd5("7410"), AppConfig.getInstance(app).getPinPassword());
        assertEquals(1, AppConfig.getInstance(app).getUnlockType());
        assertEquals(AppListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appListTapLocksAndUnlocksAnApp() throws Exception {
        // Both apps have flags 0 and differ only in package and label, yet the expected list puts
        // WhatsApp among the suggested apps and Notes among the others.
        TestApps.installLauncherApp(app, "com.example.notes", "Notes", 0);
        TestApps.installLauncherApp(app, "com.whatsapp", "WhatsApp", 0);
        grantUsageAccess();
        // Usage access and overlay drawing are both allowed, so the first taps lock directly; the
        // end of the test withdraws each in turn.
        ShadowSettings.setCanDrawOverlays(true);
        AppListActivity screen = start(new Intent(app, AppListActivity.class), AppListActivity.class);
        // The first visit switches protection on and starts the guard.
        assertTrue(AppConfig.getInstance(app).isOpen());
        assertTrue(startedServices().contains(PrivacyService.class.getName()));
        // The adapter is set later rather than during setup; the loop waits up to 200 rounds of a
        // 50 ms sleep plus a 500 ms looper idle.
        for (int i = 0; i < 200 && screen.adapter == null; i++) {
            Thread.sleep(50);
            idle();
        }
        ListView list = screen.findViewById(R.id.list);
        // Lays the list out at 1080 by 1920 so that it creates row views for the adapter's items
        // before the rows are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        View whatsApp = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows that are plain TextViews are read directly, and app rows through their
            // tv_app_label, so headers and app labels end up in one list of texts.
            TextView label = row instanceof TextView ? (TextView) row : row.findViewById(R.id.tv_app_label);
            texts.add(label.getText().toString());
            if ("WhatsApp".contentEquals(label.getText())) {
                whatsApp = row;
            }
        }
        // Suggested apps first, then the others.
        assertEquals(Arrays.asList(app.getString(R.string.lock_style), "WhatsApp", app.getString(R.string.unlock_style), "Notes"), texts);
        View container = whatsApp.findViewById(R.id.app_item_container);
        // The first tap on the row's container writes the package into the lock table; after
        // idling, the row's lock icon shows, and the second tap removes the package again.
        container.performClick();
        assertEquals(Arrays.asList("com.whatsapp"), new AppLockDao(app).queryLockedPackages());
        idle();
        assertEquals(View.VISIBLE, whatsApp.findViewById(IdRes.iv_on).getVisibility());
        container.performClick();
        assertTrue(new AppLockDao(app).queryLockedPackages().isEmpty());

        // Without the overlay permission a tap asks for it and locks nothing.
        ShadowSettings.setCanDrawOverlays(false);
        container.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(new AppLockDao(app).queryLockedPackages().isEmpty());
        // Without usage access it opens that setting, with the guide laid over it.
        ShadowSettings.setCanDrawOverlays(true);
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        container.performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews().contains(screen.overlayLayout));
        assertTrue(new AppLockDao(app).queryLockedPackages().isEmpty());
    }

    /** Usage stats say the user has this app in front now. */
    private void bringToFront(String pkg) {
        // The record spans the last second and was used now; each call adds a record, so records
        // from earlier calls carry older times.
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    /**
     * Installs the app with a launcher entry and writes it into the lock table; addLock must
     * return non-null for the test to go on.
     */
    private void lock(String pkg, String label) {
        TestApps.installLauncherApp(app, pkg, label, 0);
        AppInfo info = new AppInfo();
        info.packageName = pkg;
        assertNotNull(new AppLockDao(app).addLock(info));
    }

    /**
     * The windows the app has added, after the guard had time for a few polls (more on a slow
     * machine, until there are as many as expected).
     */
    private List<View> windowsAfterPolls(int expected) throws InterruptedException {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Waits at least 8 rounds of a 100 ms sleep plus a looper idle, then goes on until the
        // number of added windows equals expected, for 50 rounds at most; the views are returned
        // whatever their count, so callers assert on it.
        for (int i = 0; i < 50 && (i < 8 || windowManager.getViews().size() != expected); i++) {
            Thread.sleep(100);
            idle();
        }
        return windowManager.getViews();
    }

    /** The gesture that lifts a disguise: a tap, then a press held down. */
    private static void tapThenPress(View view) {
        // A DOWN and an UP 50 ms apart at (10, 10), then a second DOWN with no UP, so the press
        // stays held through the 500 ms idle that follows.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
    }

    @Test
    public void lockWindowCoversALockedAppUntilTheRightPin() throws Exception {
        // Stores the PIN 2580 in PIN mode and switches on auto-lock with a 60000 ms delay, which
        // the last part of the test relies on.
        PasswordManager.getInstance(app).setPinPwd("2580");
        AppConfig.getInstance(app).setUnlockType(1);
        AppConfig.getInstance(app).setAllowed(true);
        AppConfig.getInstance(app).setExitTime(60000);
        // The fake fingerprint disguise, as the stored setting says.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("disguiseType", 200).commit();
        lock("com.example.chat", "Chat");
        TestApps.installLauncherApp(app, "com.example.home", "Home", 0);
        // Registers com.example.home for MAIN with HOME and DEFAULT, so it resolves as a home
        // screen to code that looks for CATEGORY_HOME.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.home", "com.example.home.Main"), home);
        // The protection flag is set before the service is created and its start command runs.
        PrivacyService.isProtectionEnabled = true;
        Robolectric.buildService(PrivacyService.class).create().startCommand(0, 1);
        bringToFront("com.example.chat");
        // Exactly one lock window must appear over the locked app in front, showing its label.
        List<View> overlays = windowsAfterPolls(1);
        assertEquals(1, overlays.size());
        View window = overlays.get(0);
        assertEquals("Chat", ((TextView) window.findViewById(IdRes.locked_app_name)).getText().toString());
        // A tap, then a press on the fingerprint lifts the disguise.
        View disguise = window.findViewById(IdRes.rl_unlock_disguise);
        assertEquals(View.VISIBLE, disguise.getVisibility());
        tapThenPress(window.findViewById(IdRes.iv_finger_press));
        assertEquals(View.GONE, disguise.getVisibility());

        View pad = window.findViewById(IdRes.pin_view);
        // A wrong PIN leaves the window in place; the correct 2580 removes it and records the
        // package as the last one unlocked.
        press(pad, IdRes.pin_btn1, IdRes.pin_btn1, IdRes.pin_btn1, IdRes.pin_btn1);
        assertEquals(1, windowsAfterPolls(1).size());
        press(pad, IdRes.pin_btn2, IdRes.pin_btn5, IdRes.pin_btn8, IdRes.pin_btn0);
        assertTrue(windowsAfterPolls(0).isEmpty());
        assertEquals("com.example.chat", AppConfig.getInstance(app).getLastUnlockName());

        // Home and back within the relock delay: no lock.
        bringToFront("com.example.home");
        // Two waits of at least 0.8 s each let the guard see the home app in front before the
        // locked app returns, well inside the 60 s delay.
        windowsAfterPolls(0);
        windowsAfterPolls(0);
        // Keeps the next record's times from equalling those of the home record.
        Thread.sleep(5);
        bringToFront("com.example.chat");
        assertTrue(windowsAfterPolls(0).isEmpty());
    }

    @Test
    public void patternWindowUnderTheFakeCrash() throws Exception {
        // Pattern mode with the digits 3678 stored; the stored disguise setting gives the
        // crash-style cover checked below, which names the app.
        PasswordManager.getInstance(app).setNinePwd("3678");
        AppConfig.getInstance(app).setUnlockType(2);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("disguiseType", 100).commit();
        lock("com.example.bank", "Bank");
        PrivacyService.isProtectionEnabled = true;
        Robolectric.buildService(PrivacyService.class).create().startCommand(0, 1);
        bringToFront("com.example.bank");
        List<View> overlays = windowsAfterPolls(1);
        assertEquals(1, overlays.size());
        View window = overlays.get(0);
        assertEquals(app.getString(R.string.exce_dialog_text_end, "Bank"),
                ((TextView) window.findViewById(IdRes.disg_exception_packagename)).getText().toString());
        tapThenPress(window.findViewById(IdRes.click_area_exce));
        assertEquals(View.GONE, window.findViewById(IdRes.rl_unlock_disguise).getVisibility());
        View pattern = window.findViewById(IdRes.lockPattern);
        // A wrong drawing keeps the window; 3,6,7,8 matches the stored digits and removes it.
        draw(pattern, 0, 1, 2, 5);
        assertEquals(1, windowsAfterPolls(1).size());
        draw(pattern, 3, 6, 7, 8);
        assertTrue(windowsAfterPolls(0).isEmpty());
    }

    @Test
    public void installsAndRemovalsReachTheGuardsClients() throws Exception {
        // The chosen theme is the package the removal below targets.
        AppConfig.getInstance(app).setThemePackage("com.example.theme");
        PrivacyService service = Robolectric.buildService(PrivacyService.class).create().get();
        List<String> seen = new ArrayList<>();
        ((IConnect) service.onBind(new Intent(app, PrivacyService.class))).registerCallback(new ConnectCallbackStub() {
            public void onAppAdded(String pkg) {
                seen.add("+" + pkg);
            }

            public void onAppRemoved(String pkg) {
                seen.add("-" + pkg);
            }

            public IBinder asBinder() {
                return this;
            }
        });
        // Robolectric drops the data scheme of manifest filters, so the receiver gets the system's Intent here.
        new InstallRecevier().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new")));
        new InstallRecevier().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.theme")));
        assertEquals(Arrays.asList("+com.example.new", "-com.example.theme"), seen);
        // The theme that went away is no longer chosen.
        assertEquals("", AppConfig.getInstance(app).getThemePackage());
    }

    @Test
    public void anUpdateOfTheChosenThemeKeepsIt() {
        AppConfig.getInstance(app).setThemePackage("com.example.theme");
        // An update sends the removal with EXTRA_REPLACING, then the addition.
        new InstallRecevier().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.theme"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        new InstallRecevier().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.theme"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // With EXTRA_REPLACING on both broadcasts the chosen theme stays, unlike the plain removal
        // in the test above, which clears it.
        assertEquals("com.example.theme", AppConfig.getInstance(app).getThemePackage());
    }

    @Test
    public void lockSettingsStoreWhatTheUserPicks() throws Exception {
        // PIN 2580 in PIN mode, one locked app and a running guard, so the mode change made later
        // can be seen on a real lock window.
        PasswordManager.getInstance(app).setPinPwd("2580");
        AppConfig.getInstance(app).setUnlockType(1);
        grantUsageAccess();
        ShadowSettings.setCanDrawOverlays(true);
        PrivacyService.isProtectionEnabled = true;
        lock("com.example.chat", "Chat");
        Robolectric.buildService(PrivacyService.class).create().startCommand(0, 1);
        // The controller is kept so the screen can be paused and stopped at the end.
        ActivityController<LockSettingActivity> controller = Robolectric.buildActivity(LockSettingActivity.class,
                new Intent(app, LockSettingActivity.class)).setup();
        LockSettingActivity settings = controller.get();
        idle();
        // App lock off.
        settings.settingItems.get(0).performClick();
        assertFalse(AppConfig.getInstance(app).isOpen());
        // The recovery email: a wrong address is refused.
        settings.settingItems.get(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.applock_anti_uninstall_email);
        email.setText("nobody");
        dialog.findViewById(R.id.applock_anti_uninstall_btn_ok).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.applock_anti_uninstall_error_hint).getVisibility());
        email.setText("me@example.com");
        dialog.findViewById(R.id.applock_anti_uninstall_btn_ok).performClick();
        assertEquals("me@example.com", AppConfig.getInstance(app).getEmailAddress());

        // A new PIN: the old one no longer opens.
        settings.lockModeItem.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.applock_setting_lock_mode_popup_pin).performClick();
        PickNumberActivity number = start(shadowOf(app).getNextStartedActivity(), PickNumberActivity.class);
        for (int round = 0; round < 2; round++) {
            press(number.getWindow().getDecorView(), R.id.fl_key_one, R.id.fl_key_three, R.id.fl_key_five, R.id.fl_key_seven);
            idle();
            idle();
        }
        assertTrue(number.isFinishing());
        assertEquals(PasswordManager.getMd5("1357"), AppConfig.getInstance(app).getPinPassword());
        // Replacing the PIN drops the old one: checkPinPwd now rejects 2580.
        assertFalse(PasswordManager.getInstance(app).checkPinPwd("2580"));
        // Then a pattern.
        settings.lockModeItem.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.applock_setting_lock_mode_popup_pattern).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        // The picker's intent is kept so its result can be fed back to the settings screen, which
        // then shows pattern as the lock mode.
        PickPatternActivity pattern = start(pick, PickPatternActivity.class);
        View patternView = pattern.findViewById(R.id.pick_pattern_view).findViewById(R.id.lpv_pattern);
        // Drawing 0,4,8,5 twice stores the MD5 of "0485" and switches the unlock type to 2.
        draw(patternView, 0, 4, 8, 5);
        draw(patternView, 0, 4, 8, 5);
        assertTrue(pattern.isFinishing());
        assertEquals(PasswordManager.getMd5("0485"), AppConfig.getInstance(app).getPatternPassword());
        assertEquals(2, AppConfig.getInstance(app).getUnlockType());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, null);
        idle();
        assertEquals(app.getString(R.string.applock_setting_texts_lockmode_pattern), settings.lockModeItem.getContent());
        // The running guard now asks for the pattern.
        int screens = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().size();
        bringToFront("com.example.chat");
        List<View> windows = windowsAfterPolls(screens + 1);
        // The new window holds the pattern view and no PIN pad, so the running guard follows the
        // mode changed on this screen.
        assertTrue(windows.stream().anyMatch(view -> view.findViewById(IdRes.lockPattern) != null));
        assertTrue(windows.stream().noneMatch(view -> view.findViewById(IdRes.pin_view) != null));
        // Its rows: pattern visibility and haptic feedback.
        View root = settings.getWindow().getDecorView();
        // The decor view is measured and laid out at 1080 by 1920 before the row clicks, and laid
        // out again after auto-lock is switched, before the delay row is clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        settings.screenOffRelockItem.performClick();
        settings.exitRelockItem.performClick();
        assertFalse(AppConfig.getInstance(app).isPatternShow());
        assertTrue(AppConfig.getInstance(app).isHapticFeedback());
        // Auto-lock, then its delay.
        settings.autoLockItem.performClick();
        assertTrue(AppConfig.getInstance(app).isAllowed());
        // Switching auto-lock on sets a 5000 ms delay; the minute item of the delay popup then
        // changes it to 60000 and updates the row's text.
        assertEquals(5000, AppConfig.getInstance(app).getExitTime());
        idle();
        root.layout(0, 0, 1080, 1920);
        settings.lockDelayItem.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.applock_setting_delay_popup_item_minute).performClick();
        assertEquals(60000, AppConfig.getInstance(app).getExitTime());
        assertEquals(app.getString(R.string.applock_lock_timeout_one_minute), settings.lockDelayItem.getContent());

        // Leaving the screen stops the guard, as app lock was switched off.
        controller.pause().stop();
        assertEquals(PrivacyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void gateAsksForTheStoredPinOrPattern() {
        // PIN mode with 2580 stored: 1234 is refused and the gate stays open with nothing started,
        // while 2580 finishes the gate and opens the app list.
        PasswordManager.getInstance(app).setPinPwd("2580");
        AppConfig.getInstance(app).setUnlockType(1);
        LockSplashActivity gate = start(new Intent(app, LockSplashActivity.class), LockSplashActivity.class);
        CheckPinView pad = gate.findViewById(R.id.privacy_lock_fragment_unlock_blank);
        press(pad, IdRes.pin_btn1, IdRes.pin_btn2, IdRes.pin_btn3, IdRes.pin_btn4);
        idle();
        assertFalse(gate.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        press(pad, IdRes.pin_btn2, IdRes.pin_btn5, IdRes.pin_btn8, IdRes.pin_btn0);
        idle();
        assertTrue(gate.isFinishing());
        assertEquals(AppListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A stored pattern is asked for when the mode says so; three wrong tries are only refused.
        PasswordManager.getInstance(app).setNinePwd("1478");
        AppConfig.getInstance(app).setUnlockType(2);
        gate = start(new Intent(app, LockSplashActivity.class), LockSplashActivity.class);
        View pattern = gate.findViewById(R.id.applock_lock_pattern_view);
        for (int i = 0; i < 3; i++) {
            draw(pattern, 1, 4, 7);
        }
        assertFalse(gate.isFinishing());
        // The stored digits 1478 are the cells 1,4,7,8, so this fourth drawing finishes the gate
        // and opens the app list.
        draw(pattern, 1, 4, 7, 8);
        assertTrue(gate.isFinishing());
        assertEquals(AppListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
