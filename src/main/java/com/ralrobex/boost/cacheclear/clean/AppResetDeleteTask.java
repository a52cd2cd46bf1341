/*
 * Background task that hands a target name to the activity's CleanCommand and then relays size
 * reports to the activity's handler. doInBackground runs runReset, and of the listener callbacks
 * here only onPathSized does anything.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.os.Message;

import base.util.DebugLog;
import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.CleanItem;
import com.ralrobex.boost.cacheclear.command.SizeListener;

import swift.android.os.ModernAsyncTask;

final class AppResetDeleteTask extends ModernAsyncTask implements SizeListener {

    final ApplicationResetActivity activity;
    private String target;

    public AppResetDeleteTask(ApplicationResetActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    /**
     * Registers this task as the command's listener and sets its name; a null command is skipped,
     * any exception is logged, and the result is always null.
     */
    protected Void runReset(Void... voids) {

        try {
            if(activity.command !=null) {
                activity.command.setListener(this);
                activity.command.setName(target);
            }
        } catch (Exception e) {
            DebugLog.logException(ApplicationResetActivity.TAG, e);
        }

        return null;
    }

    public void onStart2(Context context, CleanCommand cc, long totalFile, long totalSize) {

    }

    public void onItemFound(CleanItem item) {

    }

    public void onItemRemoved(CleanItem item) {

    }

    public void onFinish(Context context, CleanCommand cc, long totalFile, long totalSize) {

    }

    public void onPathSized(String path, long size) {

        // Each size report becomes a message with what 5 and the size boxed as a Long in obj, so
        // the handler receives it on its own thread.
        Message msg = activity.handler.obtainMessage(5);
        msg.obj = size;
        activity.handler.sendMessage(msg);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Object result) {
        onPostResult((Void) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runReset((Void[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostResult(Void result) {

    }
}
