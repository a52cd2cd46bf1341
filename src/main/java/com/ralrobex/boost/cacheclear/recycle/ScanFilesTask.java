/*
 * Lists the recycle folder on a worker thread and posts one item message per file to the handler,
 * which fills the adapter. onPreExecute resets the progress count and shows progress.
 * onPostExecute hides progress, installs the empty-list view, and posts the sort message, which
 * then refreshes the bar.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.os.Message;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;

import java.io.File;

import swift.android.os.ModernAsyncTask;

import util.ui.UiUtils;

class ScanFilesTask extends ModernAsyncTask<Void, Void, Void> {
	final ARecycle recycle;

	ScanFilesTask(ARecycle aRecycle) {
		this.recycle = aRecycle;
	}

	@Override
	protected Void doInBackground(Void... paramVarArgs) {
		try {
			File recycleDir = new File(RecycleFiles.RECYCLE_DIR);
			File[] files = recycleDir.listFiles();
			// listFiles returns null when the folder is missing or unreadable, and then no items
			// are posted.
			if (files != null) {
				for (File f : files) {
					RecycleItem item = new RecycleItem(f);

					Message msg = recycle.handler.obtainMessage(1);
                    msg.obj = item;
                    recycle.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The count is reset on the main thread before scanning so that each new scan's progress
		// starts from zero.
		recycle.progressCount = 0;
		ActivityHelper.showProgressVisibility(recycle, true);
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		ActivityHelper.showProgressVisibility(recycle, false);
		UiUtils.addCommonEmptyView(recycle.getContext(), recycle.listView, recycle.getString(R.string.recycle_file_empty));
		// The sort is queued after all the item messages sent during the scan, so it sorts the
		// complete list.
		Message msg = recycle.handler.obtainMessage(3);
        recycle.handler.sendMessage(msg);
	}
}
