/*
 * Singleton that finds junk candidates by querying the MediaStore content provider instead of
 * walking the disk. Each public scan method builds a FileQuery from SqlClauseBuilder pieces and
 * LIKE patterns, and most pass it through queryWithWhitelist. Every query ends in
 * queryFilesWithColumns, which reads the DATA column row by row on the calling thread. It calls
 * the listener with a fixed type number for each readable match. The counts and finished flag of
 * the latest query are kept in fields, so reading them makes sense after a query returns.
 */
package com.ralrobex.boost.cacheclear.scan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import base.util.DebugLog;
import base.util.CloseUtils;
import base.util.storage.ScanType;

import com.ralrobex.boost.cacheclear.appmanager.BackupUtils;
import com.ralrobex.boost.cacheclear.uninstall.ASlimUninstall;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;

import java.io.File;

public class MediaStoreScanner extends SqlClauseBuilder {
    private static final String tag = MediaStoreScanner.class.getSimpleName();


    private boolean cancelled;

    private boolean finished;


    /**
     * Rows passed to the listener in the latest query; reset to 0 when it starts.
     */
    private int matchedCount;


    /**
     * Row count of the latest query's cursor.
     */
    private int fileCount;

    /**
     * First instance built; context arguments on later getInstance calls are not used.
     */
    private static MediaStoreScanner instance;

    public Context getContext() {
        return context;
    }

    private Context context;

    private MediaStoreScanner(Context context) {
        this.context = context;
    }

    public static MediaStoreScanner getInstance(Context context) {
        if (instance == null) {
            instance = new MediaStoreScanner(context);
        }
        return instance;
    }

    private void setFinished(boolean finished) {
        this.finished = finished;
    }

    private boolean queryFiles(Uri uri, FileQuery fileQuery, String sortOrder, int type, ScanCallback listener) {
        return queryFilesWithColumns(uri, dataColumn, fileQuery, sortOrder, type, listener);
    }

