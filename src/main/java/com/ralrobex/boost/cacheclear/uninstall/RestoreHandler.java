/*
 * Message dispatcher for ASlimRestore: code 0 starts a scan unless one is running, 1 adds an
 * ApkInfo, 2 removes the row at arg1, and 3 shows the file name with arg1 of arg2 progress.
 * Messages are dropped while the adapter is null, and every handled message ends with refreshList.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.boost.cacheclear.clean.ActivityHelper;

import swift.android.os.ModernAsyncTask.Status;

class RestoreHandler extends Handler {
	final ASlimRestore restore;

	RestoreHandler(ASlimRestore restore) {
		this.restore = restore;
	}

	@Override
	public void handleMessage(Message msg) {
		if (restore.adapter != null) {
			switch (msg.what) {
			case 0:
				if (restore.scanTask != null && restore.scanTask.getStatus() == Status.RUNNING) {
					break;
				}
				restore.startScan();
				break;
			case 1:
				restore.adapter.addItem((ApkInfo) msg.obj);
				break;
			case 2:
				restore.adapter.removeItem(msg.arg1);
				break;
			case 3:
				ActivityHelper.showProgressText(restore.getActivity(), " " + msg.obj);
				ActivityHelper.showProgressValues(restore.getActivity(), msg.arg1, msg.arg2);			
			default:
				break;
			}
			restore.refreshList();		
		}
	}
}
