/*
 * Message dispatcher for ASlimUninstall: 0 starts an ApkScanTask unless isScanning is true, 1 adds
 * an ApkInfo, 2 removes the row at arg1, and 5 shows the file name with arg1 of arg2 progress;
 * messages are ignored until the adapter exists.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

class UninstallHandler extends Handler {
    final ASlimUninstall uninstall;

    UninstallHandler(ASlimUninstall uninstall) {
        this.uninstall = uninstall;
    }

    @Override
    public void handleMessage(Message msg) {
    	if (uninstall.adapter == null) {
    		return;
    	}
        switch (msg.what) {
            case 0:
                if (!uninstall.isScanning()) {
                    uninstall.scanTask = new ApkScanTask(uninstall);
                    uninstall.scanTask.execute(new Void[0]);
                    break;
                }
                break;
            case 1:
                uninstall.adapter.addItem((ApkInfo) msg.obj);
                break;
            case 2:
                uninstall.adapter.removeItem(msg.arg1);
                break;
            case 5:
                ActivityHelper.showProgressText(uninstall.getActivity(), " " + msg.obj);
                ActivityHelper.showProgressValues(uninstall.getActivity(), msg.arg1, msg.arg2);
                break;
            default:
                break;
        }

        // After every message the status area shows the item count and the formatted total size,
        // so it tracks each add and remove as it happens.
        if (uninstall.getActivity() != null) {
            ActivityHelper.showInstallerStatus(uninstall.getActivity(), " " + uninstall.adapter.getCount());
            ActivityHelper.showMemoryUsageStatus(uninstall.getActivity(), " " + FileSizeFormatter.formatSize(uninstall.adapter.totalSize()));
        }
    }
}
