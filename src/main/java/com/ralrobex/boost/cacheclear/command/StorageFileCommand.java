package com.ralrobex.boost.cacheclear.command;

import android.content.Context;

import com.ralrobex.boost.cacheclear.clean.FileEntry;
import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.scan.MediaStoreScanner;
import com.ralrobex.boost.cacheclear.scan.ScanCallback;

import base.util.DebugLog;
import base.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * Base of the commands that look for one kind of junk file on storage. The media store is asked
 * where CacheManager.isSupported(), otherwise the storage is walked; both report through onScanned
 * with JunkFileClassifier's codes. Each file of an accepted kind is reported as a CleanItem whose
 * payload is a FileEntry, and onStart2 gets the number of files and their summed size.
 */
abstract class StorageFileCommand extends CleanCommand implements ScanCallback {

    private int nextIndex;
    private long totalSize;

    StorageFileCommand(Context context) {
        super(context);
    }

    /**
     * Runs the media store query of this command's kind.
     */
    abstract void queryMediaStore(MediaStoreScanner scanner);

    /**
     * Walks (or replays) the storage with the CacheManager scan that keeps this command's kind.
     */
    abstract void walkStorage(CacheManager manager);

    abstract boolean accepts(int kind);

    @Override
    public void start() {
        nextIndex = 0;
        totalSize = 0;
        try {
            if (!CacheManager.isSupported()) {
                walkStorage(CacheManager.getInstance(getContext()));
            } else {
                queryMediaStore(MediaStoreScanner.getInstance(getContext()));
            }
        } catch (Exception e) {
            DebugLog.logException(getClass().getSimpleName(), e);
        }
        notifyStart(getContext(), nextIndex, totalSize);
    }

    @Override
    public void onScanned(int kind, File file) {
        // Directories are left out: their files are reported one by one.
        if (isRunning() || !accepts(kind) || !file.isFile()) {
            return;
        }
        long size = file.length();
        totalSize += size;
        CleanItem item = new CleanItem(this, this);
        item.setPath(file.getAbsolutePath());
        item.setIndex(nextIndex++);
        item.setPayload(new FileEntry(file.getAbsolutePath(), file.getName(), size));
        if (getListener() != null) {
            getListener().onItemFound(item);
        }
    }

    @Override
    public void setRunning(boolean running) {
        super.setRunning(running);
        if (running) {
            CacheManager.getInstance(getContext()).stop();
        }
    }

    /**
     * Deletes every path of the first list.
     */
    @Override
    public void removePaths(List... params) {
        if (params.length > 0) {
            for (int i = 0; i < params[0].size(); i++) {
                FileUtil.deletePath((String) params[0].get(i));
            }
        }
    }
}
