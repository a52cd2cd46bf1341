/*
 * Finds apps to close, closes them, and reports progress to the listener inherited from
 * CleanCommand. start() gathers candidates from a source chosen by Android version: installed
 * non-system apps on O and later, running services or process lists on older releases. It drops
 * whitelisted and repeated packages, records each remaining package in cleanedPackages, sums
 * memorySize and notifies per item. removePaths() then restarts every recorded package, or the
 * caller's list, optionally logs each one in ProcessCoolingDao, and reports the change in
 * available memory. collectItems() repeats the candidate search but returns ProcessItem objects
 * instead of notifying, and both loops stop once isRunning() returns true.
 */
package com.ralrobex.boost.cacheclear.command;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import base.util.DebugLog;
import base.util.system.compat.ActivityManagerCompat;

import com.ralrobex.boost.cacheclear.boost.ProcessItem;
import com.ralrobex.boost.cacheclear.clean.ProcessCoolingDao;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import swift.android.log.Logger;
import util.DeviceUtil;
import util.os.hardware.MemoryUtils;

/**
 * 进程清理相关接口
 */
public class ProcessCleaner extends CleanCommand {
    public static final String TAG = ProcessCleaner.class.getSimpleName();
    /**
     * Holds the package names from the last collectCandidates() call, without duplicates.
     * removePaths() may replace it with the caller's first list, and it is cleared once the
     * packages have been restarted.
     */
    private List<String> cleanedPackages;
    /**
     * Number of packages restarted in the current removePaths() call; it is passed to notifyFinish
     * as the count.
     */
    private int processCount;
    /**
     * Sum of memorySize over the packages added in collectCandidates(); it is reset at the start
     * of each collection.
     */
    private long totalSize;
    /**
     * When this is 1 (the default), each restarted package is also inserted into
     * ProcessCoolingDao.
     */
    private int cleanMode = 1;
    /**
     * Set only when the collection loop reaches its last index. It stays false for an empty list
     * or a loop stopped by isRunning(), and nothing here resets it.
     */
    private boolean finished2 = false;

    public ProcessCleaner(Context context) {
        super(context);
        cleanedPackages = new ArrayList<String>();
    }

    /**
     * Restarts one package through ActivityManagerCompat; cleanPackage() and removePaths() both go
     * through here.
     */
    public static void restartPackage2(Context context, String packageName) {
        ActivityManagerCompat.getInstance(context).restartPackage(packageName);
    }


    @Override
    public void start() {
        try {
            // Any Throwable raised during collection is only logged at debug level, so a failed
            // collection never reaches notifyStart.
            collectCandidates();
        } catch (Throwable throwable) {
            Log.d("Throwable", String.valueOf(throwable.getMessage()));
        }
    }

    public void setCleanMode(int cleanMode) {
        this.cleanMode = cleanMode;
    }

    public void cleanPackage(final String packageName) {
        restartPackage2(getContext(), packageName);
    }


