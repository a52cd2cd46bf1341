/*
 * Finds files left behind by uninstalled apps. queryLeftovers keeps database rows whose path
 * exists, is not ignored by default, and whose linked packages are all uninstalled, and turns each
 * into a FileGroup. start sets each group as currentItem and scans it; because this class is the
 * scanner's FileCallback, onFileFound adds the found files to that current group and to totalSize.
 * Groups that end up with children are reported, then onStart2 is sent with the overall total.
 */
package com.ralrobex.boost.cacheclear.command;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import base.util.CloseUtils;
import base.util.DebugLog;
import base.util.FileUtil;
import com.ralrobex.boost.cacheclear.clean.leftover.FileGroup;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverDatabase;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverFile;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverPaths;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverScanner;
import com.ralrobex.boost.cacheclear.scan.FileCallback;
import com.ralrobex.boost.cacheclear.scan.FileScanner;
import com.ralrobex.boost.cacheclear.recycle.RecycleFiles;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描已卸载应用的残留文件
 *
 */
public class LeftoverCommand extends CleanCommand implements LeftoverPaths, FileCallback {

    public static final String TAG = LeftoverCommand.class.getSimpleName();

    private FileScanner scanner;
    /**
     * Incremented for every group built in start, even when its path is missing and it is never
     * reported, so reported indexes can have gaps.
     */
    private int nextIndex = 0;
    /**
     * Every item this command creates gets this same priority.
     */
    private int priority = 3000;
    private long totalSize;
    private LeftoverFile currentItem = null;
    boolean useRecycle = true;

    public LeftoverCommand(Context context) {
        super(context);
        useRecycle = true;
    }

    /**
     * Falls back to the package name when the row had no description.
     */
    private void fillDescription(FileGroup g, String pkg) {
        try {
            if (TextUtils.isEmpty(g.appName)) {
                g.appName = pkg;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void start() {
        try {
            this.scanner = new FileScanner(getContext());
            scanner.setListener(this);

            for (FileGroup g : queryLeftovers()) {
                DebugLog.logInfo(TAG, "DB3::examine " + g.getKey());

                // A stop request skips the rest of the groups, but onStart2 is still sent after
                // the loop.
                if (isRunning() || g.key == null) {
                    continue;
                }
                CleanItem item = new CleanItem(this, this);
                item.setPath(g.key);
                item.setIndex(nextIndex++);
                item.setPriority(priority);

                // Must be set before scan, since onFileFound attaches files to whichever group is
                // current.
                currentItem = new LeftoverFile(new File(g.key));
                currentItem.packageName = g.appName;
                currentItem.selected = g.isChecked();
                // categoryId receives itemCount, which queryLeftovers filled from the _categoryId
                // column.
                currentItem.categoryId = g.itemCount;
                currentItem.label = g.pkgName;
                item.setPayload(currentItem);
                if (FileUtil.exists2(g.key)) {
                    scanner.scan(g.key);
                    // A group is reported only if its child list is non-null after the scan.
                    if (currentItem.getChildren() != null && getListener() != null) {
                        getListener().onItemFound(item);
                    }
                }
            }
            if (getListener() != null) {
                // totalSize is the sum of the file lengths seen in all groups.
                getListener().onStart2(getContext(), this, -1, totalSize);
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        }
    }

    @Override
    public void onFileFound(File file) {
        // Callbacks are ignored after a stop request or before the first group is set.
        if (isRunning() || null == currentItem) {
            return;
        }

        long length = file.length();
        totalSize += length;
        LeftoverFile item = new LeftoverFile(file);
        currentItem.addChild(item);
        currentItem.addSize(item.getSize());
    }

    @Override
    public void setRunning(boolean running) {
        super.setRunning(running);
        // Only a true value cancels the scanner.
        if (running) {
            if (null != scanner) {
                scanner.setCancelled(true);
            }
        }
    }

    @Override
    public void removePaths(List... params) {
        if (params.length > 0) {
            for (int i = 0; i < params[0].size(); i++) {
                if (useRecycle) {
                    // In recycle mode this calls RecycleFiles.deleteRecursively, not
                    // moveToRecycle.
                    RecycleFiles.deleteRecursively((String) params[0].get(i));
                } else {
                    FileUtil.deletePath((String) params[0].get(i));
                }
            }
        }
    }

    public List<FileGroup> queryLeftovers() {

        List<FileGroup> ret = new ArrayList<FileGroup>();
        DebugLog.logInfo(TAG, "DB3::traverseDatabase ===================");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            List<String> defFilePaths = IgnoreDbHelper.getInstance(getContext()).getDefaultIgnorePaths();

            db = LeftoverDatabase.getInstance(getContext()).openDatabase();

            String sql = String.format("select * from %1s", "filePath");
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext() && !isRunning()) {
                // This table's key column is _id, whereas AppCacheCleaner reads _filePathId.
                int filePathId = LeftoverDatabase.getColumnInt(cursor, "_id");
                String filePath = LeftoverDatabase.getDecryptedString(cursor, "_filePath");
                String storagePath = LeftoverScanner.toStoragePath(filePath);

                DebugLog.logInfo(TAG, "DB3::traverseDatabase " + filePathId + ", " + filePath
                        + " ==========");

                if (TextUtils.isEmpty(filePath) || !FileUtil.exists2(storagePath)) {
                    continue;
                }

                if (defFilePaths.contains(filePath)) {
                    continue;
                }

                List<String> installedPkgs = LeftoverDatabase.getPkgNamesByFilePathId(db, filePathId);
                // Keeps the row only when it lists packages and none of them is installed.
                if (installedPkgs.size() > 0
                        && !LeftoverScanner.hasInstalledPackage(getContext(), installedPkgs)) {
                    FileGroup group = new FileGroup(storagePath);

                    group.itemCount = LeftoverDatabase.getColumnInt(cursor, "_categoryId");
                    group.appName = LeftoverDatabase.getColumnString(cursor, "_filePathDesc");
                    group.pkgName = installedPkgs.get(0);

                    fillDescription(group, group.pkgName);
                    // Example: a row with _categoryId 0 starts checked, and any other value starts
                    // unchecked.
                    group.setChecked(group.itemCount == 0);

                    ret.add(group);

                    DebugLog.logInfo(TAG, "DB3::traverseDatabase add " + group.appName);
                }
            }
        } catch (Throwable e) {
            // On failure, the groups gathered so far are returned.
            e.printStackTrace();
        } finally {
            CloseUtils.closeCursor(cursor);
            CloseUtils.closeDatabase(db);
        }

        return ret;
    }

}
