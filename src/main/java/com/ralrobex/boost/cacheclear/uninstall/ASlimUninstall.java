/*
 * Activity listing APKs for uninstall. onPostCreate posts message 0 to UninstallHandler, which
 * starts an ApkScanTask unless one is running; the handler then applies each add, remove and
 * progress message to the ApkListAdapter. Row taps open an UninstallDialog unless a scan is
 * running. The title bar action opens ASlimRestore for request code 0, and a RESULT_OK return
 * triggers a new scan.
 */
package com.ralrobex.boost.cacheclear.uninstall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import base.util.AppUtils;
import base.util.DebugLog;
import base.util.storage.ScanType;
import base.util.ui.titlebar.BaseTitlebarActivity;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.ralrobex.boost.cacheclear.view.CircularProgressView;
import com.manager.event.ScanEvent;

import swift.android.os.ModernAsyncTask.Status;

public class ASlimUninstall extends BaseTitlebarActivity implements View.OnClickListener, OnItemClickListener {
	public static final String TAG9 = ASlimUninstall.class.getSimpleName();
    public static final String ROOT_DIR = ScanType.ROOT_PATH;
    /**
     * Directory that BackupScanTask walks when root is enabled, built from the shared storage root
     * path.
     */
    public static final String BACKUP_DIR = ScanType.ROOT_PATH + "/SwiftCleaner/systembackup/";
    ApkListAdapter adapter;
    Handler handler = new UninstallHandler(this);
    ListView listView;
    ApkScanTask scanTask;
	private UninstallDialog pendingDialog;

    final void clearList() {
        adapter.clearItems();
    }

    final void sortAndRefresh() {
        adapter.sortItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * True only while a task exists, is not cancelled and reports RUNNING; it guards both new
     * scans in the handler and row taps.
     */
    final boolean isScanning() {
    	return scanTask != null && !scanTask.isCancelled() &&
    			scanTask.getStatus() == Status.RUNNING;
    }

    @Override
    protected Activity getActivity() {
    	return this;
    }

	public void applySkinTheme() {
		CircularProgressView progressGreen = (CircularProgressView) this.findViewById(R.id.percentage);
		progressGreen.setUnderlayColor(ToolThemeUtil.getThemeColor(R.color.progress_underlay));
		progressGreen.setOverlayColor(ToolThemeUtil.getThemeColor(R.color.progress_shader));

		listView = (ListView) findViewById(R.id.list);
    	listView.setOnItemClickListener(this);

    	initListView(listView);

		adapter =  new ApkListAdapter(this, this.getApplicationContext());
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Code 0 comes back from ASlimRestore. -1 is Activity.RESULT_OK, which RestoreDialog sets
		// after its positive button, so a restore attempt causes a rescan here.
		case 0:
			if (resultCode == -1) {
				Message msg = handler.obtainMessage(0);
				handler.sendMessage(msg);
			}
			break;

		// Code 1 returns from the details screen opened by UninstallDialog; if the app is now
		// disabled, message 2 removes the tapped row.
		case 1:
			if (pendingDialog != null) {
				if (AppUtils.isAppDisabled(getContext(), pendingDialog.packageName)) {
					Message msg = handler.obtainMessage(2);
					msg.arg1 = pendingDialog.position;
					handler.sendMessage(msg);
				}
			}
			break;

		default:
			break;
		}
	}
	
    @Override
    public void onClick(View v) {
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(2130903396);
		setTitle(getString(R.string.smc_cloudapps_uninstall));
		setActionIcon("SW_ICON_MENU_RESTORE");
		
		applySkinTheme();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a scan task that still exists when the activity is destroyed.
		if (scanTask!= null) {
			scanTask.cancel(true);
		}
	}
    
	public void onEventMainThread(ScanEvent event) {		
		try {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		try {
			// No dialog opens while the list is still being filled by a running scan.
			if (isScanning()) {
				return;
			}

			if (this == null || this.isFinishing()) {
				return;
			}			
			pendingDialog = new UninstallDialog(this, position, adapter.getItemAt(position).packageName);
			
		} catch (Exception e) {
			DebugLog.logException(TAG9, e);
		}						
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
	

	@Override
	public void onTitlebarActionClick(View v) {
		super.onTitlebarActionClick(v);
		startActivityForResult(new Intent(getContext(), ASlimRestore.class), 0);
	}
}
