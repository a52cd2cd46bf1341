/*
 * Robolectric tests of the one-key boost shortcut from both ends. launcherAsks plays the
 * launcher's create-shortcut request against OneBoostShortcutAddActivity and returns the intent it
 * answers with. The first test launches OneKeyBoostActivity with that intent, waits through its
 * scan, then presses on to MainActivity. The second test pins the shortcut from the boost settings
 * list, then checks the ShortcutManager entry and the toast raised by the pin-confirmation
 * broadcast. Singletons are dropped around each test so the scan counts only this test's installed
 * apps.
 */
package com.ralrobex.boost.cacheclear.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.ListView;

import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.setting.BoostSettingActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The one-key boost shortcut: how the launcher gets it, and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyBoostTest {

    /**
     * The shared Robolectric application, on which TestApps installs packages and through which
     * broadcasts and system services are reached.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so singletons neither arrive from an earlier test nor
     * leak into a later one.
     */
    @Before
    @After
    public void freshSingletons() throws Exception {
        BoostActivityTest.dropSingletons();
    }

    /**
     * Starts the add activity by explicit component with the given action and runs it through
     * setup. The result intent is returned only when the activity answered RESULT_OK, otherwise
     * null, so a refused request reads as null in the test.
     */
    private static Intent launcherAsks(String action) {
        Intent ask = new Intent(action).setClassName(RuntimeEnvironment.getApplication(),
                OneBoostShortcutAddActivity.class.getName());
        Activity add = Robolectric.buildActivity(OneBoostShortcutAddActivity.class, ask).setup().get();
        // Whatever the action, the add activity is expected to finish straight away rather than
        // stay on screen.
        assertTrue(add.isFinishing());
        return shadowOf(add).getResultCode() == Activity.RESULT_OK ? shadowOf(add).getResultIntent() : null;
    }

    @Test
    public void shortcutOpensTheScanThatCountsTheAppsAndOffersItsPanel() throws Exception {
        // Two installed packages are what make the finished scan report "2 apps checked".
        TestApps.install(app, "com.example.alpha", "Alpha", 0);
        TestApps.install(app, "com.example.beta", "Beta", 0);
        // The answer carries the shortcut's name and, under EXTRA_SHORTCUT_INTENT, the intent the
        // launcher will fire when the shortcut is tapped.
        Intent answer = launcherAsks(Intent.ACTION_CREATE_SHORTCUT);
        assertEquals("1-Tap Boost", answer.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = answer.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        OneKeyBoostActivity activity = Robolectric.buildActivity(OneKeyBoostActivity.class, shortcut).setup().get();
        // The scan shows for five seconds at least (on the wall clock), with its ticker.
        List<String> scanning = BoostActivityTest.texts(activity.getWindow().getDecorView());
        // While scanning, exactly one visible text exists, the ticker, so no result text may show
        // early.
        assertEquals(1, scanning.size());
        assertTrue(scanning.get(0), scanning.get(0).startsWith("SCANNING"));
        // Idles the looper until the result panel's OK button text appears, which ends the scan
        // wait.
        BoostActivityTest.idleUntil(() -> BoostActivityTest.texts(activity.getWindow().getDecorView()).contains("OK"));
        // From Android O on, the result counts the apps the scan found.
        assertTrue(BoostActivityTest.texts(activity.getWindow().getDecorView()).containsAll(List.of("Memory is safe: 2 apps checked", "OK")));
        // The panel's main button opens MainActivity and closes the boost screen.
        activity.findViewById(R.id.main_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Any other request is turned down.
        assertEquals(null, launcherAsks(Intent.ACTION_VIEW));
    }

    @Test
    public void boostSettingsPinTheOneKeyShortcut() {
        BoostSettingActivity settings = Robolectric.buildActivity(BoostSettingActivity.class,
                new Intent(app, BoostSettingActivity.class)).setup().get();
        ListView list = settings.getListView();
        // Row 0 of the settings list is the one whose click pins the shortcut.
        list.performItemClick(null, 0, 0);
        // Read back through Robolectric's shortcut manager, which keeps what requestPinShortcut
        // was given.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("onekeyboost", pinned.get(0).getId());
        assertEquals(OneKeyBoostActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        // The launcher confirms the pin through ShortcutReceiver.
        app.sendBroadcast(new Intent().setClassName(app, "com.ralrobex.boost.cacheclear.receiver.ShortcutReceiver"));
        // The broadcast is delivered on the main looper, so it must be idled before the toast
        // exists.
        ShadowLooper.idleMainLooper();
        // The app's toast uses a custom view, so its text is read from the view tree rather than
        // the toast's own text.
        assertEquals(List.of("No app can open this shortcut"), BoostActivityTest.texts(ShadowToast.getLatestToast().getView()));
    }
}
