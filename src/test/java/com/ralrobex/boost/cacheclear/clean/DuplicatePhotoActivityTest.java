/*
 * Drives the duplicate-photo screen against synthetic JPEGs served by an in-memory media store. A
 * photo helper paints seeded grey noise with dark rectangles, saves the result under DCIM/Camera
 * with one shared timestamp and registers it. Before each test, DCIM is wiped, the scanner and
 * fingerprint singletons are dropped and storage permissions are granted. The screen is then
 * opened and left to finish loading. The tests cover grouping, best-photo selection and cleaning
 * into the recycle bin with its result intent. They also cover paging in the detail screen with
 * its selection flowing back, the files the scan leaves out, and the main screen storing
 * fingerprints ahead of time.
 */
package com.ralrobex.boost.cacheclear.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.command.ApkCleanerTest;
import com.ralrobex.boost.cacheclear.e.FingerCacheDao;
import com.ralrobex.boost.cacheclear.e.ImageMatcher;
import com.ralrobex.boost.cacheclear.e.PicSimilarFingerDbHelper;
import com.ralrobex.boost.cacheclear.recycle.RecycleFiles;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

import base.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Duplicate photos: the toolbox opens the screen, which groups similar photos of DCIM. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuplicatePhotoActivityTest {

    /** The media store's images: the files table, each image's file served under its id. */
    public static class Photos extends ApkCleanerTest.MediaFiles {
        /**
         * Every URI is typed as a JPEG, whatever it points at.
         */
        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The row whose _id equals the URI's last path segment supplies the file path. The
            // cursor is closed by try-with-resources once the descriptor has been opened on that
            // path.
            try (Cursor row = query(uri, new String[] {"_data"}, "_id = ?", new String[] {uri.getLastPathSegment()}, null)) {
                row.moveToFirst();
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
    }

    /** When the photos are taken: at once, however slowly they are made. */
    private static final long TAKEN = System.currentTimeMillis();

    /** A grey noisy 640x480 JPEG with dark blocks (left, top, right, bottom), known to the media store. */
    static File photo(Photos media, String name, long seed, int... blocks) throws Exception {
        // A fixed seed makes the noise repeatable, so photos built with different seeds have
        // different grain. Each grey level falls between 160 and 223.
        Random random = new Random(seed);
        int[] pixels = new int[640 * 480];
        for (int i = 0; i < pixels.length; i++) {
            int grey = 160 + random.nextInt(64);
            pixels[i] = Color.rgb(grey, grey, grey);
        }
        // A bitmap built from a pixel array is immutable, so a mutable copy is made for the Canvas
        // to draw on.
        Bitmap bitmap = Bitmap.createBitmap(pixels, 640, 480, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        Paint dark = new Paint();
        dark.setColor(Color.rgb(30, 30, 40));
        // Blocks are read four values at a time. For example, IMG_3 passes eight values, which
        // become two rectangles: the right half (320,0 to 640,480) and the lower-left quarter
        // (0,240 to 320,480). Together they cover everything except IMG_1's dark top-left quarter.
        for (int i = 0; i < blocks.length; i += 4) {
            new Canvas(bitmap).drawRect(blocks[i], blocks[i + 1], blocks[i + 2], blocks[i + 3], dark);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The timestamp is set only after the stream is closed, because writing would otherwise
        // leave the modification time at now.
        file.setLastModified(TAKEN);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        // The size recorded is the compressed JPEG length, read after the file is written.
        row.put("_size", file.length());
        media.insert(Uri.parse("content://media/external/images/media"), row);
        return file;
    }

    @Before
    public void prepare() throws Exception {
        // The photos of an earlier test may still be there, and the scanner and the fingerprint
        // database keep its app.
        FileUtil.deletePath(new File(Environment.getExternalStorageDirectory(), "DCIM").getPath());
        TestApps.dropSingletons(DuplicateImageScanner.class, PicSimilarFingerDbHelper.class);
        // Both storage permissions are granted so the scan can read DCIM and the clean can move
        // files out of it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the screen as the toolbox does and waits for the scan. */
    static ActivityController<DuplicatePhotoActivity> open() throws Exception {
        // The explicit component sends the MAIN intent straight to the duplicate screen, carrying
        // the "from" value 2.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("from", 2).setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), DuplicatePhotoActivity.class));
        ActivityController<DuplicatePhotoActivity> controller = Robolectric.buildActivity(DuplicatePhotoActivity.class, intent).setup();
        DuplicatePhotoActivity activity = controller.get();
        // The loading layout turning GONE is taken as the sign that the scan has finished.
        BigFilesActivityTest.waitFor(() -> activity.findViewById(R.id.categoryLoadingLayout).getVisibility() == View.GONE);
        return controller;
    }

    @Test
    public void groupsSimilarPhotosKeepsTheBestAndRecyclesTheRest() throws Exception {
        Photos media = Robolectric.setupContentProvider(Photos.class, "media");
        // IMG_1 and IMG_2 carry the same quarter-frame dark block, shifted by 8 px, on different
        // noise. They are therefore similar but not byte-identical.
        File first = photo(media, "IMG_1.jpg", 1, 0, 0, 320, 240);
        File second = photo(media, "IMG_2.jpg", 2, 8, 8, 328, 248);
        // The first photo's negative: of a like size, but not like it.
        File other = photo(media, "IMG_3.jpg", 3, 320, 0, 640, 480, 0, 240, 320, 480);
        // This guards the premise that the generated JPEGs are large enough for the scan to
        // consider.
        assertTrue(first.length() > 75 * 1024);

        ActivityController<DuplicatePhotoActivity> controller = open();
        DuplicatePhotoActivity activity = controller.get();
        // Exactly one group of two is expected, because IMG_3, the inverse pattern, must not join
        // it.
        assertEquals(1, activity.groups.size());
        PhotoGroup group = activity.groups.get(0);
        assertEquals(2, group.items.size());
        // The group is expected to put its best photo first and unselected, with every other item
        // selected.
        PhotoItem best = group.items.get(0);
        PhotoItem copy = group.items.get(1);
        assertTrue(best.isBest);
        assertFalse(best.selected);
        assertTrue(copy.selected);
        // The best photo has a star.
        GridRowHolder row = (GridRowHolder) activity.adapter.getChildView(0, 0, true, null, activity.listView).getTag();
        assertEquals(View.VISIBLE, row.items[0].checkMark.getVisibility());
        assertEquals(View.GONE, row.items[1].checkMark.getVisibility());
        Button clean = (Button) activity.findViewById(R.id.clean_button);
        // The button text embeds the formatted size of what is selected, here only the copy.
        assertEquals(activity.getString(R.string.duplicate_photo_selected, FileSizeFormatter.formatSize(copy.size)),
                clean.getText().toString());

        // "Keep the best" off selects nothing, and cleaning nothing only says so.
        activity.autoCleanView.performClick();
        clean.performClick();
        assertEquals(activity.getString(R.string.no_file_selected), BigFilesActivityTest.toast());
        activity.autoCleanView.performClick();
        assertTrue(copy.selected);

        clean.performClick();
        MaterialDialog remind = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the reminder starts the clean. The wait ends once the progress dialog is gone
        // and one file has been counted.
        remind.getActionButton(DialogAction.POSITIVE).performClick();
        BigFilesActivityTest.waitFor(() -> activity.progressDialog == null && activity.cleanedCount == 1);

        // A cleaned photo lands in the photo recycle dir under its own name prefixed with "cb_".
        File recycled = new File(RecycleFiles.PHOTO_RECYCLE_DIR, "cb_" + new File(copy.path).getName());
        assertFalse(new File(copy.path).exists());
        assertTrue(recycled.exists());
        assertTrue(new File(best.path).exists());
        assertTrue(other.exists());
        assertTrue(activity.groups.isEmpty());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + copy.path, scan.getDataString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_view).getVisibility());

        // Going back returns RESULT_OK, with the count and byte size of what was cleaned as
        // extras.
        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, result.getIntExtra("count", 0));
        assertEquals(copy.size, result.getLongExtra("size", 0));
        // The result animation runs to its end, so none is left running into a later test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void detailPagesTheGroupAndItsSelectionShowsInTheList() throws Exception {
        Photos media = Robolectric.setupContentProvider(Photos.class, "media");
        photo(media, "IMG_1.jpg", 1, 0, 0, 320, 240);
        photo(media, "IMG_2.jpg", 2, 8, 8, 328, 248);
        ActivityController<DuplicatePhotoActivity> controller = open();
        DuplicatePhotoActivity activity = controller.get();
        PhotoItem copy = activity.groups.get(0).items.get(1);
        assertTrue(copy.selected);

        GridRowHolder row = (GridRowHolder) activity.adapter.getChildView(0, 0, true, null, activity.listView).getTag();
        // A tap on the best photo's check area starts the detail screen. The controller is paused
        // so the list screen can be resumed afterwards, and the detail activity is built by hand
        // from the captured intent.
        row.items[0].checkArea.performClick();
        controller.pause();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, sent).setup().get();
        TextView index = (TextView) detail.findViewById(R.id.index_text);
        // The index shows a one-based position out of the group's item count.
        assertEquals("1/2", index.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_verbose).getVisibility());
        assertEquals(2, detail.thumbList.getChildCount());

        // A tap on the second thumbnail pages to it; its box is ticked, and unticking it shows.
        detail.thumbList.performItemClick(detail.thumbList.getChildAt(1), 1, 1);
        // Idling the main looper lets the page change run before the index is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", index.getText().toString());
        CheckBox box = (CheckBox) detail.findViewById(R.id.photo_detail_checkbox);
        assertTrue(box.isChecked());
        box.performClick();
        // The count drops to "0" because the copy was the only selected item.
        assertEquals("0", ((TextView) detail.findViewById(R.id.txt_selected_count)).getText().toString());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // Resuming makes the list pick up the change made in the detail screen. With nothing
        // selected, the button falls back to the plain clear label.
        controller.resume();
        assertFalse(copy.selected);
        assertEquals(activity.getString(R.string.photo_clear), ((Button) activity.findViewById(R.id.clean_button)).getText().toString());
        row = (GridRowHolder) activity.adapter.getChildView(0, 0, true, null, activity.listView).getTag();
        assertFalse(row.items[1].checkBox.isChecked());
    }

    @Test
    public void leavesOutRestoredSmallHiddenAndFarApartPhotos() throws Exception {
        Photos media = Robolectric.setupContentProvider(Photos.class, "media");
        File first = photo(media, "IMG_1.jpg", 1, 0, 0, 320, 240);
        File second = photo(media, "IMG_2.jpg", 2, 8, 8, 328, 248);
        // Like the first two, but restored from the recycle bin, taken an hour before, or in the
        // thumbnail folder.
        photo(media, "cb_IMG_3.jpg", 3, 0, 0, 320, 240);
        photo(media, "IMG_4.jpg", 4, 0, 0, 320, 240).setLastModified(TAKEN - DateUtils.HOUR_IN_MILLIS);
        File hidden = photo(media, "IMG_5.jpg", 5, 0, 0, 320, 240);
        // The thumbnails folder sits in DCIM, beside Camera, because the file's parent is Camera
        // and that folder's parent is DCIM.
        File thumbnails = new File(hidden.getParentFile().getParentFile(), ".thumbnails");
        thumbnails.mkdirs();
        // The move happens after the insert, so the media row still holds the old Camera path.
        hidden.renameTo(new File(thumbnails, "IMG_5.jpg"));
        // Too small to count.
        File small = new File(first.getParentFile(), "IMG_6.jpg");
        try (FileOutputStream out = new FileOutputStream(small)) {
            Bitmap.createScaledBitmap(BitmapFactory.decodeFile(first.getPath()), 64, 48, false)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        DuplicatePhotoActivity activity = open().get();
        assertEquals(1, activity.groups.size());
        // A set is used so the check ignores the order of the group's items.
        java.util.Set<String> paths = new java.util.HashSet<>();
        for (PhotoItem item : activity.groups.get(0).items) {
            paths.add(item.path);
        }
        assertEquals(java.util.Set.of(first.getPath(), second.getPath()), paths);
    }

    @Test
    public void mainScreenFingerprintsThePhotosBeforehand() throws Exception {
        Photos media = Robolectric.setupContentProvider(Photos.class, "media");
        photo(media, "IMG_7.jpg", 7, 0, 0, 320, 240);
        // Only the main screen is started. Fingerprinting must happen in the background without
        // the duplicate screen being opened.
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        FingerCacheDao fingers = PicSimilarFingerDbHelper.getInstance(RuntimeEnvironment.getApplication()).getFingerDao();
        // Fingerprints are keyed by bare file name, not full path.
        BigFilesActivityTest.waitFor(() -> fingers.loadAll().containsKey("IMG_7.jpg"));
        assertTrue(ImageMatcher.isValidHash(fingers.loadAll().get("IMG_7.jpg").aveFinger));
    }
}
