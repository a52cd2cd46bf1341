/*
 * Serves a one-entry language zip from a temp folder through ConfigServer and points the
 * cacheclear.lang.url property at it. The test then walks the settings flow: the languages row,
 * French, confirm, a wait for the download dialog, apply. It checks the saved bytes, the stored
 * language, the resource locale and the relaunch intent. dropManager() restores the property and
 * drops the LanguageManager singleton. It runs after each test and also at the start of this one,
 * so the manager is built fresh after the URL points at the server.
 */
package com.ralrobex.boost.cacheclear.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.SplashActivity;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.appmanager.AppManagerTests;

import base.multlang.LanguageManager;
import base.util.AppSettings;

import example.config.ConfigServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Choosing a language pack in the settings downloads it from the pack server and switches to it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {
    /**
     * Read when JUnit builds this instance, which happens before the test method changes the
     * property.
     */
    private final String savedUrl = System.getProperty("cacheclear.lang.url");

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @After
    public void dropManager() throws Exception {
        // Back to the build's setting (a closed loopback port), so later tests fetch nothing.
        if (savedUrl == null) {
            System.clearProperty("cacheclear.lang.url");
        } else {
            System.setProperty("cacheclear.lang.url", savedUrl);
        }
        // Dropping the singleton makes the next use build a new LanguageManager instead of reusing
        // this test's.
        TestApps.dropSingletons(LanguageManager.class);
    }

    @Test
    public void packIsDownloadedThenTheAppSwitchesToIt() throws Exception {
        dropManager();
        Path root = Files.createTempDirectory("lang");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The pack holds a single French strings file.
            out.putNextEntry(new ZipEntry("values-fr/strings.xml"));
            out.write("<resources><string name=\"app_name\">Nettoyeur</string></resources>".getBytes());
        }
        // Named lang_fr.zip at the server root. server.url("") gives the base that the file name
        // is resolved against.
        Files.write(root.resolve("lang_fr.zip"), zip.toByteArray());
        try (ConfigServer server = new ConfigServer(root)) {
            System.setProperty("cacheclear.lang.url", server.url(""));
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                    new Intent(app, SettingActivity.class)).setup().get();

            SettingActivityTest.tap(settings, R.string.key_languages);
            // The index of "fr" in language_values selects the French entry. indexOf returns -1 if
            // the value is absent.
            AppManagerTests.pick(Arrays.asList(app.getResources().getStringArray(R.array.language_values)).indexOf("fr"));
            MaterialDialog confirm = AppManagerTests.dialog();
            confirm.getActionButton(DialogAction.POSITIVE).performClick();
            // Success means a dialog other than the confirm is showing and its text names
            // Français. The download has to finish before that dialog appears.
            AppManagerTests.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm
                    && AppManagerTests.dialog().getContentView() != null
                    && AppManagerTests.dialog().getContentView().getText().toString().contains("Français"));
            File pack = new File(app.getDir("mult_lang", Context.MODE_PRIVATE), "lang_fr.zip");
            // The pack is stored byte for byte in the app's private mult_lang folder.
            assertArrayEquals(zip.toByteArray(), Files.readAllBytes(pack.toPath()));

            MaterialDialog ready = AppManagerTests.dialog();
            ready.getActionButton(DialogAction.POSITIVE).performClick();
            // Idling runs the work that the apply button posts before the results are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("fr", AppSettings.getLanguages(app));
            assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
            Intent relaunch = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
            // Masking isolates the CLEAR_TOP bit from the intent's other flags.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
