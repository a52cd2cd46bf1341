/*
 * A FileCallback that gathers the absolute path and the byte length of each regular file the
 * FileScanner reports. AppCacheCleaner creates one per scanned folder and reads getFiles and
 * getTotalSize after scan returns.
 */
package com.ralrobex.boost.cacheclear.command;

import com.ralrobex.boost.cacheclear.scan.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CacheFileCollector implements FileCallback {

    final AppCacheCleaner owner;
    private List<String> files;
    private boolean ready;
    private long totalSize;

    public CacheFileCollector(AppCacheCleaner appcachecleaner) {
        super();
        owner = appcachecleaner;
        ready = false;
        files = new ArrayList();
    }

    public List<String> getFiles() {
        return files;
    }

    @Override
    public void onFileFound(File file) {
        // Directories and null callbacks are skipped, so only regular files are counted.
        if (null != file && file.isFile()) {
            files.add(file.getAbsolutePath());
            totalSize += file.length();
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

}
