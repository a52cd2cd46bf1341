/*
 * Keeps one process-wide instance that splits the apps with a launcher entry into two title-sorted
 * lists: those in the muted set stored in NotificationDatabase, marked selected, and all others.
 * On the first run it seeds that muted set from the launcher apps and records the fact in
 * NotificationPrefs, so seeding happens once per install. loadInstalledApps clears and refills
 * both lists in place, so callers holding the returned lists see the new contents. AppLoadThread
 * calls it on a worker thread and then signals the settings screen.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Installed apps manager.
 */
public class InstalledAppManager {
    public static final Object LOCK = new Object();

    private static InstalledAppManager instance;

    /**
     * Package names added once in the static block when the class is loaded, kept in insertion
     * order.
     */
    public final static List<String> protectedPackages = new ArrayList<>();

    static {
        protectedPackages.add("com.ralrobex.boost.cacheclear");

        protectedPackages.add("com.android.phone"); // phone.
        protectedPackages.add("com.android.alarmclock"); // clock.
        protectedPackages.add("com.android.mms");
        protectedPackages.add("com.tencent.mm"); // wechat.
        protectedPackages.add("com.tencent.mobileqq");
        protectedPackages.add("com.google.android.talk"); // hangouts.
        protectedPackages.add("com.android.email"); // email.
        protectedPackages.add("com.google.android.gms");
        protectedPackages.add("com.facebook.katana");
        protectedPackages.add("com.android.dialer");
        protectedPackages.add("com.whatsapp");
        protectedPackages.add("com.viber.voip");
        protectedPackages.add("com.instagram.android");
        protectedPackages.add("com.snapchat.android");
        protectedPackages.add("com.twitter.android");
        protectedPackages.add("com.google.android.apps.messaging");
        protectedPackages.add("jp.naver.line.android"); // LINE
        protectedPackages.add("com.skype.raider"); // Skype
    }

    private ArrayList<NotificationItem> enabledApps;
    private ArrayList<NotificationItem> disabledApps;

    private Context context;

    private InstalledAppManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        enabledApps = new ArrayList<>();
        disabledApps = new ArrayList<>();
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context matters only on the
     * first call.
     */
    public static synchronized InstalledAppManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstalledAppManager(context.getApplicationContext());
        }
        return instance;
    }

    Comparator<NotificationItem> comparator = new AppNameComparator(this);

    public void loadInstalledApps() {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Queries activities, not packages: an app with two launcher activities appears twice in
        // the lists.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);

        if (!NotificationPrefs.getInstance(context).getBoolean("is_muted_inited", false)) {

            // first run: initialise the muted apps from the launcher apps.
            NotificationDatabase.getInstance(context).muteNewApps(context, resolveInfoList);

            // remember that the initialisation is done, so it runs only once.
            NotificationPrefs.getInstance(context).setBoolean("is_muted_inited", true);
        }

        // get the muted package names.
        ArrayList<String> mutedPackages = NotificationDatabase.getInstance(context).getMutedPackages();
        // A null or empty muted list puts every app in the disabled list, unselected.
        boolean isMutedPackageAvailable = (mutedPackages != null && mutedPackages.size() > 0);

        // Both lists are emptied in place rather than replaced, keeping the references handed out
        // by the getters valid.
        enabledApps.clear();
        disabledApps.clear();

        for (ResolveInfo info : resolveInfoList) {
            String pkg = info.activityInfo.packageName;
            // ignore itself.
            if (pkg.equals("com.ralrobex.boost.cacheclear")) {
                continue;
            }

            String title = info.loadLabel(pm).toString();
            NotificationItem item = new NotificationItem();
            item.setTitle(title);
            item.setContent(pkg);

            // For example, with muted packages [a, b], package a becomes a selected entry in
            // enabledApps and package c an unselected entry in disabledApps.
            if (isMutedPackageAvailable) {
                if (mutedPackages.contains(pkg)) {
                    item.setSelected(true);
                    enabledApps.add(item);
                } else {
                    disabledApps.add(item);
                    item.setSelected(false);
                }
            } else {
                disabledApps.add(item);
                item.setSelected(false);
            }
        }

        // sort enabled apps by name
        Collections.sort(enabledApps, comparator);

        // sort disabled apps by name
        Collections.sort(disabledApps, comparator);
    }

    /**
     * Substring test: "com.android.deskclock" and any name containing "calendar" match; null or
     * empty gives false.
     */
    public boolean isClockOrCalendar(String pkg) {
        return !TextUtils.isEmpty(pkg) && (pkg.indexOf("alarmclock") >= 0 || pkg.indexOf("deskclock") >= 0
                || pkg.indexOf("calendar") >= 0);
    }

    /**
     * Returns the live list, not a copy; the next loadInstalledApps refills it.
     */
    public ArrayList<NotificationItem> getEnabledApps() {
        return enabledApps;
    }

    public ArrayList<NotificationItem> getDisabledApps() {
        return disabledApps;
    }
}
