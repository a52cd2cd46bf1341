/*
 * Exercises two background paths on the shadowed external storage. The remind broadcast starts a
 * job that scans a 700 MB temporary file listed in ApkCleanerTest's media provider and posts
 * notification 11. The clean broadcasts delete files under DCIM/.thumbnails. Shared singletons and
 * JobIntentService's static enqueuer map are cleared before and after each test, and the scan root
 * is deleted before each test, so no test sees another test's files or state. Files are sparse, so
 * large lengths cost no written data.
 */
package com.ralrobex.boost.cacheclear.notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import com.ralrobex.boost.cacheclear.TestApps;
import com.ralrobex.boost.cacheclear.clean.CleanActivity;
import com.ralrobex.boost.cacheclear.command.ApkCleanerTest;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;

import base.util.AppSettings;
import base.util.FileUtil;
import base.util.storage.ScanType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background users of the junk commands: the reminder alarm's scan, whose notification opens
 * the cleaner, and the clean commands other apps broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Singletons an earlier test's app left behind, or this test leaves for later ones. */
    @Before
    @After
    public void dropSingletons() throws Exception {
        // Cleared on both sides so these getInstance singletons start fresh here and leave nothing
        // for later tests.
        TestApps.dropSingletons(AlarmScheduler.class, WidgetBoxConfig.class, NotificationHelper.class, IgnoreDbHelper.class);
        // JobIntentService keeps the job scheduler of the first app that enqueued work.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // Opens the private static field so it can be cleared; the next enqueue then creates a
        // fresh entry for this app.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    @Before
    public void emptyCard() {
        // Deletes everything under the scan root, so only files created by this test are counted.
        FileUtil.deletePath(ScanType.ROOT_PATH);
    }

    /**
     * Creates dir if needed and sets the length without writing content; returns the file for
     * later length or existence checks.
     */
    private static File file(File dir, String name, long size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // Sparse: long as a large file without taking the disk space.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void reminderScanCountsTemporaryFilesAndItsNotificationOpensTheCleaner() throws Exception {
        ApkCleanerTest.MediaFiles media = Robolectric.setupContentProvider(ApkCleanerTest.MediaFiles.class, "media");
        // 700 × 1024 × 1024 = 734003200 bytes, which the notification text shows as 700 MB.
        File temp = file(new File(ScanType.ROOT_PATH, "Download/tmp"), "part.bin", 700L * 1024 * 1024);
        ContentValues row = new ContentValues();
        row.put("_data", temp.getAbsolutePath());
        // Records the file's path in the _data column of the media table; the file itself lies
        // under Download/tmp.
        media.insert(Uri.parse("content://media/external/file"), row);

        // The alarm's broadcast hands the scan to the job service.
        app.sendBroadcast(new Intent("com.ralrobex.boost.cacheclear.notifier.remind").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The shadowed scheduler only keeps the job pending; it is run by hand next.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(8001);
        assertEquals(NotifierServiceJob.class.getName(), job.getService().getClassName());
        Robolectric.buildService(NotifierServiceJob.class).create().get().onHandleWork(new Intent());
        // The stored total under FileCommand.TAG equals this one file's length, so nothing else
        // under the root was counted.
        assertEquals(temp.length(), AppSettings.getLong(app, FileCommand.TAG, 0));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getNotification(11);
        // The expected text is the junks-found string formatted with "700 MB", derived from
        // 734003200 bytes.
        assertEquals(app.getString(com.ralrobex.boost.cacheclear.R.string.local_notification_junks_found1, "700 MB"),
                shadowOf(notification).getContentText().toString());
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CleanActivity.class.getName(), target.getComponent().getClassName());
        // The tap opens the junk screen, which takes the notification away.
        Robolectric.buildActivity(CleanActivity.class, target).setup();
        // Setting up CleanActivity with the tap's intent cancels notification 11.
        assertNull(shadowOf(notifications).getNotification(11));
    }

    @Test
    public void cleanTrashBroadcastEmptiesTheTrashFolders() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File thumb = file(new File(root, "DCIM/.thumbnails"), "1001.jpg", 500);
        // Both files sit under DCIM; only the one in .thumbnails should go, and the camera photo
        // must stay.
        File photo = file(new File(root, "DCIM/Camera"), "IMG_1.jpg", 900);
        // Both commands are sent before a single idle, each as a broadcast limited to this
        // package.
        app.sendBroadcast(new Intent("command_clean_cache").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("command_clean_trash").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(thumb.exists());
        assertTrue(photo.exists());
    }
}