    /**
     * 收集清理项
     */
    private void collectCandidates() {

        totalSize = 0;
        cleanedPackages.clear();
        WhitelistManager2 whitelistManager = WhitelistManager2.getInstance(getContext());
        List<String> whitelist = whitelistManager.getWhitelist();
        // Google Play services is appended to the whitelist on every collection, so the filter
        // below never offers it.
        whitelist.add("com.google.android.gms");
        List processes;
        // On O and later the candidates are installed applications rather than running processes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            List<ApplicationInfo> packages = new ArrayList<>();
            List<ApplicationInfo> list = getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo appinfo : list) {
                // This is a substring match, so this app and any package whose name contains its
                // package name are both skipped.
                if (appinfo.packageName.contains(getContext().getPackageName())) {
                    continue;
                }
                // Keeps only apps that are neither system nor updated-system apps and are not
                // stopped; a masked value of 0 means the bit is clear.
                if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && (appinfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) <= 0
                        && (appinfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                    packages.add(appinfo);
                }
            }
            processes = packages;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { // 6.0
            // From 6.0 up to, but not including, O the source is one entry per package that has a
            // running service.
            processes = getRunningServices2();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) { // over than 5.1
            // On 5.1 RunningProcessLoader is tried first, and running services replace its result
            // when it returns null or three or fewer entries.
            processes = RunningProcessLoader.load();
            if (!hasMoreThanThree(processes)) {
                processes = getRunningServices2();
            }
        } else {
            // Before 5.1 the chain is the ActivityManager process list, then RunningProcessLoader,
            // then running services. Each step falls back when the previous one gives three or
            // fewer entries; for example, a process list of 3 items moves on to the loader.
            processes = getRunningAppProcesses2();
            if (!hasMoreThanThree(processes)) {
                processes = RunningProcessLoader.load();
                if (!hasMoreThanThree(processes)) {
                    processes = getRunningServices2();
                }
            }
        }
        int size = processes.size();
        ProcessItem processItem;
        // Each entry's loop index, not a count of accepted items, becomes the item's index, and
        // the list size becomes every item's priority.
        for (int i = 0; i < size && !isRunning(); i++) {
            processItem = ProcessItem.fromProcessInfo(getContext(), processes.get(i));
            // Skips entries with no package name, whitelisted packages and packages already seen,
            // so a package with several processes is counted and sent once.
            if (!TextUtils.isEmpty(processItem.packageName) && !whitelist.contains(processItem.packageName)) {
                if (!cleanedPackages.contains(processItem.packageName)) {
                    cleanedPackages.add(processItem.packageName);
                    // memorySize is summed even when no listener is attached, so the total
                    // reported below does not depend on the listener.
                    totalSize += processItem.memorySize;
                    if (getListener() != null) {
                        CleanItem cleanItem = new CleanItem(this, ProcessCleaner.this);
                        cleanItem.setIndex(i);
                        cleanItem.setPriority(size);
                        cleanItem.setPath(processItem.label);
                        cleanItem.setPayload(processItem);
                        getListener().onItemFound(cleanItem);
                    }
                }
            }
            // This is true only when the loop reaches the final index; an early stop through
            // isRunning() leaves finished2 as it was.
            if (i == size - 1) {
                finished2 = true;
            }
        }
        // Reports the number of distinct packages and their summed memory after all items have
        // been sent.
        notifyStart(getContext(), cleanedPackages.size(), totalSize);
    }


    @Override
    public void removePaths(List... paths) {
        Logger.info("ProcessCoolingDbDao", "execute");
        try {
            // A caller's first list replaces the collected packages; with no arguments the last
            // collection is used. Because it is the same object, the caller's list is emptied by
            // the clear() call further down.
            if (paths.length > 0) {
                cleanedPackages = paths[0];
            }
            // While a call is not idle, nothing is restarted and the finish is reported with a
            // count and size of zero.
            if (!DeviceUtil.isCallIdle(getContext())) {
                notifyFinish(getContext(), 0, 0);
                return;
            }

            // before tracks available memory between packages for per-item changes, while
            // beforeRandom keeps the starting value for the overall figure.
            long before = MemoryUtils.getAvailableMemory(getContext());
            long beforeRandom = MemoryUtils.getAvailableMemory(getContext());
            processCount = 0;

            int size = cleanedPackages.size();
            for (int i = 0; i < size; i++) {
                cleanPackage(cleanedPackages.get(i));
                processCount++;
                if (getListener() != null) {
                    CleanItem cleanItem = new CleanItem(this, ProcessCleaner.this);
                    // The memory change since the previous package travels in the item's index
                    // field. For example, 512000000 before and 530000000 after gives 18000000, and
                    // the long difference is cast to int.
                    int rand = (int) (MemoryUtils.getAvailableMemory(getContext()) - before);
                    cleanItem.setIndex(rand);
                    cleanItem.setPayload(cleanedPackages.get(i));
                    getListener().onItemRemoved(cleanItem);
                    // before advances only when a listener is attached, so per-item changes are
                    // measured only in that case.
                    before = MemoryUtils.getAvailableMemory(getContext());
                }
                // The mode check runs for every package, independent of whether a listener exists.
                if (cleanMode == 1) {
                    ProcessCoolingDao dao = ProcessCoolingDao.getInstance();
                    dao.insertProcess(cleanedPackages.get(i));
                }
            }
            cleanedPackages.clear();
            long afterRandom = MemoryUtils.getAvailableMemory(getContext());
            Random random = new Random();

            // The reported figure is the absolute change in available memory plus a random 0 to
            // 99. For example, 300 before and 250 after gives 50 plus the random part.
            afterRandom = Math.abs(afterRandom - beforeRandom) + random.nextInt(100);

            notifyFinish(getContext(), processCount, afterRandom);
        } catch (Exception e) {
            // Any exception ends the call here with only a log entry, so notifyFinish is not
            // reached.
            DebugLog.logException(TAG, e);
        }
    }

    /**
     * Returns true only for a non-null list with at least four entries; callers use it to decide
     * whether a process source produced a usable result.
     */
    public static boolean hasMoreThanThree(List list) {
        if (list != null && list.size() > 3) {
            return true;
        }
        return false;
    }
    private ActivityManager getActivityManager() {
        return (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }
    /**
     * Returns the ActivityManager list as it comes; hasMoreThanThree treats a null result as too
     * short.
     */
    private List getRunningAppProcesses2() {
        Logger.debug(TAG, "PROC:loadRunningAppProcesses");
        return getActivityManager().getRunningAppProcesses();
    }
    /**
     * Keeps the first RunningServiceInfo seen for each package, so the result holds one entry per
     * package in order of first appearance. Later services of the same package go only into the
     * local map, which is discarded on return.
     */
    private List<ActivityManager.RunningServiceInfo> getRunningServices2() {
        List<ActivityManager.RunningServiceInfo> allServices = new ArrayList<ActivityManager.RunningServiceInfo>();
        Hashtable<String, List<ActivityManager.RunningServiceInfo>> pkgNameToServiceInfo = new Hashtable<String, List<ActivityManager.RunningServiceInfo>>();
        final ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE requests every running service without a limit.
        final List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

        for (final ActivityManager.RunningServiceInfo rsi : runningServices) {
            // Stopping early returns only the packages seen so far.
            if (isRunning()) {
                break;
            }

            final String pkgName = rsi.service.getPackageName();

            List<ActivityManager.RunningServiceInfo> rsis = pkgNameToServiceInfo.get(pkgName);
            if (rsis == null) {
                allServices.add(rsi);
                rsis = new ArrayList<ActivityManager.RunningServiceInfo>();
                rsis.add(rsi);
                pkgNameToServiceInfo.put(pkgName, rsis);
            } else {
                rsis.add(rsi);
            }
        }
        return allServices;
    }
    /**
     * Uses the same source selection and whitelist as collectCandidates(), but builds ProcessItem
     * objects without notifying the listener. cleanedPackages is cleared and never filled here, so
     * the duplicate check always passes and a package listed twice yields two items.
     */
    public ArrayList<ProcessItem> collectItems() {
        ArrayList<ProcessItem> items = new ArrayList<>();

        totalSize = 0;
        cleanedPackages.clear();
        WhitelistManager2 whitelistManager = WhitelistManager2.getInstance(getContext());
        List<String> whitelist = whitelistManager.getWhitelist();
        whitelist.add("com.google.android.gms");

        List processes;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            List<ApplicationInfo> packages = new ArrayList<>();
            List<ApplicationInfo> list = getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo appinfo : list) {
                if (appinfo.packageName.contains(getContext().getPackageName())) {
                    continue;
                }
                if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && (appinfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) <= 0
                        && (appinfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                    packages.add(appinfo);
                }
            }
            processes = packages;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) { // 6.0
            processes = getRunningServices2();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) { // over than 5.1
            processes = RunningProcessLoader.load();
            if (!hasMoreThanThree(processes)) {
                processes = getRunningServices2();
            }
        } else {
            processes = getRunningAppProcesses2();
            if (!hasMoreThanThree(processes)) {
                processes = RunningProcessLoader.load();
                if (!hasMoreThanThree(processes)) {
                    processes = getRunningServices2();
                }
            }
        }
        int size = processes.size();
        // Every branch below either reassigns this or throws, so no value carries over between
        // entries.
        String packageName = "";
        for (int i = 0; i < size && !isRunning(); i++) {
            Object process = processes.get(i);
            // For process entries the first package of the process is used, falling back to the
            // process name when the process reports no package.
            if (process instanceof ActivityManager.RunningAppProcessInfo) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) process;
                // For process entries the first package of the process is used, falling back to
                // the process name when the process reports no package.
                packageName = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : info.processName;
            } else if (process instanceof ActivityManager.RunningServiceInfo) {
                packageName = ((ActivityManager.RunningServiceInfo) process).service.getPackageName();
            } else if (process instanceof AndroidAppProcess) {
                packageName = ((AndroidAppProcess) process).getPackageName();
            } else if (process instanceof ApplicationInfo) {
                packageName = ((ApplicationInfo) process).packageName;
            } else {
                // An element of any other type aborts the whole call with
                // IllegalArgumentException, so no items are returned.
                throw new IllegalArgumentException("Argument object is neither "
                        + ActivityManager.RunningAppProcessInfo.class.getSimpleName()
                        + " or "
                        + AndroidAppProcess.class.getSimpleName());
            }
            if (!TextUtils.isEmpty(packageName) && !whitelist.contains(packageName)) {
                if (!cleanedPackages.contains(packageName)) {
                    items.add(ProcessItem.fromProcessInfo(getContext(), processes.get(i)));
                }
            }
        }
        return items;
    }

    /**
     * Tells callers whether the last collectCandidates() run walked its whole list.
     */
    public boolean isFinished2() {
        return finished2;
    }

}
