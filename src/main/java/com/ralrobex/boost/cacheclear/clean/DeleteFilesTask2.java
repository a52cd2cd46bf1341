/*
 * Deletes the selected files of BigFilesActivity as a task with a progress dialog. Before running,
 * it adds the selected size to lastTime, keeps that size as formatted text, and shows a
 * non-cancelable dialog whose maximum is the selected count. The background step deletes each
 * selected file, publishes one progress step for it and posts a what 0 removal message. At the end
 * it dismisses the dialog, toasts the freed size and refreshes the title bar.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.os.Message;
import android.widget.Toast;

import base.util.DebugLog;
import base.util.FileUtil;
import base.util.ToastUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;

import swift.android.os.ModernAsyncTask;

class DeleteFilesTask2 extends ModernAsyncTask {

	DeleteFilesTask2(BigFilesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			activity.lastTime = activity.lastTime + activity.adapter.getSelectedSize();
			// The text is captured before any deletion changes the selection, so the toast reports
			// the size selected when the task began.
			sizeText = FileSizeFormatter
					.formatSize(activity.adapter.getSelectedSize());
			dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity.getActivity())
					.title(activity.getString(2131231807))
					.progress(false, 0, true).cancelable(false).build();
              
			dialog.show();
			dialog.setMaxProgress(activity.adapter.getSelectedCount());
		} catch (Exception e) {
			DebugLog.logException(BigFilesActivity.TAG, e);
		}
	}

	protected Void deleteFiles(Void param[]) {
		try {
			// The walk runs from the last index down, so each what 0 message removes a row whose
			// index was not shifted by an earlier removal. For example, with rows 1 and 3
			// selected, row 3 is removed first and row 1 keeps its index.
			int index = activity.adapter.getCount() - 1;
			while (index >= 0) {
				if (activity.adapter.getItemAt(index).isSelected()) {
					activity.selectedFiles.add(activity.adapter.getItemAt(index));
					FileUtil.deleteFileOrDir(activity.adapter.getItemAt(index).getFile());
					activity.tick++;
					publishProgress(new Void[] {});
					Message msg = activity.handler.obtainMessage(0);
					msg.arg1 = index;
					activity.handler.sendMessage(msg);//通知主线程删除
				}
				index--;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onDeleteFinished(Void result) {
		super.onPostExecute(result);
		try {
			dialog.dismiss();
			String toastText = String.format(activity
					.getString(2131231104), sizeText);
			ToastUtil.getToast(activity.getContext(), toastText, Toast.LENGTH_LONG).show();
			activity.initTitlebar();
		} catch (Exception e) {
			DebugLog.logException(BigFilesActivity.TAG, e);
		}
	}

	protected void onDeleteProgress(Void progress[]) {
		super.onProgressUpdate(progress);
		try {
			dialog.incrementProgress(1);
		} catch (Exception e) {
			DebugLog.logException(BigFilesActivity.TAG, e);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		onDeleteFinished((Void) result);
	}

	@Override
	protected void onProgressUpdate(Object p[]) {
		onDeleteProgress((Void[]) p);
	}

	@Override
	protected Object doInBackground(Object p[]) {
		return deleteFiles((Void[]) p);
	}

	private MaterialDialog dialog;
	private String sizeText;
	final BigFilesActivity activity;
}
