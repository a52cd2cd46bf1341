/*
 * Applies list changes on the main thread for the recycle screen, driven by message codes from the
 * activity and its background tasks. All adapter and progress-bar updates go through it, so worker
 * threads never touch views.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;

import swift.android.os.ModernAsyncTask;

class RecycleHandler extends Handler {
	final ARecycle recycle;

	RecycleHandler(ARecycle aRecycle) {
		this.recycle = aRecycle;
	}

	/**
	 * 0 starts a scan, 1 adds a scanned item, 2 removes the item at arg1,
	 * 3 sorts the list and refreshes the bottom bar.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// A new scan is started only when no scan is currently RUNNING, so repeated start
			// messages do not run two scans at once.
			if (recycle.scanTask == null
					|| recycle.scanTask.getStatus() != ModernAsyncTask.Status.RUNNING) {
				recycle.scanTask = new ScanFilesTask(recycle);
				recycle.scanTask.execute();
			}
		} else if (msg.what == 1) {
			final RecycleItem item = (RecycleItem) msg.obj;
			if (item != null) {
				recycle.adapter.addItem(item);
				recycle.progressCount++;
				ActivityHelper.setProgressText(recycle.findViewById(R.id.txt_progress), item.path);
				ActivityHelper.showProgressText(recycle, "" + item.path);
				// The shown progress stops at 45 of 50 while items arrive. For example, the 60th
				// item still shows 45/50.
				if (recycle.progressCount < 45)
					ActivityHelper.showProgressValues(recycle, recycle.progressCount, 50);
				else
					ActivityHelper.showProgressValues(recycle, 45, 50);
			}
		} else if (msg.what == 2) {
			recycle.adapter.removeItem(msg.arg1);
		}  else if (msg.what == 3) {
			recycle.adapter.sortItems();
			recycle.applySkinTheme();
		}
	}
}
