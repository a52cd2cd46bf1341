/*
 * Moves each checked recycle-bin file to the camera folder on a worker thread by copying it there
 * and then deleting the original. Each row that was moved is removed from the list through handler
 * message 2. Any failed copy or exception sets a flag, and that flag suppresses the success toast
 * when the task finishes.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.os.Message;
import android.widget.Toast;

import base.util.FileUtil;
import base.util.ToastUtil;

import com.ralrobex.boost.cacheclear.R;

import swift.android.os.ModernAsyncTask;

class BackupSelectedTask extends ModernAsyncTask<Void, Void, Void> {
	final ARecycle recycle;
	boolean failed;

	BackupSelectedTask(ARecycle aRecycle) {
		this.recycle = aRecycle;
	}

	@Override
	protected Void doInBackground(Void... paramVarArgs) {
		try {
            // The list is walked from the end. Removal messages are then posted in descending
            // position order, so each posted index still points at the same item when the main
            // thread removes it. For example, removing 4 before 1 leaves index 1 unchanged.
            for (int i = recycle.adapter.getCount() - 1; i >= 0; --i) {
                    RecycleItem item = recycle.adapter.getRecycleItem(i);
                    if (!item.checked)
                            continue;
                    try {
                    FileUtil.createDirectory(RecycleFiles.CAMERA_DIR);
                    // If the copy fails, the source file and its row are kept, and the loop moves
                    // on to the next checked item.
                    if (!FileUtil.copyFileByPath(item.path, RecycleFiles.CAMERA_DIR + item.name)) {
                            failed = true;
                            continue;
                    }
                    // The original is deleted only after a successful copy, so a failure never
                    // loses the file.
                    FileUtil.deletePath(item.path);
                    Message msg = recycle.handler.obtainMessage(2);
                    msg.arg1 = i;
                    recycle.handler.sendMessage(msg);
                    } catch (Exception ex) {
                            failed = true;
                    }
            }
    } catch (Exception ex) {
            failed = true;
    }						
    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Shown after the loop, only when every checked item was moved.
		if (!failed)
			ToastUtil.getToast(recycle.getContext(), recycle.getString(R.string.backup_target), Toast.LENGTH_LONG).show();
		recycle.applySkinTheme();
	}
}
