/*
 * Cleans the selected rows when the accessibility path is not used. It first shows the selected
 * items, then in the background hands each selected row's package name to
 * commandScheduler.cleanPackage, and finally removes the selected items from the list.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import com.ralrobex.boost.cacheclear.boost.ProcessItem;

import swift.android.os.ModernAsyncTask;

/**
 * 对选中的进程逐个执行清理的任务
 */
class WhitelistCheckTask extends ModernAsyncTask<Void, Object, Void> {
    final BatterySaverActivity activity;
    /**
     * 构造器
     *
     * @param activity Activity
     */
    WhitelistCheckTask(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        try {
            activity.showSelectedItems();
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Walks from the last row to the first and stops at the first check that finds the
            // task cancelled; an exception ends the walk without any report.
            for (int counter = activity.listAdapter.getCount() - 1; counter >= 0 && !isCancelled(); counter--) {
                ProcessItem item = activity.listAdapter.getItemAt(counter);
                if (!item.isSelected()) {
                    continue;
                }
                activity.commandScheduler.cleanPackage(item.packageName);
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onCheckDone(result);
    }

    protected void onCheckDone(Void result) {
        try {
            // Selected rows are dropped from the list only after every cleanPackage call in the
            // walk has been made.
            activity.removeSelectedItems();
        } catch (Throwable e) {
        }
    }
}
