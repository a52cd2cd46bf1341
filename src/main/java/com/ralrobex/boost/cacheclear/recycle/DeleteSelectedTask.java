/*
 * Deletes every checked recycle-bin file on a worker thread and removes the matching rows through
 * handler message 2. When the task finishes it refreshes the bottom bar.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.os.Message;

import base.util.FileUtil;

import swift.android.os.ModernAsyncTask;

class DeleteSelectedTask extends ModernAsyncTask<Void, Void, Void> {
	final ARecycle recycle;

	DeleteSelectedTask(ARecycle aRecycle) {
		this.recycle = aRecycle;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		recycle.applySkinTheme();
	}
	
	@Override
	protected Void doInBackground(Void... paramVarArgs) {
		try {
			// Walking from the last index posts removals in descending order, so earlier removals
			// never shift the positions of the ones still queued.
			for (int i = recycle.adapter.getCount() - 1; i >= 0; --i) {
				RecycleItem item = recycle.adapter.getRecycleItem(i);
				if (!item.checked)
					continue;
				try {
					FileUtil.deletePath(item.path);
				} catch (Exception e) {
					e.printStackTrace();
					// If a delete throws, no removal message is sent, so the row stays in the
					// list.
					continue;
				}

				Message msg = recycle.handler.obtainMessage(2);
	            msg.arg1 = i;
	            recycle.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}						
        return null;
	}
}
