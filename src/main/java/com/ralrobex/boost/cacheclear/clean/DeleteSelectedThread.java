/*
 * Runs off the UI thread and removes every selected photo, moving it to the photo recycle area
 * when recycle is true or deleting its path otherwise. For each file it records the key in
 * pendingPaths, posts message 1 with the group and item index so the handler drops that cell, and
 * adds to the cleaned count and size. A final message 2 carries those totals.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import base.util.FileUtil;
import com.ralrobex.boost.cacheclear.recycle.RecycleFiles;

class DeleteSelectedThread extends Thread {
    final DuplicatePhotoActivity activity;
    final boolean recycle;

    DeleteSelectedThread(DuplicatePhotoActivity activity, boolean recycle) {
        this.activity = activity;
        this.recycle = recycle;
    }

    @Override
    public void run() {
        // The totals restart at zero each run because message 2 reports them for this run only.
        activity.cleanedCount = 0;
        activity.cleanedSize = 0;
        // Groups and items are walked from the end, so when the handler removes a higher index
        // first, the lower indexes still to be sent keep pointing at the same entries.
        for (int i = activity.adapter.getGroupCount() - 1; i >= 0; --i) {
            PhotoGroup photoGroup = activity.groups.get(i);
            for (int j = photoGroup.items.size() - 1; j >= 0; --j) {
                PhotoItem photoItem = activity.adapter.getPhotoItem(i, j);
                if (null != photoItem && !TextUtils.isEmpty(photoItem.path) && photoItem.selected) {
                    if (recycle) {
                        RecycleFiles.moveToPhotoRecycle(photoItem.path);
                    } else {
                        FileUtil.deletePath(photoItem.path);
                    }
                    activity.pendingPaths.add(photoItem.key);
                    // Message 1 carries the group index in arg1 and the item index within
                    // group.items in arg2, which is what DuplicatePhotoAdapter.removeItem expects.
                    Message uiMessage = activity.handler.obtainMessage(1);
                    uiMessage.arg1 = i;
                    uiMessage.arg2 = j;
                    activity.handler.sendMessage(uiMessage);
                    ++activity.cleanedCount;
                    activity.cleanedSize += photoItem.size;
                    // Asks the system media scanner to rescan the removed file's path.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoItem.path)));
                }
            }
        }
        // arg1 holds the count and obj the size, boxed as a Long that the handler unboxes.
        Message uiMessage = activity.handler.obtainMessage(2);
        uiMessage.arg1 = activity.cleanedCount;
        uiMessage.obj = activity.cleanedSize;
        activity.handler.sendMessage(uiMessage);
    }
}
