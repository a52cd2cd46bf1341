/*
 * A process-wide singleton that holds the process item list between activity instances and counts
 * resumes. needsUpdate uses one ThrottleUtil key with two intervals: 60000 ms when the list has
 * items and 300000 ms when it is empty. A null list makes both checks false. clearUpdateTime
 * resets that key.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.content.Context;

import com.ralrobex.boost.cacheclear.boost.ProcessItem;

import java.util.ArrayList;
import java.util.List;

import util.ThrottleUtil;

public class BatterySaverUpdateManager {

    private static BatterySaverUpdateManager instance;
    private static final String TAG = BatterySaverUpdateManager.class.getSimpleName();
    private static final String UPDATE_TASK_KEY = TAG + "BatterySaverUpdateTask";

    private List<ProcessItem> items = new ArrayList<ProcessItem>();
    private final Context context;
    private int refreshCount = 0;

    private BatterySaverUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * The instance is created lazily, with no synchronization; the context from the first call is
     * kept for every later caller.
     */
    public static BatterySaverUpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new BatterySaverUpdateManager(context);
        }
        return instance;
    }

    public List<ProcessItem> getItems() {
        return items;
    }

    public void setItems(List<ProcessItem> items) {
        this.items = items;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    public Context getContext() {
        return context;
    }

    public void incrementRefreshCount() {
        setRefreshCount(getRefreshCount() + 1);
    }

    /**
     * Just the negation of needsUpdate.
     */
    public boolean canUpdate() {
        return !needsUpdate();
    }

    /**
     * Either branch can trigger; which one applies depends on whether the list is empty, so an
     * empty list is checked against the longer 300000 ms interval.
     */
    public boolean needsUpdate() {
        return shouldRefreshItems() || shouldRetryEmpty();
    }

    public boolean shouldRefreshItems() {
        return getItems() != null &&
                getItems().size() > 0 &&
                ThrottleUtil.hasElapsed(getContext(), UPDATE_TASK_KEY, 60000L);
    }

    public boolean shouldRetryEmpty() {
        return getItems() != null &&
                getItems().size() == 0 &&
                ThrottleUtil.hasElapsed(getContext(), UPDATE_TASK_KEY, 300000L);
    }

    public void clearUpdateTime() {
        ThrottleUtil.reset(getContext(), UPDATE_TASK_KEY);
    }
}
