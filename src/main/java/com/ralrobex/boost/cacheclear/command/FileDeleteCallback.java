/*
 * Deletes each file the scanner reports that JunkFileClassifier places in a category, adding its
 * size and a count to the shared JunkDirScanner.
 */
package com.ralrobex.boost.cacheclear.command;

import base.util.FileUtil;

import com.ralrobex.boost.cacheclear.clean.JunkFileClassifier;
import com.ralrobex.boost.cacheclear.scan.FileCallback;

import java.io.File;

class FileDeleteCallback implements FileCallback {
    final JunkDirScanner result;
    
    FileDeleteCallback(JunkDirScanner result) {
        this.result = result;
    }

    @Override
    public void onFileFound(File f) {
        int category = JunkFileClassifier.classify(f);
        if (category != -1) {
            // The length is read before deleting, because a deleted file reports 0.
            result.totalSize += f.length();
            result.fileCount++;     
            
            FileUtil.deleteFileOrDir(f);
        }
    }

}
