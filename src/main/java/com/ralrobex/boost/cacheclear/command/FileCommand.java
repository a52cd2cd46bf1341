package com.ralrobex.boost.cacheclear.command;

import android.content.Context;

import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.scan.MediaStoreScanner;

import base.util.storage.ScanType;

/**
 * Temporary files: cache, tmp, temp and log files on storage (the "temp files" junk group).
 */
public class FileCommand extends StorageFileCommand {

    public static final String TAG = FileCommand.class.getSimpleName();

    public FileCommand(Context context) {
        super(context);
    }

    @Override
    void queryMediaStore(MediaStoreScanner scanner) {
        scanner.scanCache(this);
    }

    @Override
    void walkStorage(CacheManager manager) {
        manager.scanResidual(ScanType.ROOT_PATH, this);
    }

    /**
     * 0 cache or temp, 2 lost.dir fragment, 3 log.
     */
    @Override
    boolean accepts(int kind) {
        return kind == 0 || kind == 2 || kind == 3;
    }
}
