/*
 * Background scan of the backup directory, used when root is enabled. onPreExecute clears the list
 * and shows progress. doInBackground counts the APKs and walks the directory with this task as
 * listener, and each APK found is posted to the activity's handler as a progress message and an
 * add message. onPostExecute or onCancelled then refreshes the list and sets the empty-list text.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.os.Message;
import android.util.Log;

import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.scan.FileCallback;
import com.ralrobex.boost.cacheclear.scan.FileScanner;

import java.io.File;

import swift.android.os.ModernAsyncTask;
import util.ui.UiUtils;

final class BackupScanTask extends ModernAsyncTask implements FileCallback {
	final ASlimRestore restore;

	/**
	 * foundCount is the total from the pre-count; processedCount is the index sent with each
	 * progress message.
	 */
	int foundCount;
	int processedCount;

	BackupScanTask(ASlimRestore restore) {
		this.restore = restore;
	}

	protected Void scanBackups(Void... param) {
		FileScanner scanner = new FileScanner(restore.getContext());
		foundCount = scanner.countApks(new File(ASlimUninstall.BACKUP_DIR));
		
		scanner.setListener(this).scan(ASlimUninstall.BACKUP_DIR);
		return null;
	}

	@Override
	protected void onPreExecute() {
		restore.resetScan();
        ActivityHelper.showProgressVisibility(restore.getActivity(), true);
	}

	@Override
	public void onFileFound(File file) {
		
		try {
			if ( !isCancelled() && file.getName().toLowerCase().endsWith(".apk")) {
				
				Message msg = restore.handler.obtainMessage(3);
				// Post-increment sends the index before counting this file: with five APKs
				// counted, the first sends 0 of 5 and the last 4 of 5.
				msg.arg1 = processedCount ++;
				msg.arg2 = foundCount;
				msg.obj = file.getName();
				restore.handler.sendMessage(msg);
				
				Message msg2 = restore.handler.obtainMessage(1);
				// Backup entries pass empty strings and false for the remaining ApkInfo
				// constructor arguments.
				msg2.obj = new ApkInfo(restore.getContext(), file, "", "", false);
				restore.handler.sendMessage(msg2);				
			}		
		} catch (Exception e) {
			DebugLog.logException(ASlimRestore.TAG, e);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		finishScan((Void) result);
	}

	protected void finishScan(Void arg0) {
		
		try {
			restore.refreshList();
			ActivityHelper.showProgressVisibility(restore.getActivity(), false);
			UiUtils.addEmptyViewFromResource(restore.getContext(), restore.listView, R.string.as_list_text_empty_backup);		    	
		} catch (Throwable t) {
			Log.d(ASlimRestore.TAG, "onPostExecute(): " + t.getMessage());
		}		
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return scanBackups((Void[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		cancel(true);
		CacheManager.getInstance(restore.getContext()).stop();
		restore.refreshList();
    	UiUtils.addEmptyViewFromResource(restore.getContext(), restore.listView, R.string.as_list_text_empty_backup);			
	}
}
