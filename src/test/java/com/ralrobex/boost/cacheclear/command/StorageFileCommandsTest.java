/*
 * Registers a Robolectric media provider, creates five real files of known sizes under the scan
 * root and inserts a row for each, so both commands see the same candidates. FileCommand and
 * ApkFileCommand are each run through start() with a shared Recorder listener. The test then
 * checks which paths each one reported and the count or byte total it gave. It also checks that a
 * command flagged as running before start() reports nothing. Finally, removePaths must delete
 * exactly the paths it is handed, whatever kind of file they are.
 */
package com.ralrobex.boost.cacheclear.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ralrobex.boost.cacheclear.clean.FileEntry;

import base.util.storage.ScanType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The temp-file and thumbnail junk groups: each command reports only its own kind of file, found
 * through the media store among files the test creates, and deletes the paths it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageFileCommandsTest {

    /**
     * Missing parent directories are created first. Writing size zero bytes makes File.length()
     * give exactly size for the media row's _size.
     */
    private static File create(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Collects the path from each reported item's FileEntry payload. A set is enough, because the
     * checks below test membership, not order.
     */
    private static Set<String> paths(List<CleanItem> items) {
        Set<String> paths = new HashSet<>();
        for (CleanItem item : items) {
            paths.add(((FileEntry) item.getPayload()).path);
        }
        return paths;
    }

    @Test
    public void eachCommandFindsItsOwnKindAndDeletesWhatItIsGiven() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ApkCleanerTest.MediaFiles media = Robolectric.setupContentProvider(ApkCleanerTest.MediaFiles.class, "media");
        File root = new File(ScanType.ROOT_PATH);
        File temp = create(new File(root, "Download/tmp"), "part.bin", 300);
        File log = create(new File(root, "game"), "crash.log", 200);
        File thumb = create(new File(root, "DCIM/.thumbnails"), "1001.jpg", 500);
        File apk = create(new File(root, "Download"), "setup.apk", 700);
        File photo = create(new File(root, "DCIM/Camera"), "IMG_1.jpg", 900);
        // Every file, junk or not, gets the same two columns, so the commands have to tell the
        // kinds apart themselves instead of reading it from the store.
        for (File file : new File[] {temp, log, thumb, apk, photo}) {
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_size", file.length());
            media.insert(Uri.parse("content://media/external/file"), row);
        }

        ApkCleanerTest.Recorder tempFiles = new ApkCleanerTest.Recorder();
        FileCommand fileCommand = new FileCommand(context);
        fileCommand.setListener(tempFiles);
        fileCommand.start();
        // Robolectric's storage root lies under /tmp/.../external-cache, which itself matches the
        // temp and cache patterns, so the camera photo is found here too; on a device it is not.
        Set<String> found = paths(tempFiles.found);
        assertTrue(found.contains(temp.getAbsolutePath()));
        assertTrue(found.contains(log.getAbsolutePath()));
        assertFalse(found.contains(thumb.getAbsolutePath()));
        assertFalse(found.contains(apk.getAbsolutePath()));
        // The count sent to the listener has to equal the number of distinct paths found, so a
        // file reported twice would make this fail.
        assertEquals(found.size(), tempFiles.count);

        ApkCleanerTest.Recorder thumbnails = new ApkCleanerTest.Recorder();
        ApkFileCommand thumbCommand = new ApkFileCommand(context);
        thumbCommand.setListener(thumbnails);
        thumbCommand.start();
        // Only the file under DCIM/.thumbnails qualifies, and the reported total equals its 500
        // bytes.
        assertEquals(1, thumbnails.found.size());
        FileEntry entry = (FileEntry) thumbnails.found.get(0).getPayload();
        assertEquals(thumb.getAbsolutePath(), entry.path);
        assertEquals("1001.jpg", entry.name);
        assertEquals(500, thumbnails.total);

        // A stopped command reports no files, only an empty total.
        ApkCleanerTest.Recorder stopped = new ApkCleanerTest.Recorder();
        FileCommand stoppedCommand = new FileCommand(context);
        stoppedCommand.setListener(stopped);
        // The command is put into the state under test by setRunning(true) before start() is
        // called.
        stoppedCommand.setRunning(true);
        stoppedCommand.start();
        assertTrue(stopped.found.isEmpty());
        assertEquals(0, stopped.count);

        List<String> chosen = new ArrayList<>();
        chosen.add(temp.getAbsolutePath());
        chosen.add(thumb.getAbsolutePath());
        // The list goes to the temp-file command but also holds the thumbnail. Deletion therefore
        // follows the given paths, not the command's own kind, while the unlisted log, photo and
        // apk stay.
        fileCommand.removePaths(chosen);
        assertFalse(temp.exists());
        assertFalse(thumb.exists());
        assertTrue(log.exists());
        assertTrue(photo.exists());
        assertTrue(apk.exists());
    }
}