    /**
     * Returns true only when at least one row reached the listener; a null cursor or zero matches
     * gives false, which scanThumbnails uses to choose its next query.
     */
    private boolean queryFilesWithColumns(Uri uri, String[] columns, FileQuery fileQuery, String sortOrder, int type, ScanCallback listener) {
        boolean result = false;
        Cursor cursor = getContext().getContentResolver().query(uri, columns, fileQuery.selection, fileQuery.selectionArgs, sortOrder);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            fileCount = cursor.getCount();
            matchedCount = 0;

            try {
                // Any exception while reading rows is caught below and ends the loop; matches
                // counted up to then still decide the result.
                for (int i = 0; cursor.moveToNext(); i++) {

                    if (isCancelled()) {
                        break;
                    }

                    // Example: with 3 rows, finished is false on rows 0 and 1 and true on row 2. A
                    // break for cancel leaves it false, and with no rows it keeps its previous
                    // value.
                    if (i == fileCount - 1) {
                        setFinished(true);
                    } else {
                        setFinished(false);
                    }


                    File file = new File(cursor.getString(index));
                    // Type 4 rows must also be empty readable directories; with a null listener no
                    // row is counted.
                    if (file.canRead() && (type != 4 || isEmptyDir(file)) && null != listener) {
                        matchedCount++;
                        listener.onScanned(type, file);
                    }
                }
            } catch (Throwable tbl) {

            } finally {
                // The cursor is closed whether the loop ends normally, by cancel or by an error.
                CloseUtils.closeCursor(cursor);
            }
            result = matchedCount > 0;
        }
        return result;
    }

    private boolean isEmptyDir(File file) {
        // True only for a readable directory with zero entries; a plain file lists as null and
        // gives false.
        boolean isEmpty = false;
        if (file != null && file.canRead()) {
            String[] fileList = file.list();
            if (fileList != null && fileList.length == 0) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    /**
     * Puts the ScanType.ROOT_PATH LIKE clause first, ANDed with the caller's clause, and keeps
     * the args in the same order.
     */
    private boolean queryAppCache(Uri uri, FileQuery queryParam, String sortOrder, int type, ScanCallback listener) {
        // Example: for a caller clause X the selection becomes "(_data like ?) and X", and the
        // ROOT_PATH pattern is the first arg.
        FileQuery fileQuery = new FileQuery(wrapParens(likeDataClause()), cacheArgs);
        fileQuery = new FileQuery(fileQuery, queryParam);
        return queryFiles(uri, fileQuery, sortOrder, type, listener);
    }

    /**
     * ANDs in one "not like" clause per default ignore path, then the keyword filter, so every
     * query built here is limited to paths containing ScanType.ROOT_PATH.
     */
    private boolean queryWithWhitelist(Uri uri, FileQuery queryParam, String sortOrder, int type, ScanCallback listener) {
        // Each ignore path p becomes "%p%", so any stored path containing p is excluded.
        String[] whiteList = toLikePatterns(IgnoreDbHelper.getInstance(getContext()).getDefaultIgnorePaths());
        FileQuery queryByWhiteList = new FileQuery(andPlaceholdersFor(whiteList), whiteList);
        // Final arg order is the ROOT_PATH pattern, then the caller's args, then the ignore
        // patterns. With one ignore path, scanLargeFiles builds "(_data like ?) and _size>? and
        // (_data not like ?)".
        return queryAppCache(uri, new FileQuery(queryParam, queryByWhiteList), sortOrder, type, listener);
    }

    /**
     * Matches rows whose size column is above threshold, sorted by size ascending, and reports
     * them as type 6.
     */
    public void scanLargeFiles(long threshold, ScanCallback listener) {
        String[] largeSizeFileArgs = {String.valueOf(threshold)};
        FileQuery largeFileQuery = new FileQuery(SIZE + ">?", largeSizeFileArgs);
        queryWithWhitelist(filesUri, largeFileQuery, SIZE, 6, listener);
    }

    /**
     * Builds (any cache, tmp, temp or log pattern) and (no icon-cache pattern) and (not .apk),
     * then adds the ignore list and the ROOT_PATH limit; matches are reported as type 0.
     */
    public void scanCache(ScanCallback listener) {
        FileQuery queryLogs = new FileQuery(orPlaceholdersFor(cachePaths), cachePaths);
        FileQuery queryLikeIcons = new FileQuery(andPlaceholdersFor(iconPaths), iconPaths);
        FileQuery queryLikeApks = new FileQuery(andPlaceholdersFor(apkExt), apkExt);

        FileQuery queryParam = new FileQuery(queryLogs, queryLikeIcons, queryLikeApks);
        queryWithWhitelist(filesUri, queryParam, null, 0, listener);
    }

    public void scanThumbnails(ScanCallback listener) {
        FileQuery queryLikeIcons = new FileQuery(orPlaceholdersFor(iconPaths), iconPaths);
        FileQuery queryLikeApks = new FileQuery(andPlaceholdersFor(apkExt), apkExt);
        FileQuery queryLikeThumbDirs = new FileQuery(andPlaceholdersFor(thumbDirs), thumbDirs);

        FileQuery queryParam = new FileQuery(queryLikeIcons, queryLikeApks);
        // If the thumbnails table gives no match, the files table is searched with the same query.
        // Otherwise the files table is searched with DCIM/.thumbnails paths also excluded. All
        // matches are reported as type 1.
        if (!queryWithWhitelist(thumbnailsUri, queryParam, null, 1, listener)) {
            queryWithWhitelist(filesUri, queryParam, null, 1, listener);
        } else {
            queryParam = new FileQuery(queryLikeIcons, queryLikeApks, queryLikeThumbDirs);
            queryWithWhitelist(filesUri, queryParam, null, 1, listener);
        }
    }


    public boolean isCancelled() {
        return cancelled;
    }


    public boolean isFinished() {
        // Logs the flag each time it is read.
        DebugLog.logInfo(tag, "FC::isCompele = " + finished);
        return finished;
    }

    public long getFileCount() {
        // Reads from the singleton, which is this object when it was built through getInstance.
        return instance != null ? instance.fileCount : -1;
    }

    public long getMatchedCount() {
        return instance != null ? instance.matchedCount : -1;
    }

    /**
     * Every .apk outside the ignore paths whose path contains ScanType.ROOT_PATH, reported as type 5.
     */
    public void scanApks(ScanCallback listener) {
        FileQuery queryParam = new FileQuery(orPlaceholdersFor(apkExt), apkExt);
        queryWithWhitelist(filesUri, queryParam, null, 5, listener);
    }

    public void scanUninstalled(ScanCallback listener) {
        // Finds .apk files and files ending in BackupUtils.BACKUP_SUFFIX whose path does not
        // contain ASlimUninstall.BACKUP_DIR, and reports them as type 5.
        String[] extension = {"%.apk", "%" + BackupUtils.BACKUP_SUFFIX};

        FileQuery queryLikeBackup = new FileQuery(andPlaceholdersFor(uninstallExt), uninstallExt);
        FileQuery queryLikeApks = new FileQuery(orPlaceholdersFor(extension), extension);
        FileQuery queryParam = new FileQuery(queryLikeApks, queryLikeBackup);

        // Calls queryFiles directly, so this query has neither the ignore list nor the ROOT_PATH
        // limit.
        queryFiles(filesUri, queryParam, null, 5, listener);
    }

    public void scanEmptyDirs(ScanCallback listener) {
        // Zero-size entries that are not the parent of any other entry
        String fileSize = SIZE + "=?";
        // Selection is "(_size=? and _id not in (select distinct parent from files))" with the arg
        // "0"; queryFilesWithColumns then also checks that each hit is an empty directory.
        String selection = wrapParens(fileSize + getAndSeparator() + notInClause(_ID, PARENT));
        FileQuery queryParam = new FileQuery(selection, invalidSize);
        queryWithWhitelist(filesUri, queryParam, null, 4, listener);
    }


    private static final Uri filesUri = MediaStore.Files.getContentUri("external");

    private static final Uri thumbnailsUri = MediaStore.Images.Thumbnails.getContentUri("external");

    /**
     * Single arg for the ROOT_PATH LIKE clause built in queryAppCache.
     */
    private static final String[] cacheArgs = {"%" + ScanType.ROOT_PATH + "%"};

    /**
     * Joined with OR, so a path matching any one pattern counts. "%/log" and "%.log" have no
     * trailing %, so they match only paths ending that way.
     */
    private static final String[] cachePaths = {"%/cache%", "%cache/%", "%.cache%", "%cache.%", "%-cache%", "%cache-%", "%/tmp%", "%tmp/%", "%.tmp%",
            "%tmp.%", "%-tmp%", "%tmp-%", "%/temp%", "%temp/%", "%.temp%", "%temp.%", "%-temp%", "%temp-%",
            "%/log", "%log/%", "%.log", "%log.%", "%-log%", "%log-%"};

    /**
     * Joined with OR in scanThumbnails, and with AND NOT in scanCache and scanThumbnails.
     */
    private static final String[] iconPaths = {"%thumbnails%", "%iconcache%", "%imgcache%", "%imagecache%"};

    /**
     * Used with NOT LIKE to drop .apk files, except in scanApks, where it selects them.
     */
    private static final String[] apkExt = {"%.apk"};

    private static final String[] uninstallExt = {"%" + ASlimUninstall.BACKUP_DIR + "%"};

    /**
     * Bound to the size=? clause in scanEmptyDirs.
     */
    private static final String[] invalidSize = {"0"};

    private static final String[] thumbDirs = {"%/DCIM/.thumbnails%"};

    /**
     * Projection for every query: only the file path column is read.
     */
    private static final String[] dataColumn = {MediaStore.MediaColumns.DATA};
}
