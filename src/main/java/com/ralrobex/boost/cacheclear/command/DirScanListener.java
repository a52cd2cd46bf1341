/*
 * Counts the files that JunkFileClassifier accepts (any result other than -1) during a scan. It
 * adds each one's length and a count of one directly to the owning JunkDirScanner's totalSize and
 * fileCount fields.
 */
package com.ralrobex.boost.cacheclear.command;

import com.ralrobex.boost.cacheclear.clean.JunkFileClassifier;
import com.ralrobex.boost.cacheclear.scan.FileCallback;

import java.io.File;

/**
 * 统计扫描到的有效文件数量和大小
 */
class DirScanListener implements FileCallback {

    final JunkDirScanner owner;

    DirScanListener(JunkDirScanner owner) {
        this.owner = owner;
    }

    @Override
    public void onFileFound(File file) {
        if (JunkFileClassifier.classify(file) != -1) {
            owner.totalSize += file.length();
            owner.fileCount++;
        }
    }
}
