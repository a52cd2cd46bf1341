/*
 * Applies the results of DeleteFilesThread on the main thread. Message 1 removes one deleted row
 * and refreshes the status counts, and message 2 ends the run.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import base.util.DebugLog;

class CleanHandler extends Handler {
    final ListItemActivity activity;

    CleanHandler(ListItemActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            case 1:
                // arg1 is the row index. The thread sends indexes from last to first, so each
                // removal leaves the lower, still-pending indexes valid.
                activity.adapter.removeItem(msg.arg1);
                activity.adapter.notifyDataSetChanged();
                ActivityHelper.showInstallerStatus(activity, "" + activity.adapter.getCount());
                ActivityHelper.showMemoryUsageStatus(activity, FileSizeFormatter.formatSize(activity.adapter.totalSize()));
                break;
                
            case 2:
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                    activity.dialog = null;
                }
                activity.canClick = true;
                // msg.obj carries the total bytes deleted as a Long, built by DeleteFilesThread.
                activity.showResult((Long) (msg.obj));
                // Once nothing is left, the clean-all button and the toolbar menu container are
                // hidden.
                if (activity.adapter.getCount() == 0) {
                    activity.findViewById(R.id.activity_unknown_app_manager_clean_all).setVisibility(View.GONE);
                    activity.findViewById(R.id.toolbar_menu_button_container).setVisibility(View.GONE);
                }
                activity.adapter.notifyDataSetChanged();
                activity.updateTotalSize();
                break;
            }
            
        } catch (Exception ex) {
            DebugLog.logException(ListItemActivity.TAG, ex);
        }
    }
}
