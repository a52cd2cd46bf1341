/*
 * Applies DeleteTask's progress messages to GridItemActivity on the looper of the thread that
 * creates the handler. Message 1 removes one deleted row, and message 2 finishes the delete.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrobex.boost.cacheclear.R;

import base.util.DebugLog;

class ProgressHandler extends Handler {

    ProgressHandler(GridItemActivity activity) {
        this.activity = activity;
    }

    final GridItemActivity activity;

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    // arg1 and arg2 are the group and child positions that DeleteTask sent.
                    activity.adapter.removeChild(msg.arg1, msg.arg2);
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Closes the progress dialog, re-enables clicks, drops groups left empty and
                    // shows the byte total. If no groups remain, the toolbar button and another
                    // view are hidden.
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                        activity.dialog = null;
                    }
                    activity.canClick = true;
                    activity.adapter.removeEmptyGroups();
                    activity.adapter.notifyDataSetChanged();
                    activity.showResult((Long) msg.obj);
                    if (activity.adapter.getGroupCount() == 0) {
                        ViewHelper.setToolbarButton2Visible(activity.layout, false);
                        activity.findViewById(2131689649).setVisibility(View.GONE);
                    }
                    activity.actionButton.setText(activity.getString(R.string.cc_clean_2));
                    break;
            }
        } catch (Exception e) {
            DebugLog.logException(GridItemActivity.TAG, e);
        }
    }
}
