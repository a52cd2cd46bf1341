/*
 * Keeps the results of the last junk scan between runs and decides whether a new scan can be
 * skipped. The groups and per-key counts live in static fields shared by every caller, while count
 * and size sit on one lazily created instance. isCooling combines count with ThrottleUtil timers
 * under TASK_TAG, which resetTimeUp and cancelCooling also act on.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import base.util.ui.listview.ExpandableGroup;
import swift.android.log.Logger;
import util.ThrottleUtil;

public class JunkStatsStore {
    private static final String TAG = JunkStatsStore.class.getSimpleName();
    private static JunkStatsStore instance;
    private static List<ExpandableGroup> cachedGroups = new ArrayList();
    private static final String TASK_TAG = (TAG + "FCleanUpdateTask");
    private static Hashtable<String, Integer> cachedCounts = new Hashtable();
    private static ArrayList<CacheItem> cachedItems = new ArrayList();
    private final Context context;
    private int count = 0;
    private long size = 0;

    private JunkStatsStore(Context context) {
        this.context = context;
    }

    /**
     * The Context of the first call is kept; later calls return the same instance whatever Context
     * they pass.
     */
    public static JunkStatsStore getInstance(Context context) {
        if (instance == null) {
            instance = new JunkStatsStore(context);
        }
        return instance;
    }

    protected static List<ExpandableGroup> getCachedGroups() {
        return cachedGroups;
    }

    protected static void setCachedCounts(Hashtable<String, Integer> hashtable) {
        cachedCounts = hashtable;
    }

    protected static void setCachedGroups(List<ExpandableGroup> list) {
        cachedGroups = list;
    }

    protected static Hashtable<String, Integer> getCachedCounts() {
        return cachedCounts;
    }

    private boolean isOneMinuteElapsed() {
        // Window of 300000 ms, five minutes, used when a cache exists.
        boolean isTimeUp = ThrottleUtil.isTimeUp(this.context, TASK_TAG, 300000);
        Logger.debug(TAG, "FC::isTimeUp1Min = " + isTimeUp);
        return isTimeUp;
    }

    private boolean isFiveMinutesElapsed() {
        // Window of 600000 ms, ten minutes, used when no cache exists.
        boolean isTimeUp = ThrottleUtil.isTimeUp(getContext(), TASK_TAG, 600000);
        Logger.debug(TAG, "FC::isTimeUp5Min = " + isTimeUp);
        return isTimeUp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return this.size;
    }

    public int getCount() {
        return this.count;
    }

    public void incrementCount() {
        setCount(getCount() + 1);
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * True when count is exactly 1, or while the window that fits the cache state is not up. With
     * cached groups, count 3 and isTimeUp false for 300000 ms, it returns true. With no cache,
     * count 0 and isTimeUp true for 600000 ms, all three terms are false.
     */
    public boolean isCooling() {
        boolean firstRun = getCount() == 1;
        boolean coolingWithCache = hasCache() && !isOneMinuteElapsed();
        boolean coolingWithoutCache = !hasCache() && !isFiveMinutesElapsed();
        boolean cooling = firstRun || coolingWithCache || coolingWithoutCache;
        Logger.debug(TAG, "IC:isCooling " + cooling + " = " + firstRun + " || " + coolingWithCache + " || " + coolingWithoutCache);
        return cooling;
    }

    public boolean hasCache() {
        // Null-safe because setCachedGroups accepts any list, including null.
        boolean hasCache = getCachedGroups() != null && getCachedGroups().size() > 0;
        Logger.debug(TAG, "FC::hasCache = " + hasCache);
        return hasCache;
    }

    public void resetTimeUp() {
        Logger.debug(TAG, "FC::resetTimeUp");
        ThrottleUtil.reset(getContext(), TASK_TAG);
    }

    public void cancelCooling() {
        Logger.debug(TAG, "FC::cancelCooling");
        ThrottleUtil.cancel(getContext(), TASK_TAG, -1);
    }
}
