/*
 * Background pass that walks DCIM and stores fingerprints without grouping. Any exception is
 * swallowed, leaving mScanFinished false, so a later startBackgroundScan runs it again.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Environment;

import java.util.ArrayList;

class ScanThread extends Thread {

    ScanThread(DuplicateImageScanner scanner) {
        this.scanner = scanner;
    }

    final DuplicateImageScanner scanner;

    @Override
    public void run() {
        try {
            scanner.mRunning = true;
            String sourceDir = Environment.getExternalStorageDirectory() + "/DCIM";
            ArrayList<PhotoItem> images = new ArrayList<PhotoItem>();
            scanner.collectImages(images, sourceDir);
            scanner.cacheFingerprints(images);
            scanner.mScanFinished = true;
        } catch (Exception ignore) {
        }
    }
}
