/*
 * Finds per-app cache folders and reports each non-empty one to the listener as a CleanItem whose
 * payload is a CacheItem. It runs two passes that share one FileScanner. The first pass lists each
 * folder under Android/data that has a "cache" subfolder owned by an installed package, and marks
 * its items kind 1. The second pass, queryCacheItems, walks the clean database's filePath table
 * and marks its items kind 2. The running flag acts as a stop signal: loops go on only while
 * isRunning() is false, and setRunning(true) cancels the scanner. Chosen paths are either moved to
 * the recycle store or deleted, depending on useRecycle.
 */
package com.ralrobex.boost.cacheclear.command;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import base.util.AppUtils;
import base.util.CloseUtils;
import base.util.DebugLog;
import base.util.FileUtil;
import base.util.storage.ScanType;
import com.ralrobex.boost.cacheclear.clean.database.CleanDbHelper;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverDatabase;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverScanner;
import com.ralrobex.boost.cacheclear.scan.FileScanner;
import com.ralrobex.boost.cacheclear.recycle.RecycleFiles;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppCacheCleaner extends CleanCommand {

    public static final String TAG = AppCacheCleaner.class.getSimpleName();

    /**
     * Used both as the folder listed in start and as the prefix stripped in parsePackageName.
     */
    public static final String ANDROID_DATA_PATH = ScanType.ROOT_PATH + "/Android/data";
    /**
     * Created once and reused for every scan; its listener is replaced before each scan, so
     * results go to that scan's collector.
     */
    private FileScanner scanner;
    /**
     * Chooses between RecycleFiles.moveToRecycle and FileUtil.deletePath in both removal methods.
     */
    private boolean useRecycle = true;

    public AppCacheCleaner(Context context) {
        super(context);
        scanner = new FileScanner(getContext());
        useRecycle = true;
    }

    /**
     * Takes the first segment after the Android/data prefix. For example,
     * ROOT/Android/data/com.example.app/cache becomes "/com.example.app/cache", which splits into
     * ["", "com.example.app", "cache"] and gives "com.example.app". It returns null for an empty
     * path or when the split yields fewer than two parts.
     */
    private String parsePackageName(String path) {
        String pkg = null;
        if (!TextUtils.isEmpty(path)) {
            String tmp = path.replace(ANDROID_DATA_PATH, "");
            String[] tmps = tmp.split("/");
            if (tmps.length > 1) {
                pkg = tmps[1];
            }
        }
        return pkg;
    }

    @Override
    public void start() {
        File[] files;
        File root = new File(ANDROID_DATA_PATH);
        // If the directory cannot be read, this returns early: the database pass is skipped and
        // the listener never receives onStart2.
        if (!root.canRead()) {
            return;
        }

        files = root.listFiles();
        if (files == null) {
            return;
        }

        // The stop flag is checked before each app folder, so setRunning(true) ends the pass
        // between folders.
        for (int i = 0; !isRunning() && i < files.length; ++i) {
            File appRoot = files[i];
            if (appRoot.isFile()) {
                continue;
            }
            String path = appRoot.getAbsolutePath() + "/cache";
            File cacheFile = new File(path);
            if (cacheFile.exists()) {
                String pkg = parsePackageName(path);
                if (pkg == null) {
                    continue;
                }
                boolean installed = AppUtils.isPackageInstalled(getContext(), pkg);
                if (installed && path.contains(pkg)) {
                    // A fresh collector per folder keeps the file lists and sizes of different
                    // apps apart.
                    CacheFileCollector collector = new CacheFileCollector(this);
                    scanner.setListener(collector);
                    scanner.scan(path);
                    List<String> files2 = collector.getFiles();
                    int count = files2.size();
                    if (count > 0) {
                        CacheItem item = new CacheItem(this);
                        item.path= path;
                        item.packageName = pkg;
                        item.kind = 1;
                        item.size = collector.getTotalSize();
                        item.files = files2;

                        // Items from this pass are only reported through the listener; they are
                        // not added to queryCacheItems' return list.
                        if (getListener() != null) {
                            CleanItem item2 = new CleanItem(this, this);
                            item2.setPayload(item);
                            item2.setPath(path);
                            getListener().onItemFound(item2);
                        }
                    }
                }
            }
        }

        // The returned list is ignored here; items reach the caller only through onItemFound.
        queryCacheItems();

        // Sent with -1,-1 once both passes are done, and skipped if the command was stopped.
        if (getListener() != null && !isRunning()) {
            getListener().onStart2(getContext(), this, -1, -1);
        }

    }

    public void deletePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (useRecycle) {
                RecycleFiles.moveToRecycle(path);
            } else {
                FileUtil.deletePath(path);
            }
        }
    }

    /**
     * @see com.ralrobex.boost.cacheclear.command.CleanCommand#setRunning(boolean)
     */
    @Override
    public void setRunning(boolean running) {
        super.setRunning(running);
        // Passing true cancels the shared scanner, which ends a scan in progress; false only
        // clears the flag.
        if (isRunning() && null != scanner) {
            scanner.setCancelled(true);
        }
    }

    /**
     * Only the first list is read, and each element is cast to String. With no arguments nothing
     * is removed.
     */
    @Override
    public void removePaths(List... params) {
        if (params.length > 0) {
            for (int i = 0; i < params[0].size(); i++) {
                String path = (String) params[0].get(i);
                if (useRecycle) {
                    RecycleFiles.moveToRecycle(path);
                }else {
                    FileUtil.deletePath(path);
                }
            }
        }
    }

    /**
     * Returns the kind-2 items and also reports each one to the listener as it is found. Entries
     * come only from rows whose path exists on storage, is not in the default ignore list, and is
     * linked to at least one installed package.
     */
    public List<CacheItem> queryCacheItems() {
        List<CacheItem> models = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {

            // Ignore paths are compared against the raw database path, not the converted storage
            // path.
            List<String> defFilePaths = IgnoreDbHelper.getInstance(getContext()).getDefaultIgnorePaths();

            db = CleanDbHelper.getInstance(getContext()).openDatabase();

            // Formats to "select * from filePath".
            String sql = String.format("select * from %1s", "filePath");
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext() && !isRunning()) {
                int filePathId = CleanDbHelper.getColumnInt(cursor, "_filePathId");
                String filePath = CleanDbHelper.getDecryptedString(cursor, "_filePath");
                // The existence check and the scan both use this converted path; the ignore check
                // uses the raw one.
                String storagePath = LeftoverScanner.toStoragePath(filePath);

                DebugLog.logInfo(TAG, "DB3::traverseDatabase " + filePathId + ", " + filePath
                        + " ==========");

                if (TextUtils.isEmpty(filePath) || !FileUtil.exists2(storagePath)) {
                    continue;
                }

                if (defFilePaths.contains(filePath)) {
                    continue;
                }

                List<String> installedPkgs = CleanDbHelper.getPkgNamesByFilePathId(db, filePathId);
                // Keeps only paths that an installed app still owns; LeftoverCommand uses the
                // opposite test.
                if (installedPkgs.size() > 0
                        && LeftoverScanner.hasInstalledPackage(getContext(), installedPkgs)) {
                    CacheFileCollector collector = new CacheFileCollector(this);
                    scanner.setListener(collector);
                    scanner.scan(storagePath);
                    List<String> files2 = collector.getFiles();
                    int count = files2.size();
                    if (count > 0) {
                        CacheItem item = new CacheItem(this);
                        item.path= storagePath;
                        // When several packages share the path, the first listed name labels the
                        // item.
                        item.packageName = installedPkgs.get(0);
                        item.kind = 2;
                        item.description = LeftoverDatabase.getColumnString(cursor, "_filePathDesc");
                        item.size = collector.getTotalSize();
                        item.files = files2;
                        models.add(item);

                        if (getListener() != null) {
                            CleanItem item2 = new CleanItem(this, this);
                            item2.setPayload(item);
                            item2.setPath(storagePath);
                            getListener().onItemFound(item2);
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Cursor and database are closed on every exit; each may still be null if the failure
            // came before it was assigned.
            CloseUtils.closeCursor(cursor);
            CloseUtils.closeDatabase(db);
        }
        return models;
    }
}
