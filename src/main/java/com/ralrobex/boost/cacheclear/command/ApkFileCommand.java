/*
 * Collects files for the thumbnails junk group: the MediaStore scanner's thumbnail query and a
 * storage log scan from the root path both report their hits to this command, which accepts only
 * kind 1.
 */
package com.ralrobex.boost.cacheclear.command;

import android.content.Context;

import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.scan.MediaStoreScanner;

import base.util.storage.ScanType;

/**
 * Thumbnail and image cache files on storage (the "thumbnails" junk group).
 */
public class ApkFileCommand extends StorageFileCommand {

    public static final String TAG = ApkFileCommand.class.getSimpleName();

    public ApkFileCommand(Context context) {
        super(context);
    }

    @Override
    void queryMediaStore(MediaStoreScanner scanner) {
        scanner.scanThumbnails(this);
    }

    @Override
    void walkStorage(CacheManager manager) {
        // This uses the manager's log scan, and accepts keeps only its kind 1 hits for this
        // command.
        manager.scanLogs(ScanType.ROOT_PATH, this);
    }

    /**
     * 1 thumbnail.
     */
    @Override
    boolean accepts(int kind) {
        return kind == 1;
    }
}
