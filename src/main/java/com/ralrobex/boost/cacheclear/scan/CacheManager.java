/*
 * Singleton that runs a FileScanner over a path, keeps the classified results in five path lists,
 * and replays them to later callers. Each scanX method either starts a fresh scan, or feeds the
 * stored list for its type to the listener. It replays only when the last scan finished and the
 * time check does not ask for a rescan. Files reach the lists through CacheFileClassifier, which
 * writes into these package-visible fields and calls the listener held here. stop cancels the
 * scanner and drops the listener, which also ends any replay loop.
 */
package com.ralrobex.boost.cacheclear.scan;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.ThrottleUtil;

public class CacheManager {
    private static final String tag = CacheManager.class.getSimpleName();
    private static CacheManager instance;

    private CacheManager(Context context) {
        this.context = context;
        residualFiles = new ArrayList<String>();
        cacheFiles = new ArrayList<String>();
        logFiles = new ArrayList<String>();
        emptyDirs = new ArrayList<String>();
        thumbnails = new ArrayList<String>();
    }

    public static CacheManager getInstance(Context context) {
        // The first caller's context is kept; context arguments on later calls are not used.
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    private FileScanner scanner;
    /**
     * Classifier bound to this manager; it is handed to each new scanner in startScan.
     */
    private FileCallback callback = new CacheFileClassifier(this);
    List<String> residualFiles;
    List<String> cacheFiles;
    List<String> logFiles;
    List<String> emptyDirs;
    List<String> thumbnails;

    /**
     * Rescans when isWithinTimeLimit is true or no scan has finished, including when none has run
     * yet; otherwise replays stored thumbnail paths as type 6.
     */
    public void scanThumbnails(String path, ScanCallback listener) {
        if (isWithinTimeLimit() || !hasFinished()) {
            startScan(path, listener);
        } else {
            notifyThumbnail(listener);
        }
    }

    /**
     * Running totals of type 1 and type 5 file lengths, added by CacheFileClassifier.
     */
    public long trashBytes;
    public long cacheBytes;

    private ScanCallback listener;


    private void notifyThumbnail(ScanCallback listener) {
        setListener(listener);
        // The listener is checked on each pass, so clearing it through stop ends the replay early.
        for (int i = 0; i < thumbnails.size(); i++) {
            if (getListener() != null) {
                File file = new File(thumbnails.get(i));
                getListener().onScanned(6, file);
            } else {
                break;
            }
        }
    }

    private void notifyCache(ScanCallback listener) {
        setListener(listener);
        for (int i = 0; i < cacheFiles.size(); i++) {
            if (getListener() != null) {
                File file = new File(cacheFiles.get(i));
                getListener().onScanned(5, file);
            } else {
                break;
            }
        }
    }

    private void notifyLog(ScanCallback listener) {
        setListener(listener);
        for (int i = 0; i < logFiles.size(); i++) {
            if (getListener() != null) {
                File file = new File(logFiles.get(i));
                getListener().onScanned(1, file);
            } else {
                break;
            }
        }
    }

    private void notifyEmptyDir(ScanCallback listener) {
        setListener(listener);
        for (int i = 0; i < emptyDirs.size(); i++) {
            if (getListener() != null) {
                File file = new File(emptyDirs.get(i));
                getListener().onScanned(4, file);
            } else {
                break;
            }
        }
    }


    private boolean isWithinTimeLimit() {
        // Passes the 'time_limit' key and a 120000 ms window (2 * 60 * 1000) to
        // ThrottleUtil.isExpired. startScan saves the timestamp under the same key, and a true
        // result makes each scanX method rescan.
        return ThrottleUtil.isExpired(context, "time_limit", 2 * 60 * 1000);
    }

    /**
     * True on Jelly Bean (API 16) and later.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }


    /**
     * Same rule as scanThumbnails; replays logFiles as type 1.
     */
    public void scanLogs(String path, ScanCallback listener) {
        if (isWithinTimeLimit() || !hasFinished()) {
            startScan(path, listener);
        } else {
            notifyLog(listener);
        }
    }

    /**
     * Same rule as scanThumbnails; replays cacheFiles as type 5.
     */
    public void scanCache(String path, ScanCallback listener) {
        if (isWithinTimeLimit() || !hasFinished()) {
            startScan(path, listener);
        } else {
            notifyCache(listener);
        }

    }

    /**
     * Same rule as scanThumbnails; replays residualFiles as type 0.
     */
    public void scanResidual(String path, ScanCallback listener) {
        if (isWithinTimeLimit() || !hasFinished()) {
            startScan(path, listener);
        } else {
            notifyResidual(listener);
        }
    }

    /**
     * Same rule as scanThumbnails; replays emptyDirs as type 4.
     */
    public void scanEmptyDirs(String path, ScanCallback listener) {
        if (isWithinTimeLimit() || !hasFinished()) {
            startScan(path, listener);
        } else {
            notifyEmptyDir(listener);
        }
    }

    private void notifyResidual(ScanCallback listener) {
        setListener(listener);
        for (int i = 0; i < residualFiles.size(); i++) {
            if (getListener() != null) {
                File file = new File(residualFiles.get(i));
                // Every residual entry is replayed as type 0, even those the classifier marked as
                // 2 or 3.
                getListener().onScanned(0, file);
            } else {
                break;
            }
        }
    }

    public long getTrashBytes() {
        // Returns the storage figure the scanner recorded for the scanned path, not the trashBytes
        // field; -1 before any scan.
        return scanner != null ? scanner.totalBytes : -1;
    }

    public long getCacheBytes() {
        // Returns the scanner's running byte count, not the cacheBytes field; -1 before any scan.
        return scanner != null ? scanner.scannedBytes : -1;
    }

    /**
     * Runs on the calling thread. The lists are cleared, a new scanner is wired to the classifier,
     * and the whole tree is walked; only after that is the current time saved under 'time_limit'.
     */
    public void startScan(String path, ScanCallback listener) {
        // Clearing first keeps entries from an earlier scan out of the new results.
        clearLists();
        setListener(listener);
        // A fresh scanner starts with its finished flag false and its byte counters at zero.
        scanner = new FileScanner(context);
        scanner.setListener(callback);

        scanner.scan(path);

        // Also reached when the scan was cancelled or skipped, because scan returns normally in
        // those cases.
        ThrottleUtil.saveTime(context, "time_limit", System.currentTimeMillis());
    }

    private void clearLists() {
        residualFiles.clear();
        cacheFiles.clear();
        logFiles.clear();
        emptyDirs.clear();
        thumbnails.clear();
    }

    private Context context;

    public void setListener(ScanCallback listener) {
        this.listener = listener;
    }

    public ScanCallback getListener() {
        return listener;
    }

    /**
     * Cancelling the scanner also drops its callback, and clearing the listener stops both replays
     * and classifier reports from reaching the caller.
     */
    public void stop() {
        if (scanner != null) {
            scanner.setCancelled(true);
        }
        setListener(null);
    }

    public boolean removeResidual(String path) {
        // Each remove method drops the first equal path string and returns whether one was found.
        return residualFiles.remove(path);
    }

    public boolean removeEmptyDir(String path) {
        return emptyDirs.remove(path);
    }

    public boolean removeCacheFile(String path) {
        return cacheFiles.remove(path);
    }

    public boolean hasFinished() {
        // False until a scan has drained its queue; a cancelled or skipped scan leaves it false.
        return scanner != null ? scanner.isFinished() : false;
    }
}
