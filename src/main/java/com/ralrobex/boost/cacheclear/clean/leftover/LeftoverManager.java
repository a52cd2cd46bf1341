/*
 * Keeps one shared list of process items and removes the ones the user selected. When
 * BoostDataManager reports idle, a load takes the list from its cache; otherwise a ProcessCleaner
 * collects the list anew. Either way, selected items are cleaned by package and dropped, and a
 * non-empty remainder is written back to the cache. count and totalSize then describe what was
 * removed, and every load bumps the cache's retry counter.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import android.content.Context;
import android.os.Handler;

import com.ralrobex.boost.cacheclear.boost.BoostDataManager;
import com.ralrobex.boost.cacheclear.boost.ProcessItem;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;

import java.util.ArrayList;
import java.util.List;

public class LeftoverManager {

	private List<ProcessItem> items = new ArrayList<ProcessItem>();
	public int count = 0;
	public long totalSize = 0;
	private boolean useCache;
	
	private Handler handler;
	
	private Context context;
	private ProcessCleaner processCollector;
	
	/**
	 * Created once on the first getInstance and kept for the process; it holds the application
	 * context.
	 */
	private static LeftoverManager instance;
	
	private LeftoverManager(Context context) {
		this.context = context.getApplicationContext();
		// The cached path kills its selected entries through it too.
		processCollector = new ProcessCleaner(this.context);
	}

	public static LeftoverManager getInstance(Context context) {
		if (instance == null) {
			instance = new LeftoverManager(context);
		}
		return instance;
	}

	private void load() {
		items.clear();
		count = 0;
		totalSize = 0;
		
		// Decides for each load whether the cached or the fresh path runs.
		useCache = BoostDataManager.getInstance(context).isIdle();
		if (useCache) {
			synchronized (LeftoverManager.class) {
				items = BoostDataManager.getInstance(context).getProcesses();
			}
			removeSelected();
        	synchronized (LeftoverManager.class) {
            	if (items != null && items.size() > 0) {
            		BoostDataManager.getInstance(context).setProcesses(items);
            	}
            }
		} else {
        	// The fresh path replaces the collector made in the constructor, so later cached loads
        	// clean through this newer one.
        	processCollector = new ProcessCleaner(context);
        	processCollector.setCleanMode(2);
            if (processCollector != null) {
                processCollector.setRunning(false);
            	synchronized (LeftoverManager.class) {
                	items = processCollector.collectItems();
                }
                removeSelected();
            	synchronized (LeftoverManager.class) {
                	// An empty list is not written, so the cache keeps its previous contents.
                	if (items != null && items.size() > 0) {
                		BoostDataManager.getInstance(context).setProcesses(items);
                	}
                }
            	BoostDataManager.getInstance(context).recordUpdate();
            }
		}
        BoostDataManager.getInstance(context).incrementRetryCount();
	}

	private void removeSelected() {
		try {
			synchronized (LeftoverManager.class) {
				count = 0;
				totalSize = 0;
				// Walks from the end so remove(i) does not shift items not yet visited. Any
				// exception ends the pass, and count and totalSize keep what was gathered before
				// it.
				for (int i = items.size() - 1; i >= 0; i--) {
					if (items.get(i).isSelected()) {
						count ++;
						totalSize += items.get(i).memorySize;
						processCollector.cleanPackage(items.get(i).packageName);
						items.remove(i);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void releaseHandler() {
		if (handler != null) {
			handler = null;
		}
	}
	
	public void scan() {
		load();
	}
	
}
