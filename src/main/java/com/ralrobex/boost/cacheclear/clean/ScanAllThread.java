/*
 * Runs one full duplicate-photo scan while holding DuplicateImageScanner.LOCK. It sets mRunning
 * inside the lock and calls initTitlebar afterwards, even when the scan was stopped early.
 */
package com.ralrobex.boost.cacheclear.clean;

import swift.android.log.Logger;

class ScanAllThread extends Thread {

    ScanAllThread(DuplicateImageScanner scanner) {
        this.scanner = scanner;
    }

    final DuplicateImageScanner scanner;

    @Override
    public void run() {
        synchronized (DuplicateImageScanner.LOCK) {
            Logger.log(DuplicateImageScanner.TAG, "start initData");
            scanner.mRunning = true;
            scanner.scanAndGroup();
            if (scanner.mListener != null) {
                Logger.log(DuplicateImageScanner.TAG, "onScanFinished");
                scanner.mListener.initTitlebar();
            }
        }
    }
}
