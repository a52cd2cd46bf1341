/*
 * Collects .apk installation packages for the APK junk group: the MediaStore scanner's APK query
 * and a storage cache scan both report their hits to this command, which accepts only kind 5.
 */
package com.ralrobex.boost.cacheclear.command;

import android.content.Context;

import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.scan.MediaStoreScanner;

import base.util.storage.ScanType;

/**
 * Installation packages (.apk files) on storage (the "APK files" junk group).
 */
public class ApkCleaner extends StorageFileCommand {

    public static final String TAG = ApkCleaner.class.getSimpleName();

    public ApkCleaner(Context context) {
        super(context);
    }

    @Override
    void queryMediaStore(MediaStoreScanner scanner) {
        scanner.scanApks(this);
    }

    @Override
    void walkStorage(CacheManager manager) {
        // The walk starts at ScanType.ROOT_PATH and hands each hit to this command for the kind
        // check.
        manager.scanCache(ScanType.ROOT_PATH, this);
    }

    /**
     * 5 apk.
     */
    @Override
    boolean accepts(int kind) {
        return kind == 5;
    }
}
