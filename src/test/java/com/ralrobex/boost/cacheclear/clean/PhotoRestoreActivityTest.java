/*
 * Exercises the photo recycle bin screen against real files in the recycle dir. A helper writes 4
 * KB files back-dated by a given age, and another presses the positive button of the latest
 * confirmation dialog. The first test checks what is listed and what is purged on load, then
 * restores one photo to the camera folder and deletes the other. The second puts a plain file
 * where the camera folder should be, so the restore fails and the photo must stay in the bin with
 * no success toast.
 */
package com.ralrobex.boost.cacheclear.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.recycle.RecycleFiles;

import base.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Photo restore: the recycled photos are listed, restored to DCIM/Camera or deleted for good. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRestoreActivityTest {

    /**
     * The modification time is set back by the given age, so the screen sees the file as recycled
     * that long ago.
     */
    private static File recycled(String name, long age) throws Exception {
        File file = new File(RecycleFiles.PHOTO_RECYCLE_DIR, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    /**
     * The positive button is pressed on whichever dialog was shown last.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void listsRestoresAndDeletesRecycledPhotos() throws Exception {
        // The ages are one day, none and eight days. Loading must delete the eight-day file, keep
        // the one-day file, and leave alone notes.txt, which lacks the "cb_" prefix.
        File kept = recycled("cb_IMG_1.jpg", DateUtils.DAY_IN_MILLIS);
        File newer = recycled("cb_IMG_2.jpg", 0);
        File expired = recycled("cb_IMG_3.jpg", 8 * DateUtils.DAY_IN_MILLIS);
        File foreign = recycled("notes.txt", 0);
        // Only the camera folder's parent is created, so the restore itself must create the camera
        // folder.
        new File(RecycleFiles.CAMERA_DIR).getParentFile().mkdirs();

        // As the duplicate photo screen's menu opens it.
        PhotoRestoreActivity activity = Robolectric.buildActivity(PhotoRestoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoRestoreActivity.class)).setup().get();
        // The button bar being shown is taken as the sign that loading has finished.
        BigFilesActivityTest.waitFor(() -> activity.findViewById(R.id.button_layout).isShown());
        assertEquals(2, activity.adapter.getCount());
        // Position 0 holds the newer photo, so the list puts the most recently recycled first.
        assertEquals("cb_IMG_2.jpg", activity.adapter.getRecycleItem(0).name);
        assertFalse(expired.exists());
        assertTrue(foreign.exists());

        // Restoring nothing only says so.
        activity.findViewById(R.id.button1).performClick();
        assertEquals(activity.getString(R.string.no_item_selected), BigFilesActivityTest.toast());

        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.recycle_bin_listview);
        // A click at position 1 selects the one-day-old photo; no row view is needed for this.
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.button1).performClick();
        confirm();
        BigFilesActivityTest.waitFor(() -> activity.adapter.getCount() == 1);
        // A restored photo keeps its "cb_" name in the camera folder and disappears from the bin.
        assertTrue(new File(RecycleFiles.CAMERA_DIR, "cb_IMG_1.jpg").exists());
        assertFalse(kept.exists());

        // After the restore, the newer photo has moved up to position 0. Deleting it removes it
        // for good without copying it to the camera folder.
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.delete_button).performClick();
        confirm();
        BigFilesActivityTest.waitFor(() -> activity.adapter.getCount() == 0);
        assertFalse(newer.exists());
        assertFalse(new File(RecycleFiles.CAMERA_DIR, "cb_IMG_2.jpg").exists());
        // With the list empty, the button bar is hidden.
        assertFalse(activity.findViewById(R.id.button_layout).isShown());
    }

    @Test
    public void aPhotoThatCannotBeCopiedBackStaysInTheBin() throws Exception {
        // The bin is emptied first so the list holds only this one photo.
        FileUtil.deletePath(RecycleFiles.PHOTO_RECYCLE_DIR);
        File kept = recycled("cb_IMG_7.jpg", 0);
        // A plain file where the camera folder should be: the restore cannot write into it.
        File camera = new File(RecycleFiles.CAMERA_DIR);
        FileUtil.deletePath(camera.getPath());
        camera.getParentFile().mkdirs();
        // The assert confirms the camera path is now a plain file, not a folder.
        assertTrue(camera.createNewFile());
        try {
            PhotoRestoreActivity activity = Robolectric.buildActivity(PhotoRestoreActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PhotoRestoreActivity.class)).setup().get();
            BigFilesActivityTest.waitFor(() -> activity.findViewById(R.id.button_layout).isShown());
            assertEquals(1, activity.adapter.getCount());
            ((android.widget.ListView) activity.findViewById(R.id.recycle_bin_listview)).performItemClick(null, 0, 0);
            activity.findViewById(R.id.button1).performClick();
            confirm();
            // A failed restore changes nothing on screen, so give it the time a restore takes.
            for (int i = 0; i < 20 && kept.exists(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            assertTrue(kept.exists());
            assertEquals(1, activity.adapter.getCount());
            assertNotEquals(activity.getString(R.string.restore_file_success), BigFilesActivityTest.toast());
        } finally {
            // Removing the plain file lets later tests create the real camera folder.
            camera.delete();
            kept.delete();
        }
    }
}
