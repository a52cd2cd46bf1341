/*
 * Deletes every selected file off the main thread and reports each removal, and then the final
 * totals, to the activity's CleanHandler.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Message;
import android.text.TextUtils;

import base.util.FileUtil;

class DeleteFilesThread extends Thread {
    final DeleteDialogCallback2 callback;

    DeleteFilesThread(DeleteDialogCallback2 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.selectedCount = 0;
        callback.activity.totalSize = 0;

        // Walks from the last row so that the removals CleanHandler performs for message 1 do not
        // shift indexes this loop still has to visit.
        for (int i = callback.activity.adapter.getCount() - 1; i >= 0; --i) {
            CacheFile item = callback.activity.adapter.getItem2(i);
            if (item != null && !TextUtils.isEmpty(item.path) && item.selected) {
                FileUtil.deletePath(item.path);

                Message msg = callback.activity.handler.obtainMessage(1);
                msg.arg1 = i;
                callback.activity.handler.sendMessage(msg);
                callback.activity.selectedCount++;
                callback.activity.totalSize += item.size;
            }
        }
        Message msg = callback.activity.handler.obtainMessage(2);
        msg.arg1 = callback.activity.selectedCount;
        // totalSize is boxed into msg.obj, and CleanHandler casts it back to Long.
        msg.obj = callback.activity.totalSize;
        callback.activity.handler.sendMessage(msg);
    }
}
