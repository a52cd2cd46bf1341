/*
 * Scans two fixed folders under external storage, the DCIM thumbnail folder and LOST.DIR. start()
 * zeroes the counters, lets a DirScanListener add each classified file's size and count, then
 * reports both totals. removePaths() with no arguments rescans the same two folders with a
 * FileDeleteCallback and reports the size that callback gathered.
 */
package com.ralrobex.boost.cacheclear.command;

import android.content.Context;
import android.os.Environment;

import com.ralrobex.boost.cacheclear.scan.FileScanner;

import java.util.List;

public class JunkDirScanner extends CleanCommand {
    public static final String TAG = JunkDirScanner.class.getSimpleName();

    private static String externalRoot = Environment.getExternalStorageDirectory().toString();
    private static String thumbnailDir = externalRoot + "/DCIM/.thumbnails";
    private static String lostDirDir = externalRoot + "/LOST.DIR";
    /**
     * Written by the scan callbacks while scan() runs; it is read only after both scan calls have
     * returned.
     */
    long totalSize;

    private FileScanner scanner;

    long fileCount;

    public JunkDirScanner(Context c) {
        super(c);
    }

    @Override
    public void start() {
        totalSize = 0;
        fileCount = 0;
        scanner = new FileScanner(getContext());
        scanner.setListener(new DirScanListener(this));
        scanner.scan(thumbnailDir);
        scanner.scan(lostDirDir);

        notifyStart(getContext(), fileCount, totalSize);
    }

    @Override
    public void removePaths(List... paths) {
        // Only a call with no lists acts; a call with any lists does nothing and reports nothing.
        if (paths.length == 0) {
            totalSize = 0;
            scanner = new FileScanner(getContext());
            scanner.setListener(new FileDeleteCallback(this));
            scanner.scan(thumbnailDir);
            scanner.scan(lostDirDir);

            // The count argument is -1 here, and totalSize holds only what the delete callback
            // added after the reset above.
            notifyFinish(getContext(), -1, totalSize);
        }
    }

}
