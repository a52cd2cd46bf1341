/*
 * Runs the activity's clean command as a task and passes its progress on to the activity's
 * handler. Before starting, the task refreshes the adapter. The background step then registers
 * this task as the command's listener and starts the command. Each found item's payload is posted
 * as a what 2 message, and a start event as what 3. Finish and removal events are ignored, and
 * exceptions are logged rather than thrown.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.os.Message;

import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.CleanItem;
import com.ralrobex.boost.cacheclear.command.CommandListener;

import base.util.DebugLog;

import swift.android.os.ModernAsyncTask;

final class CacheClearTask extends ModernAsyncTask implements CommandListener {

    CacheClearTask(ApplicationResetActivity activity) {
        super();
        this.activity = activity;
    }

    protected Void clearCache(Void... params) {
        try {
            // With no command the task does nothing and completes with null.
            if (activity.command != null) {
                // The listener is attached before start so that events raised while the command
                // runs reach this task.
                activity.command.setListener(this);
                activity.command.start();
            }
        } catch (Exception e) {
            DebugLog.logException(ApplicationResetActivity.TAG4, e);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        try {
            activity.refreshAdapter();
        } catch (Exception e) {
            DebugLog.logException(ApplicationResetActivity.TAG4, e);
        }
    }

    protected void onCleanFinished(Void result) {
    }

    @Override
    protected void onPostExecute(Object result) {
        onCleanFinished((Void) result);
    }

    @Override
    protected Object doInBackground(Object p[]) {
        return clearCache((Void[]) p);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onStart2(Context context, CleanCommand command, long size, long cleaned) {
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void onFinish(Context context, CleanCommand command, long size, long cleaned) {
    }

    @Override
    public void onItemRemoved(CleanItem item) {
    }

    @Override
    public void onItemFound(CleanItem item) {
        Message msg = activity.handler.obtainMessage(2);
        msg.obj = item.getPayload();
        activity.handler.sendMessage(msg);
    }

    final ApplicationResetActivity activity;
}
