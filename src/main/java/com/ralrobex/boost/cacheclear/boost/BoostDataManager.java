/*
 * Process-wide singleton holding the current process list, a retry counter and a throttle key that
 * decides when the list should be refreshed; recordUpdate marks a refresh and clearUpdateTime sets
 * the stored time to -1.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.content.Context;

import util.ThrottleUtil;

import java.util.ArrayList;
import java.util.List;

public class BoostDataManager {
	private final static String TAG = BoostDataManager.class.getSimpleName();
	private static BoostDataManager instance;
	private List<ProcessItem> processes = new ArrayList<ProcessItem>();
	private final Context context;
	/**
	 * Shared key under which the last update time is stored.
	 */
	private final static String updateTaskKey = TAG + BoostFragment.TAG + "UpdateTask";
    private int retryCount = 0;

	private BoostDataManager(Context context) {
		this.context = context;
	}

	/**
	 * Later calls return the first instance and ignore their context.
	 */
	public static BoostDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new BoostDataManager(context);
		}
		return instance;
	}

	public List<ProcessItem> getProcesses() {
		return processes;
	}
	
	public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

	public void setProcesses(List<ProcessItem> processes) {
		this.processes = processes;
	}

	public Context getContext() {
		return context;
	}

	public boolean isIdle() {
		return !isDue();
	}

	/**
	 * Due when the list has entries and ThrottleUtil.isElapsed reports 30000 ms since the last
	 * record; an empty list uses 60000 ms instead, and a null list is never due.
	 */
	public boolean isDue() {
		return hasProcessesDue() || isEmptyDue();
	}

	public boolean hasProcessesDue() {
	    return getProcesses() != null && getProcesses().size() > 0 && ThrottleUtil.isElapsed(getContext(), updateTaskKey, 30000L);
    }
	
	public boolean isEmptyDue() {
	    return getProcesses() != null && getProcesses().size() == 0 && ThrottleUtil.isElapsed(getContext(), updateTaskKey, 60000L);
	}

	public void recordUpdate() {
		ThrottleUtil.recordTime(getContext(), updateTaskKey);
	}

	public void clearUpdateTime() {
		ThrottleUtil.setTime(getContext(), updateTaskKey, -1);
	}

    public int getRetryCount() {
        return retryCount;
    }

    public void incrementRetryCount() {
        setRetryCount(getRetryCount() + 1);
    }
}
