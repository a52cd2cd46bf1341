package com.ralrobex.boost.cacheclear.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import base.util.UserActionPrefs;
import base.util.system.compat.ActivityManagerCompat;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.SettingPrefs;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverManager;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.reminder.ReminderAlarm;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The boost screen as the home screen opens it: running apps listed, toggled and boosted. */
@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void freshSingletons() throws Exception {
        dropSingletons();
    }

    /**
     * These singletons outlive the app of a test in this JVM; the boost tests drop them before
     * they start and when they end.
     */
    static void dropSingletons() throws Exception {
        TestApps.dropSingletons(BoostDataManager.class, WhitelistManager2.class, ActivityManagerCompat.class,
                LeftoverManager.class, UserActionPrefs.class, SettingPrefs.class, RemoteConfigManager.class,
                BoostReminder.class, ReminderAlarm.class, NotificationHelper.class);
    }

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the boost screen and waits for its scan (on a worker thread) to list the apps. */
    static BoostFragment openBoost(ActivityController<BoostActivity> controller) throws InterruptedException {
        BoostFragment fragment = (BoostFragment) controller.setup().get().getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> fragment.adapter.getCount() > 0);
        return fragment;
    }

    /** Work on worker threads reports through the main looper; waits up to 8 s (42 s of looper time) for it. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idle(20);
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(1);
        }
    }

    static List<String> rows(BoostFragment fragment) {
        List<String> labels = new ArrayList<>();
        for (ProcessItem item : fragment.adapter.items) {
            labels.add(item.getLabel());
        }
        return labels;
    }

    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void listsRunningAppsAndBoostsTheSelectedOnes() throws Exception {
        TestApps.install(app, "com.example.alpha", "Alpha", 0);
        TestApps.install(app, "com.example.beta", "Beta", 0);
        TestApps.install(app, "com.example.kept", "Kept", 0);
        TestApps.install(app, "com.google.android.gms", "Play services", 0);
        WhitelistManager2.getInstance(app).add("Kept", "com.example.kept");
        // Added in an earlier run of the app, not while this screen was away.
        WhitelistManager2.setChanged(false);

        BoostFragment fragment = openBoost(Robolectric.buildActivity(BoostActivity.class, new Intent(app, BoostActivity.class)));
        BoostActivity activity = (BoostActivity) fragment.getActivity();
        // Whitelisted apps and Play services are left out; every row starts selected.
        assertEquals(List.of("Alpha", "Beta"), rows(fragment));
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(List.of("Boost(2)", "Alpha", "Beta")));

        // A tap on the first row leaves Alpha out of the boost.
        ListView list = fragment.listView;
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertFalse(fragment.adapter.getProcess(0).isSelected());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Boost(1)"));

        fragment.findView(R.id.clean).performClick();
        idleUntil(() -> texts(activity.getWindow().getDecorView()).contains("Your phone is clean"));
        // Only Beta went: Alpha's row stays in the list the next screen starts from. This SDK gives
        // no memory figures, so the result says the phone is clean.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.beta", shadowOf(am).getBackgroundPackage());
        assertEquals(List.of("Alpha"), rows(fragment));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Your phone is clean"));
    }

    @Test
    public void reopenedWithinItsTimeShowsTheCachedListAndFromSendsBack() throws Exception {
        TestApps.install(app, "com.example.alpha", "Alpha", 0);
        Intent fromLockScreen = new Intent(app, BoostActivity.class).putExtra("from", 2);
        ActivityController<BoostActivity> first = Robolectric.buildActivity(BoostActivity.class, fromLockScreen);
        openBoost(first);
        // From the lock screen card, leaving opens the main screen on its second tab.
        first.get().findViewById(R.id.titlebar_back_button).performClick();
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tab_index", 0));
        first.pause().stop().destroy();

        // Within 30 s the next screen shows the list it saved, without scanning again.
        shadowOf(app.getPackageManager()).deletePackage("com.example.alpha");
        BoostDataManager.getInstance(app).getProcesses().get(0).memorySize = 40L * 1024 * 1024;
        BoostFragment fragment = openBoost(Robolectric.buildActivity(BoostActivity.class,
                new Intent(app, BoostActivity.class).putExtra("from", 1)));
        BoostActivity second = (BoostActivity) fragment.getActivity();
        assertTrue(texts(second.getWindow().getDecorView()).containsAll(List.of("Boost(1)", "Alpha")));
        second.findViewById(R.id.clean).performClick();
        idleUntil(() -> texts(second.getWindow().getDecorView()).contains("40.0MB freed"));
        // The result tells what the boosted rows held.
        assertTrue(texts(second.getWindow().getDecorView()).contains("40.0MB freed"));
        second.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingRunningGoesStraightToTheResult() throws Exception {
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class, new Intent(app, BoostActivity.class))
                .setup().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Your phone is clean"));
        assertTrue(texts(root).contains("Your phone is clean"));
    }
}
