/*
 * Walks a directory tree breadth-first from one path and hands every file and directory it reaches
 * to a FileCallback. Paths on the default ignore list are skipped, and the walk stops as soon as
 * setCancelled(true) is seen. The finished flag is set only when the queue drains. The byte
 * counters and the finished flag belong to the instance, which is why CacheManager builds a new
 * FileScanner for each scan. countApks is a separate recursive helper that counts .apk files under
 * a folder.
 */
package com.ralrobex.boost.cacheclear.scan;

import android.content.Context;
import android.text.TextUtils;

import base.util.storage.StorageUtils;

import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class FileScanner {
    private static final String tag = FileScanner.class.getSimpleName();

    /**
     * Loaded from IgnoreDbHelper on the first scan and reused after that.
     */
    private List<String> excludedPaths;
    private FileCallback listener = null;
    private boolean cancelled = false;

    private boolean finished = false;

    private Context context = null;

    public FileScanner(Context context) {
        this.context = context;
    }

    /**
     * totalBytes holds the value at index 2 of StorageUtils.getStorageStats for the start path;
     * scannedBytes adds up the lengths of entries visited.
     */
    public long totalBytes;
    public long scannedBytes;

    /**
     * Recurses into every subdirectory and counts names ending in .apk in any letter case; a
     * folder whose listing is null counts as 0.
     */
    public int countApks(File folder) {
        int result = 0;
        File[] list = folder.listFiles();

        if (null != list) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].isDirectory()) {
                    result += countApks(list[i]);
                } else {
                    if (list[i].getName().toLowerCase().endsWith(".apk")) {
                        result++;
                    }
                }

            }
        }
        return result;
    }

    public FileScanner setListener(FileCallback listener) {
        this.listener = listener;
        // Returns this so calls can be chained.
        return this;
    }

    public void scan(String path) {

        // An empty or null path ends the scan before anything is set, so finished stays false.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (excludedPaths == null) {
            excludedPaths = IgnoreDbHelper.getInstance(getContext()).getDefaultIgnorePaths();
        }

        // The ignore list is matched by exact string, both here and for subdirectories below.
        if (excludedPaths.contains(path)) {
            return;
        }

        java.io.File init_path = new java.io.File(path);
        if (!init_path.exists())
            return;

        // Reached only when the path exists.
        totalBytes = StorageUtils.getStorageStats(path)[2];
        // Queue of entries still to handle; taking from the front gives breadth-first order.
        Vector<File> pending = new Vector<File>();
        pending.addElement(init_path);
        while (pending.size() > 0) {

            if (isCancelled())
                return;

            java.io.File f = pending.firstElement();
            // removeElement drops the first equal element, which is the one just taken.
            pending.removeElement(f);
            if (null == f) {
                continue;
            }

            scannedBytes += f.length();


            // Only readable directories are listed. A start path that is a file or an unreadable
            // directory is reported itself in the else branch.
            if (f.isDirectory() && f.canRead()) {
                java.io.File fileList[] = f.listFiles();

                if (fileList != null) {
                    for (java.io.File tmp : fileList) {

                        if (isCancelled()) {
                            return;
                        }

                        if (null == tmp)
                            continue;


                        scannedBytes += tmp.length();

                        // Subdirectories are queued and also reported. Excluded ones are neither
                        // queued nor reported, which prunes their whole subtree.
                        if (tmp.isDirectory()) {

                            String tmp_path = tmp.getAbsolutePath();
                            if (excludedPaths.contains(tmp_path)) {
                                continue;
                            }
                            pending.addElement(tmp);
                            FileCallback cb = listener;
                            if (cb != null && !isCancelled()) {
                                cb.onFileFound(tmp);
                            }
                        } else {
                            FileCallback cb = listener;
                            if (cb != null && !isCancelled()) {
                                cb.onFileFound(tmp);
                            }
                        }
                    }
                }
            } else {
                FileCallback cb = listener;
                if (cb != null && !isCancelled()) {
                    cb.onFileFound(f);
                }
            }
        }

        // The loop exits only with an empty queue, so reaching here marks the scan finished; a
        // cancelled scan has already returned and stays unfinished.
        if (pending.size() == 0) {
            setFinished(true);
        }

        pending.removeAllElements();
    }

    public void setCancelled(boolean cancelled) {
        // Dropping the listener as well means later onFileFound calls are skipped.
        this.cancelled = cancelled;
        listener = null;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public Context getContext() {
        return context;
    }

}
