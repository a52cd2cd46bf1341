/*
 * Reports empty directories as CleanItems. When CacheManager.isSupported() is false, CacheManager
 * scans from the storage root; otherwise MediaStoreScanner runs the scan. Both call back into
 * onScanned. onStart2 with -1,-1 follows the scan. The constructor stores a null Context, so
 * setContext must be called first, because start, setRunning and removePaths pass getContext() to
 * the scanners.
 */
package com.ralrobex.boost.cacheclear.command;

import com.ralrobex.boost.cacheclear.clean.FileEntry;
import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.scan.MediaStoreScanner;
import com.ralrobex.boost.cacheclear.scan.ScanCallback;

import base.util.DebugLog;
import base.util.FileUtil;
import base.util.storage.ScanType;

import java.io.File;
import java.util.List;

public class SdCardCacheCommand extends CleanCommand implements ScanCallback {

    int priority;
    int nextIndex;

    public static final String TAG = SdCardCacheCommand.class.getSimpleName();

    protected SdCardCacheCommand() {
        super(null);
    }

    @Override
    public void start() {
        try {
            if (!CacheManager.isSupported()) {
                String rootPath = ScanType.ROOT_PATH;
                CacheManager.getInstance(getContext()).scanEmptyDirs(rootPath, this);
            }else {
                MediaStoreScanner.getInstance(getContext()).scanEmptyDirs(this);
            }
            if (getListener() != null) {
                getListener().onStart2(getContext(), this, -1, -1);
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
    }

    @Override
    public void onScanned(int kind, File file) {
        // Non-directories and callbacks after a stop request are ignored.
        if (!isRunning() && file.isDirectory()) {
            CleanItem item = new CleanItem(this, this);
            item.setPath(file.getAbsolutePath());
            item.setIndex(nextIndex++);
            item.setPriority(priority);
            // Only kind 4 results carry a FileEntry payload; all others have a null payload.
            if (kind == 4) {
                // Builds a short label from the parent folder and the directory name; for example,
                // /root/a/b gives "a/b".
                String fileName = file.getParentFile().getName() + "/" + file.getName();
                String absolutePath = file.getAbsolutePath();
                long fileLength = file.length();
                item.setPayload(new FileEntry(absolutePath, fileName, fileLength));
            }
            if (getListener() != null) {
                getListener().onItemFound(item);
            }
        }
    }

    @Override
    public void setRunning(boolean running) {
        super.setRunning(running);
        // Only CacheManager is stopped, whichever scanner start used.
        if (isRunning()) {
            CacheManager.getInstance(getContext()).stop();
        }
    }

    @Override
    public void removePaths(List... params) {
        if (params.length > 0) {
            for (int i = 0; i < params[0].size(); i++) {
                // Each path is deleted, and the same path is then passed to
                // CacheManager.removeEmptyDir.
                FileUtil.deletePath((String) params[0].get(i));
                CacheManager.getInstance(getContext()).removeEmptyDir((String) params[0].get(i));
            }
        }

    }
}
