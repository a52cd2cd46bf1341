/*
 * Robolectric tests run the recycle bin screen and its cleanup service against real files under
 * ScanType.ROOT_PATH. Each test fills the bin through photo(), then opens ARecycle or MainActivity
 * and polls with await() until the background work has changed the adapter or the disk. The bin
 * and camera folders on disk are the state the steps share, so each step's expected counts depend
 * on what the steps before it moved, deleted or restored.
 */
package com.ralrobex.boost.cacheclear.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.boost.cacheclear.MainActivity;

import com.ralrobex.boost.cacheclear.R;

import base.util.FileUtil;
import base.util.storage.ScanType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import swift.android.os.ModernAsyncTask;

/**
 * The recycle bin: large photos the cleaner removed are kept there; the screen lists them,
 * deletes the checked ones and restores the others; the main screen's service drops old ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ARecycleTest {

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds in all. Each round idles the
     * main looper so results the background tasks post back to the UI thread are delivered. The
     * final assert fails the test when the condition never came true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Writes kb * 1024 zero bytes at path under ROOT_PATH and moves the file into the bin. It
     * returns the bin copy, found in RECYCLE_DIR by file name alone, with its modified time set to
     * now minus age.
     */
    private static File photo(String path, int kb, long age) throws IOException {
        File photo = new File(ScanType.ROOT_PATH, path);
        // FileOutputStream cannot create a file whose parent folder is missing, so the folders are
        // made first.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[kb * 1024]);
        }
        RecycleFiles.moveToRecycle(photo.getAbsolutePath());
        File kept = new File(RecycleFiles.RECYCLE_DIR, photo.getName());
        // The age is set on the bin copy. That copy's time is what the days-left column and the
        // service's weekly drop are checked against below.
        kept.setLastModified(System.currentTimeMillis() - age);
        return kept;
    }

    @Test
    public void listsTheKeptPhotosDeletesOneAndRestoresTheOthers() throws IOException, InterruptedException {
        // Ages of 0, one hour and one day fix the newest-first order. The sizes of 60, 70 and 80
        // KB let the restored files be told apart by length later.
        File kept = photo("DCIM/Camera/IMG_2.jpg", 60, 0);
        photo("DCIM/Camera/IMG_3.jpg", 70, DateUtils.HOUR_IN_MILLIS);
        photo("DCIM/Camera/IMG_4.jpg", 80, DateUtils.DAY_IN_MILLIS);
        // Moving to the bin removes the original.
        assertFalse(new File(ScanType.ROOT_PATH, "DCIM/Camera/IMG_2.jpg").exists());
        assertTrue(kept.exists());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ARecycle.class);
        ARecycle recycle = Robolectric.buildActivity(ARecycle.class, open).setup().get();
        // The adapter is filled in the background, so the count is polled rather than read once.
        await(() -> recycle.adapter.getCount() == 3);
        ListView list = recycle.findViewById(R.id.listView);
        // Lays out the rows so getChildAt returns real row views.
        shadowOf(list).populateItems();
        // Newest first, with the days left of the seven kept.
        assertEquals("IMG_2.jpg", recycle.adapter.getRecycleItem(0).name);
        // Row 2 is IMG_4, one day old, so 7 - 1 = 6 days left.
        assertEquals("6 days left", ((TextView) list.getChildAt(2).findViewById(R.id.txt_size)).getText().toString());

        // Checks row 0, IMG_2, and deletes it. Only the checked entry goes.
        shadowOf(list).performItemClick(0);
        recycle.findViewById(R.id.btn_clean).performClick();
        await(() -> recycle.adapter.getCount() == 2);
        assertFalse(kept.exists());

        // The user emptied the camera folder meanwhile; select all and restore puts both back.
        new File(RecycleFiles.CAMERA_DIR).delete();
        recycle.findViewById(R.id.ckb_select_all).performClick();
        recycle.findViewById(R.id.btn_backup).performClick();
        await(() -> recycle.adapter.getCount() == 0);
        // 70 * 1024 = 71680 and 80 * 1024 = 81920 bytes show each restored file holds the bytes
        // that were kept.
        assertEquals(70 * 1024, new File(ScanType.ROOT_PATH, "DCIM/Camera/IMG_3.jpg").length());
        assertEquals(80 * 1024, new File(ScanType.ROOT_PATH, "DCIM/Camera/IMG_4.jpg").length());
        assertEquals(0, new File(RecycleFiles.RECYCLE_DIR).list().length);
    }

    @Test
    public void mainScreenStartsTheServiceThatDropsWeekOldEntries() throws Exception {
        // Six days old is inside the seven-day limit. Seven days plus one minute is past it.
        File fresh = photo("DCIM/Camera/IMG_5.jpg", 60, 6 * DateUtils.DAY_IN_MILLIS);
        File old = photo("DCIM/Camera/IMG_6.jpg", 60, 7 * DateUtils.DAY_IN_MILLIS + 60000);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create();
        Intent started;
        // MainActivity can start other services first. The started-service queue is read in order
        // until the RecycleService intent turns up.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!RecycleService.class.getName().equals(started.getComponent().getClassName()));

        // Robolectric only records the start, so the service is created here and handed the
        // captured intent.
        Robolectric.buildService(RecycleService.class, started).create().startCommand(0, 1);
        await(() -> !old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void aPhotoTheCameraFolderCannotTakeStaysInTheBin() throws Exception {
        // Emptying the bin first makes the count of 1 below hold whatever earlier tests left
        // behind.
        FileUtil.deletePath(RecycleFiles.RECYCLE_DIR);
        File kept = photo("Pictures/IMG_7.jpg", 60, 0);
        // A plain file where the camera folder should be: nothing can be copied into it.
        File camera = new File(RecycleFiles.CAMERA_DIR);
        FileUtil.deletePath(camera.getPath());
        camera.getParentFile().mkdirs();
        // createNewFile returning true shows the path was free. A plain file now sits where the
        // folder belongs, so no folder can be made there.
        assertTrue(camera.createNewFile());
        try {
            ARecycle recycle = Robolectric.buildActivity(ARecycle.class,
                    new Intent(RuntimeEnvironment.getApplication(), ARecycle.class)).setup().get();
            await(() -> recycle.adapter.getCount() == 1);
            ListView list = recycle.findViewById(R.id.listView);
            shadowOf(list).populateItems();
            shadowOf(list).performItemClick(0);
            recycle.findViewById(R.id.btn_backup).performClick();
            // The wait is on the task's status, not on a count, because the count is expected to
            // stay at 1.
            await(() -> recycle.actionTask.getStatus() == ModernAsyncTask.Status.FINISHED);

            assertTrue(kept.exists());
            assertEquals(1, recycle.adapter.getCount());
            // The toast with the backup_target text must not have been shown.
            assertFalse(ShadowToast.showedCustomToast(recycle.getString(R.string.backup_target), R.id.custom_toast_tv));
        } finally {
            // Removes the blocking file and the kept photo in all cases, so later tests see no
            // stray file at the camera folder's path.
            camera.delete();
            kept.delete();
        }
    }
}
