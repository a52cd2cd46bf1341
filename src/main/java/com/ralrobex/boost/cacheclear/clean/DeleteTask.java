/*
 * Deletes every selected file in GridItemActivity's groups on a worker thread. It tells the
 * activity's handler to remove each deleted row, then sends the total count and byte size.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Message;
import android.text.TextUtils;

import base.util.FileUtil;

class DeleteTask extends Thread {

    DeleteTask(DeleteDialogCallback callback) {
        this.callback = callback;
    }

    final DeleteDialogCallback callback;

    @Override
    public void run() {
        callback.activity.selectedCount = 0;
        callback.activity.totalSize = 0;
        // Groups and children are walked from the last index down, so removing a reported row does
        // not shift positions still to be visited.
        for (int groupPos = callback.activity.adapter.getGroupCount() - 1; groupPos >= 0; groupPos--) {
            for (int childPos = callback.activity.groups.get(groupPos).items.size() - 1; childPos >= 0; childPos--) {
                CacheFile item = callback.activity.adapter.getChildItem(groupPos, childPos);
                if (item != null && !TextUtils.isEmpty(item.path) && item.selected) {
                    FileUtil.deletePath(item.path);
                    Message msg = callback.activity.handler.obtainMessage(1);
                    msg.arg1 = groupPos;
                    msg.arg2 = childPos;
                    callback.activity.handler.sendMessage(msg);
                    callback.activity.selectedCount++;
                    callback.activity.totalSize += item.size;
                }
            }
        }
        // Message 2 carries the deleted count in arg1 and the byte total in obj, which
        // ProgressHandler casts to Long.
        Message temp = callback.activity.handler.obtainMessage(2);
        temp.arg1 = callback.activity.selectedCount;
        temp.obj = callback.activity.totalSize;
        callback.activity.handler.sendMessage(temp);
    }
}
