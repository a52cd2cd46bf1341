/*
 * Deletes one directory tree on a background thread and then shows a long toast with a formatted
 * size. doInBackground passes the work to deleteFile, which calls FileUtil.deleteDirectory on
 * path. After that returns, onPostExecute passes control to showSizeToast on the main thread. The
 * size shown is the one given to the constructor and is not measured from the deleted files.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import android.content.Context;
import android.widget.Toast;

import base.util.FileUtil;
import base.util.ToastUtil;

import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

import swift.android.os.ModernAsyncTask;

class DeleteFilesTask extends ModernAsyncTask {

    private long size;
    private Context context;
    private String path;

    public DeleteFilesTask(Context context, String path, long size) {
        this.size = size;
        this.context = context;
        this.path = path;
    }

    private Context getContext() {
        return context;
    }

    protected Void deleteFile(Void... params) {
        FileUtil.deleteDirectory(path);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        showSizeToast((Void) result);
    }

    protected void showSizeToast(Void result) {
        String sizeText = FileSizeFormatter.formatSize(size);
        String msg = String.format(getContext().getString(2131231123), new Object[]{sizeText});
        Toast toast = ToastUtil.getToast(getContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteFile((Void[]) params);
    }
}
