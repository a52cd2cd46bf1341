/*
 * Runs one leftover check for a removed package off the main thread and, if anything is found,
 * measures it and opens LeftoverActivity. The background step asks the scanner for a matching
 * leftover path, which it stores in scanner.result. It then walks that path with a FileScanner
 * that reports each file back here to add to scanner.totalSize. The results are read on the main
 * thread after the walk, and cancelling stops the walk through the same FileScanner.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import android.os.Bundle;

import base.util.DebugLog;
import base.util.activity.launcher.ActivityLauncher;

import com.ralrobex.boost.cacheclear.scan.FileCallback;
import com.ralrobex.boost.cacheclear.scan.FileScanner;

import java.io.File;
import java.util.ArrayList;

import swift.android.os.ModernAsyncTask;

public class LeftoverScanTask extends ModernAsyncTask<Void, Void, Void> implements FileCallback {

    private FileScanner cleaner;
    final LeftoverScanner scanner;
    private String packageName;

    public LeftoverScanTask(LeftoverScanner scanner, String pkgName) {
        this.scanner = scanner;
        this.packageName = pkgName;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DebugLog.logInfo(LeftoverScanner.TAG, "DB3::doInBackground ");
        try {
            if (scanner.hasLeftover(packageName) && !scanner.cancelled) {
                cleaner = new FileScanner(scanner.context);
                cleaner.setListener(this);
                cleaner.scan(scanner.result.getKey());
            }
        } catch (Exception e) {
            DebugLog.logException(LeftoverScanner.TAG, e);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Clears the sum left by an earlier scan, since the singleton scanner is shared
            // between tasks.
            scanner.totalSize = 0;
        } catch (Exception e) {
            DebugLog.logException(LeftoverScanner.TAG, e);
        }
    }

    @Override
    public void onFileFound(File f) {
        DebugLog.logInfo(LeftoverScanner.TAG, "DB3::onNodeScan ");
        // Only regular files count; directories add nothing.
        if (f.isFile()) {
            scanner.totalSize += f.length();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // When hasLeftover found nothing, result stays null and totalSize stays 0, so this
            // branch is skipped and result is never read.
            if (scanner.totalSize > 0) {
                // itemCount carries the path's category id. Only category 0 opens the detail
                // screen, passing the package, app name, size and the single leftover path.
                if (scanner.result.itemCount == 0 && !scanner.cancelled) {
                    Bundle extras = new Bundle();
                    extras.putString("extra_pkgname", scanner.result.pkgName);
                    extras.putString("extra_appname", scanner.result.appName);
                    extras.putLong("extra_totalsize", scanner.totalSize);
                    extras.putBoolean("is_slience_scan", scanner.silent);
                    ArrayList<String> allFilePaths = new ArrayList<String>();
                    allFilePaths.add(scanner.result.getKey());
                    extras.putStringArrayList("extra_filepaths", allFilePaths);
                    ActivityLauncher.start(scanner.context, LeftoverActivity.class, extras);
                }
            } else if (!scanner.silent && !scanner.cancelled) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("scan_result", true);
                bundle.putBoolean("is_slience_scan", false);
                ActivityLauncher.start(scanner.context, LeftoverActivity.class, bundle);
            }
        } catch (Exception e) {
            DebugLog.logException(LeftoverScanner.TAG, e);
        }

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (this.cleaner != null) {
            this.cleaner.setCancelled(true);
        }
    }
}
