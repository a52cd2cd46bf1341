/*
 * Shows the files found in the recycle directory as a checkable list and lets the user delete the
 * checked files or copy them to the camera folder. After creation it posts message 0 to its
 * handler, which starts a ScanFilesTask, and each file that task finds is added to the adapter
 * through further handler messages. The clean and backup buttons each start one background task
 * over the checked items. A new action is refused while the previous one is still running.
 * applySkinTheme brings the bottom bar and buttons in line with the current item count, and the
 * tasks call it when they finish.
 */
package com.ralrobex.boost.cacheclear.recycle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import base.multlang.MultTextView;
import base.util.ToastUtil;
import base.util.ui.titlebar.BaseTitlebarActivity;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.clean.ViewHelper;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.ralrobex.boost.cacheclear.view.CircularProgressView;

import swift.android.os.ModernAsyncTask;

public class ARecycle extends BaseTitlebarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String TAG7 = ARecycle.class.getSimpleName();

	RecycleAdapter adapter;
	ListView listView;

	private MultTextView cleanButton;
	private MultTextView backupButton;

	ScanFilesTask scanTask;
	ModernAsyncTask<?, ?, ?> actionTask;
	private final int progressMax = 50;
	int progressCount = 0;

	/**
	 * The handler is created with the activity, so background tasks can post list changes through
	 * it for RecycleHandler to apply to the adapter.
	 */
	Handler handler = new RecycleHandler(this);

	/**
	 * With an empty list this hides the status text and both buttons; otherwise it shows them, and
	 * the status text gives the total number of items (not the checked count).
	 */
	final void applySkinTheme() {
		if (adapter.getCount() == 0) {
			cleanButton.setVisibility(View.GONE);
			backupButton.setVisibility(View.GONE);
			findViewById(R.id.txt_bar_status).setVisibility(View.GONE);
		} else {
			findViewById(R.id.txt_bar_status).setVisibility(View.VISIBLE);
			ActivityHelper.setStatusLeftText(findViewById(R.id.txt_bar_status),
					getString(R.string.recycle_file_status) + ": "
							+ adapter.getCount());
			cleanButton.setVisibility(View.VISIBLE);
			backupButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True from the moment a delete or backup task is started until that task reaches FINISHED. A
	 * null field means no action has been started yet.
	 */
	private boolean isActionRunning() {
		return actionTask != null && actionTask.getStatus() != ModernAsyncTask.Status.FINISHED;
	}

	@Override
	public void onClick(View v) {
		// The toolbar gets the adapter's select-all flag after it has been toggled.
		if (v.getId() == R.id.ckb_select_all) {
			adapter.toggleSelectAll();
			ViewHelper.ignoreToolbarVisibility(getActivity(), adapter.allSelected);
		} else if (v.getId() == R.id.btn_clean) {
			// Repeated taps during a running action are ignored, so two tasks never walk and
			// remove items from the same list at the same time.
			if (isActionRunning()) {
				return;
			}
			if (adapter.getCheckedCount() == 0) {
				ToastUtil.showResource(getContext(),
						R.string.recycle_no_file_selected, Toast.LENGTH_SHORT);
				return;
			}
			// The started task is kept so that isActionRunning can check its status.
			actionTask = new DeleteSelectedTask(this).execute();
		} else if (v.getId() == R.id.btn_backup) {
			if (isActionRunning()) {
				return;
			}
			if (adapter.getCheckedCount() == 0) {
				ToastUtil.showResource(getContext(),
						R.string.recycle_no_file_selected, Toast.LENGTH_SHORT);
				return;
			}
			actionTask = new BackupSelectedTask(this).execute();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle);
		setTitle(R.string.recycle_bin);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		adapter = new RecycleAdapter(this);
		listView.setAdapter(adapter);

		cleanButton = (MultTextView) findViewById(R.id.btn_clean);
		backupButton = (MultTextView) findViewById(R.id.btn_backup);
		cleanButton.setText(getString(R.string.delete));
		backupButton.setText(getString(R.string.recycle_bin_backup_camera));
		cleanButton.setOnClickListener(this);
		backupButton.setOnClickListener(this);
		findViewById(R.id.ckb_select_all).setOnClickListener(this);
		// The buttons stay invisible until the first applySkinTheme call, which happens once the
		// scan has sorted the list.
		cleanButton.setVisibility(View.INVISIBLE);
		backupButton.setVisibility(View.INVISIBLE);

		CircularProgressView progressView = (CircularProgressView) findViewById(R.id.pb_toolbar);
		progressView.setUnderlayColor(ToolThemeUtil.getThemeColor(R.color.toolbar_progressbar_background1));
		progressView.setOverlayColor(ToolThemeUtil.getThemeColor(R.color.toolbar_progressbar_overlap1));
		ViewHelper.ignoreToolbarButton2Visibility(getActivity(), true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecycleItem recycleItem = adapter.getRecycleItem(position);
		// Tapping a row flips only that row's flag. The checkbox is redrawn through
		// notifyDataSetChanged, and applySkinTheme refreshes the bar.
		recycleItem.checked = !recycleItem.checked;
		adapter.notifyDataSetChanged();
		applySkinTheme();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The scan is started through the handler, not called directly, so it begins from the
		// message queue after creation has completed.
		Message msg = handler.obtainMessage(0);
        handler.sendMessage(msg);
	}

}
