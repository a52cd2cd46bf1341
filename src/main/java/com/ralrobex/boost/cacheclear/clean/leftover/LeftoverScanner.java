/*
 * Finds files left on shared storage by an uninstalled app and starts the scan that sizes them.
 * Leftover paths are kept encrypted in LeftoverDatabase and linked to package names. A path counts
 * only if it exists, is not in the ignore list, and every package tied to it is uninstalled.
 * startScan creates a LeftoverScanTask that calls hasLeftover in the background to fill result;
 * the task then adds file sizes into totalSize and reads silent and cancelled, so these fields are
 * shared between the two classes.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.CloseUtils;
import base.util.DebugLog;
import base.util.FileUtil;
import base.util.storage.ScanType;

import com.d.a.a.ads.NativeAdFetcher;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.clean.encrypt.CipherUtil;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;

import java.util.ArrayList;
import java.util.List;

public class LeftoverScanner implements LeftoverPaths {

    static final String TAG = LeftoverScanner.class.getSimpleName();
    private static LeftoverScanner instance;
    Context context;
    /**
     * True until startScan runs, which sets it to false; it then stays false for this singleton.
     */
    boolean silent = true;
    /**
     * Set by hasLeftover to the first matching path, or null when none matched.
     */
    FileGroup result = null;
    long totalSize = 0;
    /**
     * Checked between rows and by the task; cancel sets it and startScan clears it.
     */
    boolean cancelled = false;
    private LeftoverScanTask scanTask;

    private LeftoverScanner(Context context) {
        this.context = context;
    }

    public static LeftoverScanner getInstance(Context context) {
        if (instance == null) {
            instance = new LeftoverScanner(context);
        }
        return instance;
    }

    /**
     * Maps category ids 1 to 10 to their string resources; any other id, including 0, gives an
     * empty string.
     */
    public static String getLeftoverName(Context context, int categoryId) {
        String name = "";
        switch (categoryId) {
            case 1:
                name = context.getString(R.string.junk_task_apk);
                break;
            case 2:
                name = context.getString(R.string.junk_task_photo_thumbnail);
                break;
            case 3:
                name = context.getString(R.string.junk_task_photo_metadata);
                break;
            case 4:
                name = context.getString(R.string.junk_task_audio_cache);
                break;
            case 5:
                name = context.getString(R.string.junk_task_social_media_cache);
                break;
            case 6:
                name = context.getString(R.string.junk_task_camera_remain);
                break;
            case 7:
                name = context.getString(R.string.junk_task_crash_log);
                break;
            case 8:
                name = context.getString(R.string.junk_task_app_cache);
                break;
            case 9:
                name = context.getString(R.string.junk_task_recent_apk_remain);
                break;
            case 10:
                name = context.getString(R.string.junk_task_downloaded_apk);
                break;
        }

        return name;
    }


    /**
     * Returns true as soon as one package is installed; when none is, the loop ends with false. An
     * empty list skips the loop and returns true.
     */
    public static boolean hasInstalledPackage(Context ctx, List<String> list) {
        String pkg = "";
        boolean installed = true;
        for (int i = 0; i < list.size(); i++) {
            if (AppUtils.isPackageInstalled(ctx, list.get(i))) {
                installed = true;
                pkg = list.get(i);
                break;
            }
            installed = false;
            pkg = list.get(i);
        }

        DebugLog.logInfo(TAG, "DB3::hasInstalledPackage " + installed + ", " + pkg);
        return installed;
    }

    public static String toStoragePath(String path) {
        // Prefixes the storage root to a path stored relative to it.
        return ScanType.ROOT_PATH + path;
    }

    private Context getContext() {
        return context;
    }

    // Finds the first existing, non-whitelisted path whose owning packages are all uninstalled
    final boolean hasLeftover(String pkgName) {
        if (cancelled) {
            return false;
        }

        DebugLog.logInfo(TAG, "DB3::hasLeftover " + pkgName);
        // Cleared first so that a failed or cancelled lookup leaves no earlier match for the task
        // to use.
        result = null;
        SQLiteDatabase dataBase = null;
        Cursor cursor = null;
        try {
            LeftoverDatabase db1 = LeftoverDatabase.getInstance(getContext());
            dataBase = db1.openDatabase();
            List<String> whiteList = IgnoreDbHelper.getInstance(getContext()).queryIgnorePaths();
            List<Integer> ids = LeftoverDatabase.getFilePathIdsByPkgName(dataBase, pkgName);
            for (int i = 0; i < ids.size() && !cancelled; i++) {
                int fileId = ids.get(i);
                String sql = String.format("select * from %1s where %2s = %3d", "filePath", "_id", fileId);

                // Closes the previous id's cursor before opening the next, so only one is open at
                // a time.
                CloseUtils.closeCursor(cursor);
                cursor = dataBase.rawQuery(sql, null);
                while (cursor.moveToNext() && !cancelled) {
                    String path = LeftoverDatabase.getDecryptedString(cursor, "_filePath");
                    String decrypt = toStoragePath(path);
                    // The ignore list is matched against the stored relative path, not the full
                    // storage path.
                    if (!TextUtils.isEmpty(path) && FileUtil.exists2(decrypt)
                            && !whiteList.contains(path)
                            ) {
                        List<String> names = LeftoverDatabase.getPkgNamesByFilePathId(dataBase, fileId);
                        // A path shared with any package that is still installed is not a
                        // leftover; a path with no linked package is skipped too.
                        if (names.size() > 0 && !hasInstalledPackage(getContext(), names)) {
                            result = new FileGroup(decrypt);
                            result.pkgName = pkgName;
                            result.appName = LeftoverDatabase.getColumnString(cursor, "_filePathDesc");
                            result.itemCount = LeftoverDatabase.getColumnInt(cursor, "_categoryId");
                            // Only category 0 entries start out checked.
                            if (result.itemCount == 0) {
                                result.setChecked(true);
                            } else {
                                result.setChecked(false);
                            }
                            DebugLog.logInfo(TAG, "DB3::check " + result.pkgName);
                            // Stops at the first match; the finally block still closes the cursor
                            // and the database.
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logException(TAG, e);
        } finally {
            CloseUtils.closeCursor(cursor);
            CloseUtils.closeDatabase(dataBase);
        }

        return false;
    }

    public void cancel() {
        // The flag stops the loops in hasLeftover. onCancelled is also called here directly, so
        // the running FileScanner is told at once.
        cancelled = true;
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask.onCancelled();
        }
    }

    // Starts a leftover scan for a package that is no longer installed
    public void startScan(String pkg) {
        // The switch setting defaults to on; a package that is still installed starts nothing.
        if (AppSettings.getBoolean(context, context.getString(R.string.junk_leftover_widgets_switch), true)) {
            if(!AppUtils.isPackageInstalled(context, pkg)) {
                NativeAdFetcher.getInstance(context).fetchAd(RemoteConfigManager.getInstance(context).getConfig().getAdUnitId());
                // Clears a cancel left from an earlier scan, which would otherwise stop this one
                // at once.
                cancelled = false;
                AppSettings.putLong(context, "leftover_widows_show_time", 0);
                this.silent = false;
                // Each call makes a new task and replaces the reference; the earlier task is not
                // cancelled here.
                scanTask = new LeftoverScanTask(this, pkg);
                scanTask.execute(new Void[0]);
            }
        }
    }


    // Existing leftover paths recorded for the package
    public ArrayList<String> getLeftoverPaths(String pkgName) {
        // Unlike hasLeftover, this ignores the whitelist and install state and returns every
        // existing path recorded for the package. An empty name gives an empty list, and a
        // database error gives an empty or partial one.
        ArrayList<String> allFilePaths = new ArrayList<String>();

        if (TextUtils.isEmpty(pkgName)) return allFilePaths;

        SQLiteDatabase dataBase = null;
        Cursor cursor = null;
        try {
            LeftoverDatabase db1 = LeftoverDatabase.getInstance(getContext());
            dataBase = db1.openDatabase();
            List<Integer> ids = LeftoverDatabase.getFilePathIdsByPkgName(dataBase, pkgName);
            for (int i = 0; i < ids.size(); i++) {
                int fileId = ids.get(i);
                String sql = String.format("select * from %1s where %2s = %3d", "filePath", "_id", fileId);
                CloseUtils.closeCursor(cursor);
                cursor = dataBase.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    String path = LeftoverDatabase.getDecryptedString(cursor, "_filePath");
                    String decrypt = toStoragePath(path);
                    swift.android.log.Logger.debug(TAG, "getLeftoverPath:" + path);
                    swift.android.log.Logger.debug(TAG, "getLeftoverPath:" + decrypt);
                    if (!TextUtils.isEmpty(path) && FileUtil.exists2(decrypt)) {
                        allFilePaths.add(decrypt);
                    }

                }

            }
        } catch (Exception e) {

        } finally {
            CloseUtils.closeCursor(cursor);
            CloseUtils.closeDatabase(dataBase);
        }
        return allFilePaths;
    }
}
