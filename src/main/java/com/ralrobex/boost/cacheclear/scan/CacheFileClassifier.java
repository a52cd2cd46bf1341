/*
 * Sorts each file the scanner finds into CacheManager's lists, using the type number from
 * JunkFileClassifier. It then passes that type and file on to the manager's current listener.
 * Types 5 and 1 also add the file's length to cacheBytes and trashBytes. Types 0, 2 and 3 all go
 * into residualFiles, and any other number is only reported, not stored.
 */
package com.ralrobex.boost.cacheclear.scan;

import com.ralrobex.boost.cacheclear.clean.JunkFileClassifier;

import java.io.File;

class CacheFileClassifier implements FileCallback {
    final CacheManager owner;

    CacheFileClassifier(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFileFound(File file) {
        int type = JunkFileClassifier.classify(file);
        switch (type) {
            case 5:
                owner.cacheFiles.add(file.getAbsolutePath());
                owner.cacheBytes += file.length();
                break;
            case 0:
            case 3:
            case 2:
                owner.residualFiles.add(file.getAbsolutePath());
                break;
            case 1:
                owner.logFiles.add(file.getAbsolutePath());
                owner.trashBytes += file.length();
                break;
            case 4:
                owner.emptyDirs.add(file.getAbsolutePath());
                break;
            case 6:
                owner.thumbnails.add(file.getAbsolutePath());
                break;
        }
        if (owner.getListener() != null) {
            owner.getListener().onScanned(type, file);
        }
    }
}
