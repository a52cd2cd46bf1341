/*
 * Keeps one process-wide list of launchable apps, built on a background thread and handed, sorted,
 * to a single callback on the main thread. getInstance creates the cache, and its constructor
 * starts a ScanThread that calls scanApps. scanApps publishes the new list and posts message 1 to
 * a CacheHandler on the main looper, which calls notifyCallback. The loading flag keeps at most
 * one scan in flight, and ready tells setCallback whether a list can be delivered at once. refresh
 * rescans only when the app configuration reports a change.
 */
package com.ralrobex.boost.cacheclear.cache;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrobex.boost.cacheclear.appmonitor.AppInfo;
import com.ralrobex.boost.cacheclear.db.AppLockDao;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;
import com.ralrobex.boost.cacheclear.config.PackageRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageCache implements CacheController {

    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static PageCache sInstance;

    private Context context;

    private Handler handler;

    private ResultCallback<AppInfo> callback;

    /**
     * Set false when a scan starts and true only after its list has been published.
     */
    private boolean ready;

    boolean loading = false;

    /**
     * Each scan replaces this list whole rather than editing it, so a reader sees either the old
     * list or the new one.
     */
    private volatile List<AppInfo> apps;

    private String language = "";

    PageCache(Context c) {
        this.context = c;
        language = context.getResources().getConfiguration().locale.getLanguage();
        // Bound to the main looper, so notifyCallback runs on the UI thread even though scanning
        // runs on a worker thread.
        handler = new CacheHandler(PageCache.this, context.getMainLooper());
        startScan();
    }

    private AppInfo findByPackage(List<AppInfo> list, String str) {
        // A null or empty list or an empty package name returns null without searching.
        if (list == null || list.size() == 0 || TextUtils.isEmpty(str)) {
            return null;
        }
        for (AppInfo appInfo : new ArrayList<>(list)) {
            if (appInfo.packageName.equals(str)) {
                return appInfo;
            }
        }
        return null;
    }

    public synchronized static CacheController getInstance(Context context) {
        if (sInstance == null) {
            // With no instance and no context this returns null and leaves sInstance unset, so a
            // later call with a context can still create it.
            if (context == null) {
                return null;
            }
            sInstance = new PageCache(context);
        }
        return sInstance;
    }

    private void sortApps(List<AppInfo> list) {
        Collections.sort(list, new AppSortComparator(PageCache.this));
    }

    public static boolean isUserApp(ApplicationInfo info) {
        // An app counts as a user app when it lacks FLAG_SYSTEM or is an updated system app; for
        // example, FLAG_SYSTEM alone gives false, and FLAG_SYSTEM with FLAG_UPDATED_SYSTEM_APP
        // gives true.
        return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    private void startScan() {
        // A request is ignored while a scan runs; ScanThread clears loading once scanApps returns.
        if (!loading) {
            loading = true;
            new ScanThread(PageCache.this).start();
        }
    }

    final void scanApps() {
        ready = false;
        final List<AppInfo> scanned = new ArrayList<>();

        final PackageManager pm = context.getPackageManager();

        List<String> mHiddenPackages = AccessChecker.getHiddenPackages(pm);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A package with several launcher activities appears here several times; the packages
        // check below keeps only its first entry.
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);

        AppLockDao appLockDao = new AppLockDao(context);
        final List<AppInfo> lockedApps = appLockDao.queryAllLocks();

        ArrayList<String> packages = new ArrayList<String>();
        List<String> defaultPackages = PackageRegistry.getDefaultPackages(context);

        for (ResolveInfo resolve : resolves) {
            ApplicationInfo app = resolve.activityInfo.applicationInfo;

            AppInfo lockedAppInfo = findByPackage(lockedApps, app.packageName);

            // This app's own package is left out of the list.
            if (!app.packageName.equals(context.getPackageName())) {

                // A locked app reuses the AppInfo object returned by the lock DAO, so its stored
                // fields carry over, and locked is forced to true.
                final AppInfo appInfo = (lockedAppInfo == null) ? new AppInfo() : lockedAppInfo;
                if (lockedAppInfo != null) {
                    appInfo.locked = true;
                }

                if (packages.contains(app.packageName)) {
                    continue;
                }

                // filter some hidden process
                if (mHiddenPackages != null && mHiddenPackages.contains(app.packageName)) {
                    continue;
                }

                packages.add(app.packageName);

                if (defaultPackages.contains(app.packageName)) {
                    appInfo.suggested = true;
                }

                appInfo.appName = app.loadLabel(pm).toString();
                appInfo.path = app.publicSourceDir;
                appInfo.packageName = app.packageName;
                appInfo.applicationInfo = app;
                // Uses the modification time of the installed package file; File.lastModified
                // returns 0 when the file cannot be read.
                appInfo.lastTime = new File(app.publicSourceDir).lastModified();
                // 2 marks a user app and 1 a system app, as decided by isUserApp.
                appInfo.appType = (isUserApp(app)) ? 2 : 1;

                scanned.add(appInfo);
            }
        }

        // The finished list is published in one assignment before the notify is posted, so the
        // handler never sees a partly built list.
        apps = scanned;

        // The callback runs later on the main looper, not on this worker thread.
        handler.sendEmptyMessage(1);

        ready = true;
    }

    final void notifyCallback() {

        if (callback != null) {
            // Sorts a copy, so the shared list keeps its scan order and each callback gets a list
            // of its own.
            ArrayList<AppInfo> list = new ArrayList<AppInfo>(apps);
            sortApps(list);
            callback.onResult(list);
        }
    }

    @Override
    public void refresh() {

        // Without a reported app change, the current list is kept and nothing is delivered.
        if (AppConfig.getInstance(context).isAppChange()) {
            startScan();
        }

    }

    @Override
    public void setCallback(ResultCallback<?> callback) {
        // Unchecked cast: the callback must accept AppInfo results. It replaces any earlier
        // callback.
        this.callback = (ResultCallback<AppInfo>) callback;
        // notify callback if the apps are ready
        if (ready) {
            notifyCallback();
        }
    }
}
