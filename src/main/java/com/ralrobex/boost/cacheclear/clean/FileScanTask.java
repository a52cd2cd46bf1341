/*
 * Scans storage for large files for BigFilesActivity, and the task is its own scan callback.
 * Before running, it resets the found count (mode) and totalSize. The background step uses
 * MediaStoreScanner with a 10485760-byte minimum when CacheManager.isSupported() is true, and
 * CacheManager's root-path scan otherwise. Each callback posts the path as a what 2 message, and
 * existing type 6 files are counted and added as FileHolder items with a MIME icon. When the scan
 * ends the list is sorted and shown and the title bar is refreshed.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;

import base.android.view.SwiftCleaner;
import base.file.MimeTypeCache;
import base.util.DebugLog;
import base.util.storage.ScanType;

import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.scan.MediaStoreScanner;
import com.ralrobex.boost.cacheclear.scan.ScanCallback;

import java.io.File;

import swift.android.os.ModernAsyncTask;
import util.ui.UiUtils;

final class FileScanTask extends // 文件扫描任务  
		ModernAsyncTask implements ScanCallback {

	FileScanTask(BigFilesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		try {
			activity.mode = 0;  //已扫描出的大文件数
			activity.totalSize = 0L;
		} catch (Exception e) {
			DebugLog.logException(BigFilesActivity.TAG, e);
		}
	}

	protected Void scanFiles(Void param[]) {
		try {
			if (!CacheManager.isSupported()) {
				CacheManager.getInstance(activity.getContext()).scanThumbnails(
						ScanType.ROOT_PATH, this);
			} else {
				MediaStoreScanner.getInstance(activity.getContext()).scanLargeFiles(
						10485760L, this);//文件大于10M则找出
			}
		} catch (Exception e) {
			DebugLog.logException(BigFilesActivity.TAG, e);
		}
		return null;
	}

	//是否扫描到文件
	@Override
	public void onScanned(int type, File file) {
		// After cancellation, callbacks are dropped, so no message is posted and no item is added.
		if (!isCancelled()) {
			Message msg = activity.handler.obtainMessage(2);
			msg.obj = file.getAbsolutePath();
			activity.handler.sendMessage(msg);

			// Only type 6 files that still exist are counted and listed; other types only update
			// the tip text.
			if (type == 6 && file.exists()) {
				 activity.mode++;
				 activity.totalSize = activity.totalSize + file.length();
				MimeTypeCache mimeCache = MimeTypeCache.getInstance(activity
						.getContext());
				String mimeType = mimeCache.getMimeType(file.getName());//获取指定路径文件的ＭＩＭＥ类型
				Drawable iconDrawable = mimeCache.getIcon(mimeType);//获取指定ＭＩＭＥ类型文件的图标
				// When there is no icon for the MIME type, a generated drawable is used so every
				// row still has an icon.
				if (iconDrawable == null) {
					iconDrawable = SwiftCleaner.createIconDrawable(activity.getContext(), "1");//生成文件图标
				}
				FileHolder fileItem = new FileHolder(file, iconDrawable);
				activity.files.add(fileItem);
			}
		}
	}

	protected void onScanFinished(Void result) {
		try {
			activity.sortFiles(activity.files);//文件排序
			activity.headerLayout.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
			activity.initTitlebar();
			UiUtils.addCommonEmptyView(activity.getContext(), activity.listView,
					activity.getString(2131231084));//无文件的处理
		} catch (Exception e) {
			DebugLog.logException(BigFilesActivity.TAG, e);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		onScanFinished((Void) result);
	}

	@Override
	protected Object doInBackground(Object p[]) {
		return scanFiles((Void[]) p);
	}

	@Override
	protected void onCancelled() {
		try {
			super.onCancelled();
			// Cancelling also stops CacheManager's scan.
			cancel(true);//取消任务执行
			CacheManager.getInstance(activity.getContext()).stop();
		} catch (Exception e) {
			DebugLog.logException(BigFilesActivity.TAG, e);
		}
	}

	final BigFilesActivity activity;

}
