/*
 * Finds groups of near-duplicate photos under DCIM on external storage. A full scan runs
 * scanAndGroup: scanPath gathers qualifying images, groupSimilarImages fingerprints them and
 * chains close, similar ones into PhotoGroups reported to the listener, and sortGroups then orders
 * them. ScanThread instead uses collectImages and cacheFingerprints to fill the fingerprint
 * database early, and a later grouping reuses that work by file name. Every walk and loop stops
 * once stopScan clears mRunning.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.ContentResolver;
import android.content.Context;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.e.FingerCacheDao;
import com.ralrobex.boost.cacheclear.e.PicSimilarFingerCache;
import com.ralrobex.boost.cacheclear.e.PicSimilarFingerDbHelper;
import com.ralrobex.boost.cacheclear.e.PicSimilarityChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import swift.android.log.Logger;

public class DuplicateImageScanner {

    static final String TAG = DuplicateImageScanner.class.getSimpleName();
    /**
     * Monitor that ScanAllThread holds for a whole scan, so full scans run one after another.
     */
    static byte[] LOCK = new byte[0];

    /**
     * Volatile so that a stop from another thread is seen at the next check in any walk or loop.
     */
    volatile boolean mRunning;
    /**
     * Set by ScanThread only when cacheFingerprints returns normally.
     */
    boolean mScanFinished;

    /**
     * Fingerprints keyed by bare file name, reloaded from the database at each grouping pass and
     * extended with every new fingerprint.
     */
    private HashMap<String, PicSimilarFingerCache> mCache;

    private PicSimilarityChecker mHelper;

    ScanListener mListener;
    Context mContext;
    private ArrayList<PhotoItem> mFiles;
    private ArrayList<PhotoGroup> mGroups;
    private int mCount;


    private DuplicateImageScanner(Context context) {
        this.mRunning = false;
        this.mScanFinished = false;

        this.mContext = context.getApplicationContext();
        this.mHelper = new PicSimilarityChecker();
    }

    private static DuplicateImageScanner instance;
    /**
     * Created on the first call; later calls return the same scanner and ignore their argument.
     */
    public static DuplicateImageScanner getInstance(Context context) {
        if (instance == null) {
            instance = new DuplicateImageScanner(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Depth-first walk that fills mFiles, created on first use. A .thumbnails path is skipped
     * along with its subtree, and the walk unwinds once mRunning is false.
     */
    private void scanPath(String pathname) {

        if (TextUtils.isEmpty(pathname) || pathname.endsWith(".thumbnails")) {
            return;
        }

        File file = new File(pathname);
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (mRunning) {
                        scanPath(f.getAbsolutePath());
                    } else {
                        break;
                    }
                }
            }
        } else {
            if (mRunning) {
                // Every file is reported, image or not, with no null check, so a listener must be
                // set first.
                mListener.onFileFound(file.getAbsolutePath());
                // Keeps images over 76,800 bytes (75 * 1024) whose names do not contain cb_.
                if (isImageFile(file.getAbsolutePath()) && file.length() > 75 * 1024) {
                    if (!file.getName().contains("cb_")) {
                        if (mFiles == null) {
                            mFiles = new ArrayList<PhotoItem>();
                        }

                        PhotoItem info = new PhotoItem();
                        // Keyed by bare file name, as in the fingerprint database.
                        info.key = file.getName();
                        info.size = file.length();
                        info.path = file.getAbsolutePath();
                        info.modifiedTime = file.lastModified();
                        info.setTimestamp(file.lastModified());
                        mFiles.add(info);
                    }
                }
            } else {
                return;
            }

        }

    }

    /**
     * Same walk and filters as scanPath, but it fills only key and path and reports nothing to the
     * listener. It adds nothing while mRunning is false.
     */
    final void collectImages(ArrayList<PhotoItem> results, String pathname) {

        if (TextUtils.isEmpty(pathname) || pathname.endsWith(".thumbnails")) {
            return;
        }

        File file = new File(pathname);
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (mRunning) {
                        collectImages(results, f.getAbsolutePath());
                    } else {
                        break;
                    }
                }
            }
        } else {
            if (mRunning && isImageFile(file.getAbsolutePath()) && file.length() > 75 * 1024) {
                if (!file.getName().contains("cb_")) {
                    PhotoItem info = new PhotoItem();
                    info.key = file.getName();
                    info.path = file.getAbsolutePath();
                    results.add(info);
                }
            }
        }
    }

    /**
     * Fingerprints images missing from the database and saves them in one batch. A stop ends the
     * loop early, but what was computed is still saved.
     */
    void cacheFingerprints(List<PhotoItem> files) {

        if (files == null || files.size() == 0) {
            return;
        }

        HashMap<String, PicSimilarFingerCache> updatedCache = new HashMap<String, PicSimilarFingerCache>();
        ContentResolver contentResolver = MyApp.getApp().getContentResolver();
        FingerCacheDao fingerCacheDao = PicSimilarFingerDbHelper.getInstance(MyApp.getAppContext()).getFingerDao();
        HashMap<String, PicSimilarFingerCache> cacheMap = fingerCacheDao.loadAll();

        for (int i = 0; i < files.size() && mRunning; i++) {

            //Generate fingerprints for each image.
            PhotoItem item = files.get(i);
            PicSimilarFingerCache cache = cacheMap.get(item.key);

            if (cache == null) {
                // The media id is kept as text in title and parsed into cache.id; a non-numeric
                // value makes Long.parseLong throw and ends the pass.
                item.title = mHelper.queryMediaId(contentResolver, item.getPath());
                cache = mHelper.getFinger(item);

                // Failures become a fail_exception placeholder that is still saved, so the file is
                // not fingerprinted again later.
                if (cache == null || "fail_exception".equals(cache.colorFinger)) {
                    cache = new PicSimilarFingerCache("fail_exception", "fail_exception", 0.0);
                }
                cache.fileName = item.key;

                if (!TextUtils.isEmpty(item.title)) {
                    cache.id = Long.parseLong(item.title);
                }
                updatedCache.put(item.key, cache);
            }
        }

        if (updatedCache.size() > 0) {
            fingerCacheDao.saveAll(updatedCache);
        }
    }

    //Decide if the images should belong to the same group, according to their timestamp and similarity.
    private void groupSimilarImages(List<PhotoItem> files) {

        // Greedy single pass: each unvisited image seeds a group, and later unvisited images join
        // it when close in time, size and average fingerprint. Only groups of two or more with a
        // best photo are kept and reported. New fingerprints are saved at the end, even after a
        // stop.
        if (files == null || files.size() == 0) {
            return;
        }

        mCount = 0;
        if (mCache != null) {
            mCache.clear();
        }
        HashMap<String, PicSimilarFingerCache> updatedCache = new HashMap<String, PicSimilarFingerCache>();
        ContentResolver contentResolver = MyApp.getApp().getContentResolver();
        // Marks images already grouped or whose fingerprint failed, so they neither seed nor join
        // a group.
        boolean[] visited = new boolean[files.size()];
        FingerCacheDao fingerCacheDao = PicSimilarFingerDbHelper.getInstance(MyApp.getAppContext()).getFingerDao();
        mCache = fingerCacheDao.loadAll();

        for (int i = 0; i < files.size() && mRunning; i++) {

            if (visited[i]) {
                continue;
            }

            PhotoItem item = files.get(i);
            PicSimilarFingerCache cache = mCache.get(item.key);

            if (cache == null) {
                Logger.log("Finger", item.key + "is null");
                item.title = mHelper.queryMediaId(contentResolver, item.getPath());

                cache = mHelper.getFinger(item);
                // A failed fingerprint is cached as a placeholder, and the image takes no further
                // part in grouping.
                if (cache == null) {
                    PicSimilarFingerCache temp = new PicSimilarFingerCache("fail_exception", "fail_exception", 0.0);
                    temp.fileName = item.key;
                    mCache.put(item.key, temp);
                    updatedCache.put(item.key, temp);
                    visited[i] = true;
                    continue;
                }
                cache.fileName = item.key;
                if (!TextUtils.isEmpty(item.title)) {
                    cache.id = Long.parseLong(item.title);
                }

                mCache.put(item.key, cache);
                updatedCache.put(item.key, cache);
            }

            item.ratio = cache.definition;
            PhotoGroup group = new PhotoGroup();
            ArrayList<PhotoItem> children = new ArrayList<PhotoItem>();
            long t = 0;
            t += item.size;
            children.add(item);

            for (int j = i + 1; j < files.size() && mRunning; j++) {
                if (visited[j]) {
                    continue;
                }

                PhotoItem eachOne = files.get(j);
                PicSimilarFingerCache eachCache = mCache.get(eachOne.key);

                if (eachCache == null) {
                    this.mListener.onFileFound(eachOne.path);

                    eachOne.title = mHelper.queryMediaId(contentResolver, eachOne.getPath());
                    eachCache = mHelper.getFinger(eachOne);

                    if (eachCache == null) {
                        PicSimilarFingerCache temp = new PicSimilarFingerCache("fail_exception", "fail_exception", 0.0);
                        temp.fileName = eachOne.key;
                        mCache.put(eachOne.key, temp);
                        updatedCache.put(eachOne.key, temp);
                        visited[j] = true;
                        continue;
                    }
                    eachCache.fileName = eachOne.key;
                    if (!TextUtils.isEmpty(eachOne.title)) {
                        eachCache.id = Long.parseLong(eachOne.title);
                    }

                    mCache.put(eachOne.key, eachCache);
                    updatedCache.put(eachOne.key, eachCache);
                }

                eachOne.ratio = eachCache.definition;
                long diff = Math.abs(item.getTimestamp() - eachOne.getTimestamp());
                //Check the time difference first, then compare their similarity.
                if (mHelper.isRecent(diff)) {
                    float sizeDiff = mHelper.sizeDiffRatio(item, eachOne);
                    if (mHelper.isLowDifference(sizeDiff)) {
                        if (mHelper.isSimilar(cache.aveFinger, eachCache.aveFinger)) {
                            // After a match, later candidates are compared with the newest member,
                            // not the seed: if A matches B and B matches C, C joins even when it
                            // would not match A.
                            cache = eachCache;
                            item = eachOne;

                            visited[j] = true;
                            t += eachOne.size;
                            children.add(eachOne);
                        }
                    }

                }
            }
            // A seed with no match yields no group.
            if (children.size() >= 2) {
                PhotoItem tempBest = null;
                // The best photo is the highest ratio found over adjacent pairs. A tie within a
                // pair picks the later item, so ratios 0.9 and 0.9 select the second.
                for (int idx = 0; idx < children.size() && mRunning; idx++) {
                    PhotoItem itemAtMid = children.get(idx);
                    if (idx + 1 < children.size()) {
                        PhotoItem itemAtNext = children.get(idx + 1);

                        PhotoItem pairBest = itemAtMid.ratio > itemAtNext.ratio ? itemAtMid : itemAtNext;
                        if (tempBest == null || pairBest.ratio > tempBest.ratio) {
                            tempBest = pairBest;
                        }
                    }
                    // Stores a 90, 180 or 270 degree EXIF orientation in index; other values and
                    // read failures leave index unchanged.
                    try {
                        String filePaths = itemAtMid.getPath();
                        ExifInterface exif = new ExifInterface(filePaths);
                        int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                        if (exifRotation == ExifInterface.ORIENTATION_ROTATE_90 || exifRotation == ExifInterface.ORIENTATION_ROTATE_180
                            || exifRotation == ExifInterface.ORIENTATION_ROTATE_270) {
                            itemAtMid.index = exifRotation;
                        }
                    } catch (Exception ignore) {
                    }
                }
                // lastModified gets the members' summed byte size t, and totalBytes gets the
                // seed's modification time, which is the key sortGroups uses.
                group.lastModified = t;
                group.items = children;
                group.totalBytes = children.get(0).modifiedTime;
                group.folder = children.get(0).path;

                // Null only when a stop comes before the first pair, and in that case the group is
                // dropped.
                if (tempBest != null) {
                    tempBest.selected = false;
                    tempBest.isBest = true;
                    if (mGroups == null) {
                        mGroups = new ArrayList<PhotoGroup>();
                    }
                    group.sortByModifiedTime();
                    group.moveSelectedFirst();
                    // Integer division: for example, 7 members and a displayLimit of 3 give 2.
                    group.index = group.items.size() / DuplicatePhotoActivity.displayLimit;
                    mGroups.add(group);
                    if (mListener != null) {
                        mListener.onGroupScanned(group);
                    }
                }
            }
        }
        if (updatedCache.size() > 0) {
            fingerCacheDao.saveAll(updatedCache);
        }
    }

    private boolean isImageFile(String path) {
        path = path.toLowerCase();
        return (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")
                 || path.endsWith(".gif") || path.endsWith(".webp") || path.endsWith(".bmp"));
    }

    /**
     * Starts from empty lists. With no images, mFiles stays null and grouping returns at once;
     * with no groups, mGroups stays null, so getImageGroupList returns null.
     */
    final void scanAndGroup() {
        clearLists();
        String sourceDir = Environment.getExternalStorageDirectory() + "/DCIM";
        scanPath(sourceDir);
        groupSimilarImages(mFiles);
        if (mGroups != null) {
            sortGroups(mGroups);
        }
    }

    /**
     * Returns the live list, not a copy; clearLists empties it at the next full scan.
     */
    public ArrayList<PhotoGroup> getImageGroupList() {
        Logger.log(TAG, "getImageGroupList");
        return mGroups;
    }

    public void setListener(ScanListener listener) {
        this.mListener = listener;
    }

    //Rank groups by the modification time of their first photo, newest first.
    public void sortGroups(ArrayList<PhotoGroup> groups) {
        if (groups == null || groups.size() == 0) {
            return;
        }
        try {
            // In-place bubble sort. The strict comparison keeps equal keys in their order, and
            // keys 1, 3, 2 end as 3, 2, 1. An exception leaves the list partly sorted.
            int len = groups.size();
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len - 1 - i; j++) {
                    if (groups.get(j).totalBytes < groups.get(j + 1).totalBytes) {
                        PhotoGroup group = groups.get(j);
                        groups.set(j, groups.get(j + 1));
                        groups.set(j + 1, group);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    public void startScan() {
        // Clearing mRunning unwinds a walk in progress. The new thread waits on LOCK for any
        // earlier full scan to finish before setting mRunning again.
        stopScan();
        new ScanAllThread(this).start();
    }

    public void deleteCache(ArrayList<String> keyList) {
        new DeleteCacheThread(this, keyList).start();
    }

    public void stopScan() {
        this.mRunning = false;
    }

    public void startBackgroundScan() {
        if (!mScanFinished) {
            new ScanThread(this).start();
        }
    }

    public void clearLists() {
        if (this.mFiles != null) {
            // Clearing before dropping also empties any list a caller got from getImageGroupList.
            // The fields become null so the next scan creates them anew.
            this.mFiles.clear();
            this.mFiles = null;
        }

        if (this.mGroups != null) {
            this.mGroups.clear();
            this.mGroups = null;
        }
    }
}
