/*
 * Background scan of the system app directory, used when root is off. It counts the APKs there and
 * walks the directory with itself as listener. For each APK it posts a progress message, then adds
 * an entry only when the package is both removable and currently disabled. Progress and results
 * reach ASlimRestore through its handler, and completion or cancellation refreshes the list and
 * sets the empty-list text.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Message;

import base.util.AppUtils;
import base.util.DebugLog;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.scan.FileCallback;
import com.ralrobex.boost.cacheclear.scan.FileScanner;

import java.io.File;

import swift.android.os.ModernAsyncTask;
import util.ui.UiUtils;

final class SystemAppScanTask extends ModernAsyncTask implements FileCallback {
	final ASlimRestore restore;
	int foundCount;
	int processedCount;
	/**
	 * Kept in a field so onCancelled can tell the scanner to stop.
	 */
	private FileScanner scanner;
	
	SystemAppScanTask(ASlimRestore restore) {
		this.restore = restore;
	}

	protected Void scanSystemApps(Void... param) {
		
		scanner = new FileScanner(restore.getContext());
		// Counts every APK in the directory, so progress runs over all of them while the list may
		// show fewer, e.g. 40 progress steps but only 2 rows.
		foundCount = scanner.countApks(new File(Environment.getRootDirectory(), "app"));
		scanner.setListener(this);
		scanner.scan(Environment.getRootDirectory() + "/app");
		return null;
	}

	@Override
	protected void onPreExecute() {
		
		try {
			restore.resetScan();
	        ActivityHelper.showProgressVisibility(restore.getActivity(), true);
		} catch (Exception e) {
			DebugLog.logException(ASlimRestore.TAG, e);
		}
	}

	@Override
	public void onFileFound(File file) {
		
		try {
			if (!isCancelled() && file.getName().toLowerCase().endsWith(".apk")) {
				
				Message msg = restore.handler.obtainMessage(3);
				// Progress is sent before filtering, so skipped files still advance it; the first
				// file sends 0.
				msg.arg1 = processedCount ++;
				msg.arg2 = foundCount;
				msg.obj = file.getName();
				restore.handler.sendMessage(msg);
				
				String filePath = file.getAbsolutePath();
				ApplicationInfo info = AppUtils.getArchiveApplicationInfo(restore.getContext(), filePath);
				String packageName = info.packageName;
				
				// Only packages that are removable and disabled become rows; any other package
				// returns here, after its progress message.
				if ( ! AppUtils.isRemovable(restore.getContext(), packageName)) {
					return;
				}
				
				if ( !AppUtils.isAppDisabled(restore.getContext(), packageName)) {
					return;
				}
				
				ApkInfo item = ApkItemFactory.create(restore.getContext(), file, packageName);
				// A null item from the factory is skipped without an add message.
				if (item != null) {
					Message msg2 = restore.handler.obtainMessage(1);
					msg2.obj = item;
					restore.handler.sendMessage(msg2);
				}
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
		} catch (Exception e) {
			DebugLog.logException(ASlimRestore.TAG, e);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return scanSystemApps((Void[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		try {
			cancel(true);
			if (scanner != null) {
				scanner.setCancelled(true);
			}
	    	restore.refreshList();
	    	UiUtils.addEmptyViewFromResource(restore.getContext(), restore.listView, R.string.as_list_text_empty_backup);		    	
		} catch (Exception e) {
			DebugLog.logException(ASlimRestore.TAG, e);
		}
	}
	
}
