package com.ralrobex.boost.cacheclear.recycle;

import android.os.Message;
import android.widget.Toast;

import base.util.FileUtil;
import base.util.ToastUtil;

import com.ralrobex.boost.cacheclear.R;

import swift.android.os.ModernAsyncTask;

/**
 * For each checked item, copies it into the camera folder under its own name, deletes the
 * original, then posts its removal from the list.
 */
class BackupSelectedTask extends ModernAsyncTask<Void, Void, Void> {
	final ARecycle recycle;

	BackupSelectedTask(ARecycle aRecycle) {
		this.recycle = aRecycle;
	}

	@Override
	protected Void doInBackground(Void... paramVarArgs) {
		try {
            // Runs high to low for the same reason as DeleteSelectedTask: posted indexes must stay
            // valid.
            for (int i = recycle.adapter.getCount() - 1; i >= 0; --i) {
                    RecycleItem item = recycle.adapter.getRecycleItem(i);
                    if (!item.checked)
                            continue;
                    // The copy must come before the delete. Reversing them would lose the file.
                    FileUtil.createDirectory(RecycleFiles.CAMERA_DIR);
                    FileUtil.copyFileByPath(item.path, RecycleFiles.CAMERA_DIR + item.name);
                    FileUtil.deletePath(item.path);
                    Message msg = recycle.handler.obtainMessage(2);
                    msg.arg1 = i;
                    recycle.handler.sendMessage(msg);
            }
    } catch (Exception ex) {
    }						
    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Shown after the loop, whatever number of items was moved.
		ToastUtil.getToast(recycle.getContext(), recycle.getString(R.string.backup_target), Toast.LENGTH_LONG).show();
		recycle.applySkinTheme();
	}
}
