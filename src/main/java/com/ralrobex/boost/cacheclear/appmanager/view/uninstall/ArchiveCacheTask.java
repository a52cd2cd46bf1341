/*
 * Copies app data into the backup folder on a background thread while a progress dialog counts the
 * items. Only items whose installed flag is false qualify. onPreExecute shows the dialog.
 * doInBackground archives either one given position or every selected item through
 * ItemToggleListener, which calls archiveItem. onProgressUpdate advances the dialog once per
 * processed item, and results reach the fragment as handler messages. onPostExecute recomputes
 * every group's checked ratio, refreshes the groups and names the backup folder in a toast.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.uninstall;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.appmanager.BackupUtils;
import com.ralrobex.boost.cacheclear.baseevent.BaseViewEventSender;

import java.io.File;

import base.util.ToastUtil;
import base.util.ui.listview.ChildPosition;
import swift.android.os.ModernAsyncTask;
import util.MediaScanner;

class ArchiveCacheTask extends ModernAsyncTask<ChildPosition, String, Void> {

	private MaterialDialog progressDialog;

	final AppsFragment fragment;

	ArchiveCacheTask(AppsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The dialog is null when it failed to build in onPreExecute; in that case the maximum is
	 * simply not set.
	 */
	private void setProgress(int maxValue) {
		if (progressDialog != null) {
			progressDialog.setMaxProgress(maxValue);
		}
	}

	void archiveItem(int i, int j) {
		AppItem item = (AppItem) fragment.adapter.getChildAt(i, j);
		// Only items with installed false that fragment.isUninstallable rejects are copied; all
		// others still count toward progress.
		if (!item.installed && !fragment.isUninstallable(item)) {
			File f = new File(item.dataDir);

			// The destination is the backup root string with item.sourceDir appended directly.
			File dest = new File(
					BackupUtils.getBackupRoot(fragment.getContext())
							+ item.sourceDir);

			if (BackupUtils.copyFileSafely(f, dest, fragment.getContext())) {
				// After a successful copy, installed is reset from whether a backup now exists;
				// that flag picks the group_key that message 1 sends along with the item.
				item.installed = BackupUtils.hasBackup(fragment.getContext(),
						item);
				BackupUtils.trimBackupsOf(fragment.getContext(), item.packageName);

				Message msg = fragment.handler.obtainMessage(1);
				Bundle data = new Bundle();
				if (item.installed) {
					data.putString("group_key", "GROUP_ARCHIVED");
				} else {
					data.putString("group_key",
							"GROUP_NOT_ARCHIVED");
				}
				msg.setData(data);
				msg.obj = item;
				fragment.handler.sendMessage(msg);

				// Message 2 carries the group and child positions in arg1 and arg2.
				msg = fragment.handler.obtainMessage(2);
				msg.arg1 = i;
				msg.arg2 = j;
				fragment.handler.sendMessage(msg);

				BaseViewEventSender.sendAddApk(dest.getPath());
				MediaScanner.scanFile(fragment.getContext(), dest.getPath());
			}
		}
		// Progress and message 6 go out for every processed item, copied or not, so the dialog
		// count reaches the maximum set in doInBackground.
		publishProgress(new String[] { item.appName });
		Message msg = fragment.handler.obtainMessage(6);
		fragment.handler.sendMessage(msg);
	}

	@Override
	protected Void doInBackground(ChildPosition... locationArray) {
		// Only the first position is archived, and its selected flag is cleared first, as
		// ItemToggleListener does in the bulk path.
		if (locationArray != null && locationArray.length > 0) {
			// Archive only the given item.
			setProgress(locationArray.length);
			int i = locationArray[0].groupPosition;
			int j = locationArray[0].childPosition;
			AppItem item = (AppItem) fragment.adapter.getChildAt(i, j);
			item.selected = false;
			archiveItem(i, j);
		} else {
			// Archive every checked item.
			setProgress(fragment.adapter.getSelectedCount());
			// The maximum is the number of selected items and ItemToggleListener archives exactly
			// those, so the progress ends full.
			fragment.adapter.forEachChild(new ItemToggleListener(this));
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		try {
			// The progress is determinate, with a maximum of 0 until setProgress runs. The dialog
			// cannot be cancelled, so it stays up until onPostExecute dismisses it.
			progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(fragment.getActivity())
					.content(fragment.getString(2131230803))
					.title(fragment.getString(2131230803))
					.progress(false, 0, true).cancelable(false).build();
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			// Go through all groups and update their check ratios.
			int g = 0;
			while (g < fragment.adapter.getGroupCount()) {
				AppGroup group = (AppGroup) fragment.adapter.getGroupAt(g);
				group.updateCheckedRatio();
				g++;
			}
			fragment.refreshGroups();

			if (progressDialog != null)
				progressDialog.dismiss();
			String content = fragment.getString(2131230802)
					+ BackupUtils.getBackupRoot(fragment.getContext());
			ToastUtil.getToast(fragment.getContext(), content, Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
		try {
			// Names longer than 16 characters are cut to 15 plus an ellipsis, e.g. a 20-character
			// name shows as 18 characters, while a 16-character name stays whole.
			if (progress[0].length() > 16)
				progress[0] = progress[0].substring(0, 15).concat("...");
			progressDialog.setMessage(progress[0]);
			progressDialog.incrementProgress(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
