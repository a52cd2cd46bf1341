/*
 * Trims the stored backups of each package that has files in the backup root, on a background
 * thread, then reports how many files and bytes went. onPreExecute shows a non-cancelable progress
 * dialog and zeroes the counters. doInBackground collects the distinct package names and calls
 * BackupUtils.trimBackups once per package with the shared callback, which adds to fileCount and
 * totalSize. onPostExecute dismisses the dialog, shows a toast with the totals or the no-files
 * message, and sends an item refresh.
 */
package com.ralrobex.boost.cacheclear.setting;

import android.widget.Toast;

import base.util.FileUtil;
import base.util.ToastUtil;
import base.util.format.SizeFormatter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.appmanager.BackupUtils;
import com.ralrobex.boost.cacheclear.appmanager.FileRemovalListener;
import com.ralrobex.boost.cacheclear.baseevent.BaseViewEventSender;

import java.io.File;
import java.util.ArrayList;

import swift.android.os.ModernAsyncTask;

class CacheCleanTask extends ModernAsyncTask<Void, Void, Void> 
{
	private MaterialDialog dialog;
	/**
	 * Both counters are raised by CleanProgressListener during doInBackground and read in
	 * onPostExecute.
	 */
	long totalSize;
	int fileCount;
	final AppManagerSetting setting;
	CacheCleanTask(AppManagerSetting s)
	{
		setting = s;
	}
	@Override
	protected Void doInBackground(Void... params)
	{
		final String dir = BackupUtils.getBackupRoot(setting.getContext());
		FileUtil.createDirectory(dir);

		ArrayList<String> pendingList = new ArrayList<>();
		File root = new File(dir);
		File[] files = root.listFiles();
		// listFiles returns null when the root is not a readable directory, and then the loop runs
		// zero times.
		for (int i = 0; files != null && i < files.length; i++)
		{
			String filePath = files[i].getAbsolutePath();
			String packageName = setting.resolvePackageName(setting.getContext(), filePath);
			// A null name means the file maps to no package. The contains check keeps one entry
			// per package, so three backups of one app still give a single trimBackups call.
			if (packageName != null && !pendingList.contains(packageName))
				pendingList.add(packageName);
		}

		// trim backups for each pending applications
		for (int i = 0; i < pendingList.size(); i++)
		{
			String pkgName = pendingList.get(i);
			BackupUtils.trimBackups(
					setting.getContext(),
					pkgName,
					callback);
		}

		return null;
	}
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// When the activity is finishing, no dialog is built and dialog stays null, which the
		// check in onPostExecute allows for.
		if (setting == null || setting.isFinishing() == true)
			return;
		MaterialDialog.Builder builder = new MaterialDialog.Builder(setting);
		builder.progressIndeterminateStyle(false);
		builder.content(R.string.cache_location);
		builder.cancelable(false);
		builder.progress(true, 0);
		dialog = builder.build();
		dialog.show();
		fileCount = 0;
		totalSize = 0;
	}
	@Override
	protected void onPostExecute(Void v)
	{
		super.onPostExecute(v);
		if (dialog != null)
			dialog.dismiss();
		String msg = null;
		// Both must be positive: removing three empty files gives fileCount 3 and totalSize 0, so
		// the no-files message is shown.
		if (fileCount > 0 && totalSize > 0)
		{
			String fileSize = SizeFormatter.formatSize(setting.getContext(), totalSize);
			msg = setting.getString(R.string.deleted_files, fileCount, fileSize);
			ToastUtil.getToast(setting.getContext(), msg, Toast.LENGTH_LONG).show();
		}
		else
		{
			msg = setting.getString(R.string.no_files_deleted);
			ToastUtil.getToast(setting.getContext(), msg, Toast.LENGTH_LONG).show();
		}
		BaseViewEventSender.sendItemRefresh(1);
	}

	/**
	 * Set by the field initializer at construction, so it exists before execute runs
	 * doInBackground.
	 */
	FileRemovalListener callback = new CleanProgressListener(this);
}
