/*
 * Robolectric tests of CleanActivity, the junk screen. freshInstall empties the card, resets the
 * MediaStore provider and cached groups, grants storage access, installs a test package and waits
 * for the leftover database copy. Tests then place files with file(), open the screen and wait for
 * the scan. Results are read back as the visible texts in layout order: texts and collect gather
 * them, row finds the list row behind a text, and assertShows checks a run of texts. The tests
 * cover sizes and checks per group, ignoring an item, cleaning and the cached result on reopening,
 * the rating reminder and groups turned off in settings.
 */
package com.ralrobex.boost.cacheclear.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverPaths;
import com.ralrobex.boost.cacheclear.command.ApkCleanerTest;
import com.ralrobex.boost.cacheclear.permission.PermissGuideActivity;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.setting.CleanSettingActivity;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;

import base.util.AppSettings;
import base.util.FileUtil;
import base.util.ToastUtil;
import base.util.UserActionPrefs;
import base.util.storage.ScanType;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The junk screen as the home button opens it: it scans files the test puts on the card, the user
 * chooses, cleans, and sees the result.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    /**
     * Robolectric's application; its package manager, permissions and preferences are set up
     * afresh in freshInstall.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated before each test so file() rows from one test never reach the next.
     */
    private ApkCleanerTest.MediaFiles media;

    /** Singletons an earlier test's app left behind, or this test leaves for later ones. */
    @After
    public void dropSingletons() throws Exception {
        // These singletons cache the application or stored state, so each is dropped to start from
        // this test's own setup.
        TestApps.dropSingletons(JunkStatsStore.class, IgnoreDbHelper.class, UserActionPrefs.class, ToastUtil.class);
    }

    @Before
    public void freshInstall() throws Exception {
        // Also run before the test, in case an earlier test class left singletons bound to its own
        // application.
        dropSingletons();
        // An empty cache makes open() scan, rather than show what a previous clean left.
        JunkStatsStore.setCachedGroups(new ArrayList<>());
        // The card holds only what this test puts there.
        FileUtil.deletePath(ScanType.ROOT_PATH);
        // Registers the fake provider under the "media" authority, where the scanner looks for
        // media-store files.
        media = Robolectric.setupContentProvider(ApkCleanerTest.MediaFiles.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installs com.example.clock, so its Android/data cache folder is counted as System cache
        // in the tests.
        PackageInfo clock = new PackageInfo();
        clock.packageName = "com.example.clock";
        clock.applicationInfo = new ApplicationInfo();
        clock.applicationInfo.packageName = clock.packageName;
        shadowOf(app.getPackageManager()).installPackage(clock);
        // MyApp copies the leftover database off the main thread.
        for (int i = 0; i < 500 && new File(LeftoverPaths.filePathDbPath).length() == 0; i++) {
            Thread.sleep(20);
        }
    }

    /** A file of {@code size} zero bytes (sparse where the file system allows it). */
    private File file(String path, long size, boolean inMediaStore) throws Exception {
        File file = new File(ScanType.ROOT_PATH, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        // Files under Android/data and tencent are written without a row and are still found, as
        // the cache and residual groups show; the temp, APK and thumbnail files in the tests get
        // rows.
        if (inMediaStore) {
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            // After setLength, file.length() equals size, so the row carries the size asked for.
            row.put("_size", file.length());
            media.insert(Uri.parse("content://media/external/file"), row);
        }
        return file;
    }

    /** Opens the screen as the home tab's Clean button does and lets the scan end. */
    private CleanActivity open() throws Exception {
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class,
                new Intent(app, CleanActivity.class)).setup().get();
        // Polls up to 500 times until the activity's finished flag is set, with 20 ms sleeps and
        // 100 ms of looper time per step.
        for (int i = 0; i < 500 && !activity.finished; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One more second lets the list fill in after the scan ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static List<String> texts(View root) {
        // The tall 4000 px layout lets the expandable list lay out all its rows, so texts near the
        // bottom are collected too.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        collect(root, texts, new ArrayList<>());
        return texts;
    }

    private static void collect(View view, List<String> texts, List<View> views) {
        // A view that is not VISIBLE hides its whole subtree, so neither it nor its children are
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, so indexes line up only with texts that show something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }

    /** The list row (group or item) that shows the text. */
    private static View row(CleanActivity activity, String text) {
        // Lays the window out first, so the list's children exist before they are walked.
        texts(activity.getWindow().getDecorView());
        List<String> texts = new ArrayList<>();
        List<View> views = new ArrayList<>();
        collect(activity.expandListView, texts, views);
        // indexOf gives the first row showing the text; if the text is absent, get(-1) throws.
        View view = views.get(texts.indexOf(text));
        // Climbs from the TextView to the list's direct child, which is the group or item row that
        // takes clicks.
        while (view.getParent() != activity.expandListView) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void assertShows(List<String> texts, String... sequence) {
        // The sequence must follow on from the first occurrence of its first text. For example,
        // "Thumbnails", "0.50KB", "1.jpg", "0.50KB" means the group size comes straight after the
        // group name, then the child's name and size.
        int at = texts.indexOf(sequence[0]);
        assertTrue(sequence[0] + " not in " + texts, at >= 0);
        for (int i = 1; i < sequence.length; i++) {
            assertEquals(texts.toString(), sequence[i], texts.get(at + i));
        }
    }

    /** Presses Clean and lets the clean and its result animation end. */
    private static void cleanAndWaitForTheResult(CleanActivity activity) throws InterruptedException {
        // toolbar_button2_ll is the Clean button. The wait ends when resultShown is set or after
        // 500 steps, each sleeping 20 ms and advancing the looper 200 ms.
        activity.findViewById(R.id.toolbar_button2_ll).performClick();
        for (int i = 0; i < 500 && !activity.resultShown; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Two more seconds let the result animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String cleanLabel(CleanActivity activity, long size) {
        // Builds the clean button's label the same way the screen does, using the header's size
        // format.
        return app.getString(R.string.clean_junk_size, activity.junkText.formatSize(size));
    }

    @Test
    public void scanListsEachGroupWithItsSizeAndTheSelectedTotal() throws Exception {
        // The sizes are 4096 cache, 2048 residual, 3072 temp, 1024 APK and 512 thumbnail, each in
        // its own group.
        file("Android/data/com.example.clock/cache/img.bin", 4096, false);
        File chat = file("tencent/MicroMsg/chat.dat", 2048, false);
        file("Download/tmp/part.bin", 3072, true);
        file("Download/setup.apk", 1024, true);
        file("DCIM/.thumbnails/1.jpg", 512, true);
        // An APK of an installed app (this one) is checked; the other APK is not.
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File ownApk = new File(ScanType.ROOT_PATH, "Download/cleaner.apk");
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), ownApk.toPath());
        ContentValues row = new ContentValues();
        row.put("_data", ownApk.getAbsolutePath());
        media.insert(Uri.parse("content://media/external/file"), row);

        CleanActivity activity = open();
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertShows(texts, "System cache", "4.00KB");
        assertShows(texts, "Temporary files", "3.00KB");
        // A leftover folder counts its own length as well as its files'.
        long leftover = chat.getParentFile().length() + 2048;
        assertShows(texts, "Residual files", FileSizeFormatter.formatSize(leftover));
        assertShows(texts, "Thumbnails", "0.50KB", "1.jpg", "0.50KB");
        // Group 3 is the APK group, holding setup.apk's 1024 bytes plus the copied APK.
        assertEquals(1024 + ownApk.length(), ((CacheGroup) activity.cleanAdapter.getGroupAt(3)).totalSize);
        CacheGroup apks = (CacheGroup) activity.cleanAdapter.getGroupAt(3);
        for (int i = 0; i < apks.getChildCount(); i++) {
            CacheNode apk = (CacheNode) apks.getChild(i);
            // Only cleaner.apk, the installed app's APK, is checked; setup.apk is not.
            assertEquals(apk.path, "cleaner.apk".equals(apk.path), apk.checked);
        }
        // Every group is added to the header total, checked or not.
        long found = 4096 + 3072 + leftover + 1024 + ownApk.length() + 512;
        assertTrue(texts.toString(), texts.contains(activity.junkText.formatSize(found)));
        // The clean button is the last text on screen; its label leaves out setup.apk's 1024
        // unchecked bytes.
        assertEquals(cleanLabel(activity, found - 1024), texts.get(texts.size() - 1));
    }

    @Test
    public void itemsAbove2GbAreListedBeforeSmallerOnes() throws Exception {
        file("DCIM/.thumbnails/1.jpg", 1024, true);
        // 3L << 30 is 3 GB, sparse on disk. It is added after 1.jpg but must be listed first.
        File big = file("DCIM/.thumbnails/2.jpg", 3L << 30, true);
        try {
            assertShows(texts(open().getWindow().getDecorView()), "Thumbnails", "3.00GB", "2.jpg", "3.00GB", "1.jpg", "1.00KB");
        } finally {
            // Removed even when the assertion fails, so later tests do not scan a 3 GB file.
            big.delete();
        }
    }

    @Test
    public void checkBoxesChangeTheSelectedSizeAndIgnoreTakesTheRowAway() throws Exception {
        file("Download/tmp/part.bin", 3072, true);
        file("DCIM/.thumbnails/1.jpg", 512, true);
        File second = file("DCIM/.thumbnails/2.jpg", 256, true);
        CleanActivity activity = open();
        List<String> texts = texts(activity.getWindow().getDecorView());
        // All three start checked: 3072 + 512 + 256 = 3840 bytes.
        assertEquals(cleanLabel(activity, 3072 + 512 + 256), texts.get(texts.size() - 1));

        // Clicking the group row unchecks all temp files, and clicking 1.jpg's content unchecks
        // it, leaving 256 for 2.jpg.
        row(activity, "Temporary files").findViewById(R.id.row_container).performClick();
        row(activity, "1.jpg").findViewById(R.id.content).performClick();
        texts = texts(activity.getWindow().getDecorView());
        assertEquals(cleanLabel(activity, 256), texts.get(texts.size() - 1));

        // The item's dialog shows where it lies; "ignore" stores it and the row goes.
        row(activity, "2.jpg").findViewById(R.id.top_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.file) + ": " + second.getAbsolutePath()));
        // The dialog's delete button is the one that ignores the item, storing its path and
        // removing its row; the file stays on disk.
        dialog.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(IgnoreDbHelper.getInstance(app).queryIgnorePaths().contains(second.getAbsolutePath()));
        texts = texts(activity.getWindow().getDecorView());
        assertFalse(texts.contains("2.jpg"));
        assertTrue(texts.contains("1.jpg"));
        // The ignore list is stored outside the card, so the path is removed to keep later scans
        // from skipping it.
        IgnoreDbHelper.getInstance(app).removeIgnorePath(second.getAbsolutePath());
    }

    @Test
    public void cleanRemovesTheCheckedItemsAndShowsWhatWasFreed() throws Exception {
        File cache = file("Android/data/com.example.clock/cache/img.bin", 4096, false);
        File photo = file("tencent/MicroMsg/photo.jpg", 60 * 1024, false);
        File temp = file("Download/tmp/part.bin", 3072, true);
        File apk = file("Download/setup.apk", 1024, true);
        File thumb = file("DCIM/.thumbnails/1.jpg", 512, true);
        CleanActivity activity = open();
        // The residual group frees the folder's own length as well as the photo's.
        long leftover = photo.getParentFile().length() + photo.length();

        cleanAndWaitForTheResult(activity);
        // The unchecked APK's 1024 bytes are not freed.
        long freed = 4096 + leftover + 3072 + 512;
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertShows(texts, app.getString(R.string.junk_no_junk_clean),
                app.getString(R.string.junk_result_message, FileSizeFormatter.formatSize(freed)));
        // The cache's and the residual's parent folders go too, not only the files.
        assertFalse(cache.getParentFile().exists());
        assertFalse(photo.getParentFile().exists());
        assertFalse(temp.exists());
        assertFalse(thumb.exists());
        assertTrue(apk.exists());
        // A large image of a leftover folder is kept in the recycle folder.
        assertTrue(new File(ScanType.ROOT_PATH, "SwiftCleaner/recycle/photo.jpg").exists());
        // The store keeps what the clean left, the 1024-byte APK.
        assertEquals(1024, JunkStatsStore.getInstance(app).getSize());
        // The first clean asks for a rating.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_five_stars));
        // The stored value starts with the number of times the rating dialog has been shown, here
        // 1 after the first clean.
        assertTrue(UserActionPrefs.getInstance(app).getRateDialogShown().startsWith("1,"));

        // Opened again within the cooling time, the screen shows what is left without a new scan.
        activity.onBackPressed();
        // Added after the clean; a rescan would list it under Temporary files, so its absence
        // shows no rescan happened.
        file("Download/tmp/new.bin", 100, true);
        CleanActivity reopened = open();
        texts = texts(reopened.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("APK files"));
        // The header counts what is left, as the rows do.
        assertEquals(1024, reopened.junkText.getJunkSize());
        // The cleaned temp group is gone from the reopened list.
        assertFalse(texts.contains("Temporary files"));
    }

    @Test
    public void cleanWithNothingFoundSaysNothingIsSelected() throws Exception {
        // A camera photo is not junk, so the scan finds nothing to clean.
        File photo = file("DCIM/Camera/IMG_1.jpg", 2048, false);
        CleanActivity activity = open();
        View clean = activity.findViewById(R.id.toolbar_button2_ll);
        // Each press toasts "nothing selected" and starts no clean.
        for (int i = 0; i < 2; i++) {
            clean.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(app.getString(R.string.junk_nothing_selected)));
        }
        // The button takes a second press too.
        assertEquals(2, ShadowToast.shownToastCount());
        // No clean task was ever created.
        assertNull(activity.clearCacheTask);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Temporary files"));
        // The photo is left untouched.
        assertTrue(photo.exists());
    }

    @Test
    public void anApkOfNoInstalledAppStartsUncheckedAndATapSelectsItForTheClean() throws Exception {
        File apk = file("Download/setup.apk", 1024, true);
        // Thumbnails off in the clean settings: the APK group is the last, which opens expanded.
        AppSettings.putBoolean(app, app.getString(R.string.junk_setting_thumbnails), false);
        CleanActivity activity = open();
        // An APK of no installed app starts unchecked.
        assertFalse(((CheckBox) row(activity, "setup.apk").findViewById(R.id.checkbox)).isChecked());
        View clean = activity.findViewById(R.id.toolbar_button2_ll);
        clean.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With setup.apk unchecked, nothing is selected.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(app.getString(R.string.junk_nothing_selected)));

        // Tapping the row's content checks the APK, and the clean label becomes 1024 bytes.
        row(activity, "setup.apk").findViewById(R.id.content).performClick();
        assertTrue(((CheckBox) row(activity, "setup.apk").findViewById(R.id.checkbox)).isChecked());
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertEquals(cleanLabel(activity, 1024), texts.get(texts.size() - 1));
        cleanAndWaitForTheResult(activity);
        // The file that was checked by hand is deleted.
        assertFalse(apk.exists());
    }

    @Test
    public void rateReminderWaits72HoursAndHighStarsOpenTheStore() throws Exception {
        CleanActivity activity = open();
        UserActionPrefs prefs = UserActionPrefs.getInstance(app);
        long hour = 60 * 60 * 1000L;
        // Shown once, 71 hours ago, which is less than the 72-hour wait, so no dialog opens.
        prefs.setRateDialogShown("1," + (System.currentTimeMillis() - 71 * hour));
        activity.checkRateReminder(activity);
        assertNull(ShadowDialog.getLatestDialog());

        // At 73 hours the wait is over: the dialog shows and the stored count becomes 2.
        prefs.setRateDialogShown("1," + (System.currentTimeMillis() - 73 * hour));
        activity.checkRateReminder(activity);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(prefs.getRateDialogShown().startsWith("2,"));
        // No stars picked: a hint, and the dialog stays.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(app.getString(R.string.rating_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Simulates the user picking five stars, which makes the positive button open the store
        // page.
        activity.onRatingChanged(null, 5);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.ralrobex.boost.cacheclear"),
                shadowOf(activity).getNextStartedActivity().getData());
        // Once the store is opened, the reminder is marked done.
        assertTrue(prefs.isRateUsDone());
    }

    @Test
    public void aGroupSwitchedOffInTheSettingsIsNeitherScannedNorShown() throws Exception {
        file("Download/tmp/part.bin", 3072, true);
        file("DCIM/.thumbnails/1.jpg", 512, true);
        CleanActivity activity = open();
        // menu_iv opens CleanSettingActivity for a result.
        activity.findViewById(R.id.menu_iv).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The user turns temporary files off there and comes back.
        AppSettings.putBoolean(app, app.getString(R.string.junk_setting_temp_files), false);
        // A result from settings finishes the screen and restarts it with isFromSetting, so the
        // changed groups are applied on a fresh scan.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("isFromSetting", false));
        activity = Robolectric.buildActivity(CleanActivity.class, again).setup().get();
        // Waits for the new screen's scan, as open() does.
        for (int i = 0; i < 500 && !activity.finished; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertFalse(texts.contains("Temporary files"));
        // A group turned off is neither shown nor scanned, so its files do not appear either.
        assertFalse(texts.contains("part.bin"));
        assertShows(texts, "Thumbnails", "0.50KB", "1.jpg");
    }
}
