/*
 * Performs one memory scan for MainHomeView. The background step calls loadMemoryInfo, then the
 * completion step calls updateMemoryText to show the result; HomeHandler creates a fresh task for
 * each scan.
 */
package com.ralrobex.boost.cacheclear.home;

import swift.android.os.ModernAsyncTask;

/**
 * 扫描内存任务
 */
class MemoryScanTask extends  ModernAsyncTask {

    private final MainHomeView view;

    MemoryScanTask(MainHomeView mMainHomeContainer) {
        this.view = mMainHomeContainer;
    }

    protected Void scanMemory(Void... params) {
        view.loadMemoryInfo();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        onScanFinished((Void) result);
    }

    protected void onScanFinished(Void result) {
        // 更新内存显示
        view.updateMemoryText(false);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because HomeHandler executes the task with an empty Void array.
        return scanMemory((Void[]) params);
    }
}
