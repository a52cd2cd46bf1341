/*
 * End-to-end leftover flow under Robolectric with the real MyApp. The setup marks the install
 * activated and reruns onCreate. It waits for the leftover database file, then loads the remote
 * config from a local ConfigServer and waits for its banner flag. uninstall() broadcasts
 * PACKAGE_REMOVED and polls for the activity the receiver starts, giving null when none starts
 * within about ten seconds. The tests check the intent extras, the leftover screen's text, its
 * cleaning of the folder, the no-leftover case and the settings switch turned off.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.TestApps;

import base.util.AppSettings;
import base.util.storage.ScanType;

import example.config.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An app is uninstalled: the PACKAGE_REMOVED broadcast reaches the app's receiver, the leftover
 * database (copied by MyApp) names the app's folder, and the leftover screen cleans it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftoverScanTest {

    /**
     * The running MyApp instance, which setUp casts to reach onCreate.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The scanner and the config keep the app (and the switch) of the test that made them. */
    @After
    public void dropSingletons() throws Exception {
        // Runs after each test and again at the start of setUp, so the singletons are rebuilt
        // around this test's app.
        TestApps.dropSingletons(LeftoverScanner.class, RemoteConfigManager.class);
    }

    @Before
    public void setUp() throws Exception {
        // Also dropped here, so a singleton left by an earlier test class does not survive into
        // the first test.
        dropSingletons();
        // The app registers its package receiver on an activated install; the test sets that
        // state and starts the app again.
        app.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("activated", true).commit();
        ((MyApp) app).onCreate();
        // Polls up to 200 × 50 ms, about 10 s. File.length() is 0 for a missing file, so this
        // waits until the database file exists and has content.
        for (int i = 0; i < 200 && new File(LeftoverPaths.filePathDbPath).length() == 0; i++) {
            Thread.sleep(50);
        }
        // The remote config's leftover switch, fetched from the config host as the splash does.
        String savedUrl = System.getProperty("cacheclear.config.url", "");
        // try-with-resources closes the local server once the wait below ends.
        try (ConfigServer server = new ConfigServer(ConfigServer.shippedFiles())) {
            // Points the config URL at the local server's copy of the shipped file.
            System.setProperty("cacheclear.config.url", server.url("swiftcleaner.json"));
            RemoteConfigManager config = RemoteConfigManager.getInstance(app);
            config.refreshConfig();
            // Polls up to 250 × 20 ms, about 5 s, until getBannerEnabled returns "on"; if it never
            // does, setUp carries on without failing.
            for (int i = 0; i < 250 && !"on".equals(config.getConfig().getBannerEnabled()); i++) {
                Thread.sleep(20);
            }
        } finally {
            System.setProperty("cacheclear.config.url", savedUrl);
        }
    }

    /**
     * The receiver reacts on the main looper, so each poll idles it before asking the shadow
     * application for the next started activity.
     */
    private Intent uninstall(String pkg) throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        Intent next = null;
        // Up to 500 × 20 ms, about 10 s; a null result means no activity was started in that time.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void uninstalledAppsFolderIsShownAndCleaned() throws Exception {
        // A nested folder under the path the leftover database gives for this package, holding one
        // 3 × 1024 = 3072-byte file.
        File dir = new File(ScanType.ROOT_PATH, "tencent/MicroMsg/image");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            out.write(new byte[3 * 1024]);
        }
        Intent next = uninstall("com.tencent.mm");
        assertEquals(LeftoverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WeChat", next.getStringExtra("extra_appname"));
        // The size extra counts every file under the package's folder, here 3072 bytes.
        assertEquals(3 * 1024, next.getLongExtra("extra_totalsize", 0));

        LeftoverActivity screen = Robolectric.buildActivity(LeftoverActivity.class, next).setup().get();
        // Lets the screen's posted work run before its message is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 3072 bytes are formatted as 3.00KB.
        assertEquals("WeChat was uninstalled and left 3.00KB of files behind.",
                ((TextView) screen.findViewById(R.id.leftover_message)).getText().toString());
        screen.findViewById(R.id.leftover_clean_button).performClick();
        // Cleaning finishes off the main thread; the toast is the sign it is done.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The whole package folder is gone, not just the file inside it.
        assertFalse(new File(ScanType.ROOT_PATH, "tencent/MicroMsg").exists());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_tv);
        assertEquals("3.00KB cleaned", toast.getText().toString());
    }

    @Test
    public void noLeftoverShowsDoneAndTheSwitchTurnsTheScanOff() throws Exception {
        // An app the database does not know: the screen says none were found.
        Intent next = uninstall("com.example.none");
        // A package the database does not know still opens the screen, with scan_result set to
        // true.
        assertTrue(next.getBooleanExtra("scan_result", false));
        LeftoverActivity screen = Robolectric.buildActivity(LeftoverActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("No leftover files found",
                ((TextView) screen.findViewById(R.id.leftover_progress_text)).getText().toString());

        // The leftover setting off: nothing is scanned and no screen opens.
        AppSettings.putBoolean(app, app.getString(R.string.junk_leftover_widgets_switch), false);
        // A folder with a file is created, so the null result below comes from the switch and not
        // from an empty folder.
        File dir = new File(ScanType.ROOT_PATH, "tencent/MicroMsg");
        dir.mkdirs();
        new File(dir, "b.txt").createNewFile();
        // With the switch off, the polling loop runs its full time and no activity starts.
        assertNull(uninstall("com.tencent.mm"));
    }
}
