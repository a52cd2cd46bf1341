/*
 * Robolectric test of BigFilesActivity. file writes sparse files on the emulated card and
 * registers each in a MediaStore-like provider, which is where the screen looks for candidates.
 * The screen is opened with the toolbox's extras, then the test checks that only files over 10 MB
 * appear, largest first. It then walks the clean button through the empty-selection toast,
 * select-all and the confirm dialog, and ends on the files removed and the button hidden. waitFor
 * and toast are package-visible helpers built on real sleeps plus looper time.
 */
package com.ralrobex.boost.cacheclear.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.command.ApkCleanerTest;
import com.ralrobex.boost.cacheclear.scan.MediaStoreScanner;

import base.util.storage.ScanType;

import swift.res.TagIds;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Big files: the toolbox opens the screen, which lists files over 10 MB and deletes the chosen. */
@RunWith(RobolectricTestRunner.class)
public class BigFilesActivityTest {

    /**
     * Polls up to 500 times, each time sleeping 20 ms for worker threads and advancing the looper
     * by 100 ms.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Re-checks after the loop so a timeout fails the test instead of passing quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The app's toasts show their text in their own view. */
    static String toast() {
        // Returns "" when no toast has been shown yet, so callers can use contains without a null
        // check.
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(TagIds.custom_toast_tv)).getText().toString();
    }

    /**
     * setLength makes a file of the given size without writing its bytes. The provider row carries
     * the path and size, and the scanner relies on that row to find the file.
     */
    private static File file(String path, long size, ApkCleanerTest.MediaFiles media) throws Exception {
        File file = new File(ScanType.ROOT_PATH, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_size", size);
        // Inserted into the provider registered under the "media" authority, at the same URI the
        // screen queries.
        media.insert(Uri.parse("content://media/external/file"), row);
        return file;
    }

    @Test
    public void listsBigFilesLargestFirstAndDeletesTheSelected() throws Exception {
        // The scanner singleton may hold an earlier test's app.
        TestApps.dropSingletons(MediaStoreScanner.class);
        // Without storage permissions the screen would not scan the card.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the fake provider for the "media" authority for this test.
        ApkCleanerTest.MediaFiles media = Robolectric.setupContentProvider(ApkCleanerTest.MediaFiles.class, "media");
        // 12L << 20 is 12 MB and 30L << 20 is 30 MB, both over the 10 MB limit; the 1 MB notes.txt
        // below stays off the list.
        File movie = file("Movies/trip.mp4", 12L << 20, media);
        File archive = file("Download/backup.zip", 30L << 20, media);
        File small = file("Download/notes.txt", 1L << 20, media);

        // As the toolbox starts a tool.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("from", 2).setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), BigFilesActivity.class));
        BigFilesActivity activity = Robolectric.buildActivity(BigFilesActivity.class, intent).setup().get();
        // The list turns visible once the scan has finished.
        waitFor(() -> activity.listView.getVisibility() == View.VISIBLE);
        // Two of the three files pass the size limit.
        assertEquals(2, activity.adapter.getCount());
        View first = activity.adapter.getView(0, null, activity.listView);
        // The 30 MB archive comes first, its name shown followed by an ideographic space (U+3000).
        assertEquals("backup.zip\u3000", ((TextView) first.findViewById(2131689820)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(2131689819)).getDrawable());
        // The 12 MB movie is second.
        assertEquals(movie, activity.adapter.getItemAt(1).getFile());

        // Nothing selected: the clean button only says so.
        activity.findViewById(R.id.btn_clean).performClick();
        // Clicking with no selection only toasts and opens no dialog.
        assertEquals(activity.getString(R.string.no_app_to_clean), toast());

        // Select-all checks both listed files.
        activity.findViewById(R.id.cb_selectall_layout).performClick();
        assertEquals(2, activity.adapter.getSelectedCount());
        activity.findViewById(R.id.btn_clean).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) confirm.getCustomView().findViewById(R.id.dont_remind_again)).setChecked(true);
        assertFalse(activity.confirmEnabled);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // 30 MB + 12 MB gives the 42 in the toast reporting what was freed.
        waitFor(() -> activity.adapter.getCount() == 0 && toast().contains("42"));

        assertFalse(movie.exists());
        assertFalse(archive.exists());
        // The small file was never listed, so it must survive the clean.
        assertTrue(small.exists());
        // With the list empty the clean button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_clean).getVisibility());
    }
}
