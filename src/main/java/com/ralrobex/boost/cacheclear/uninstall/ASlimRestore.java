/*
 * Activity listing APK entries that can be restored. onPostCreate posts message 0 to its
 * RestoreHandler, which starts BackupScanTask when root is enabled and SystemAppScanTask
 * otherwise. Both tasks feed results back through that handler into the AppListAdapter, and
 * refreshList switches between the empty and content layouts. Tapping a row opens a RestoreDialog;
 * when the details screen it opens returns with request code 1, the row is removed if the app is
 * not disabled.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.DebugLog;
import base.util.ui.titlebar.BaseTitlebarActivity;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.ralrobex.boost.cacheclear.view.CircularProgressView;
import com.manager.event.ScanEvent;

import de.greenrobot.event.EventBus;

import swift.android.os.ModernAsyncTask;

public class ASlimRestore extends BaseTitlebarActivity implements View.OnClickListener, OnItemClickListener {
	public static final String TAG = ASlimRestore.class.getSimpleName();
    AppListAdapter adapter;
	/**
	 * Created when the activity is constructed, so its messages run on that thread's looper; scan
	 * tasks and dialogs route every list change through it.
	 */
	Handler handler = new RestoreHandler(this);
	ListView listView;
	ModernAsyncTask<Void, String, Void> scanTask;
	private View footerView;
	private LinearLayout emptyLayout;
	private LinearLayout contentLayout;
	private RestoreDialog pendingDialog;

    @Override
	public void finish() {
		super.finish();
		EventBus.getDefault().unregister(this);
		if (scanTask != null) {
			scanTask.cancel(true);
			CacheManager.getInstance(getContext()).stop();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

    /**
     * Must run after setContentView, since every lookup reads that layout. The handler ignores
     * messages until the adapter created here exists.
     */
    public void applySkinTheme() {
    	CircularProgressView progressGreen = (CircularProgressView) this.findViewById(R.id.percentage);
    	progressGreen.setUnderlayColor(ToolThemeUtil.getThemeColor(R.color.progress_underlay));
    	progressGreen.setOverlayColor(ToolThemeUtil.getThemeColor(R.color.progress_shader));

    	footerView = findViewById(R.id.list_footer);
    	listView = (ListView) findViewById(R.id.list);
    	listView.setOnItemClickListener(this);
    	emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
    	contentLayout = (LinearLayout) findViewById(R.id.layout_content);

    	initListView(listView);

		adapter =  new AppListAdapter(this, this.getApplicationContext());
		listView.setAdapter(adapter);
    }

	/**
	 * Called from each scan task's onPreExecute: writes the old total into the footer when there
	 * were items, then empties the adapter before new rows arrive.
	 */
	final void resetScan() {
		if (adapter.getCount() > 0) {
			ActivityHelper.setStatusLeftText(footerView, getString(R.string.osa_apklist_total) +
					" " + adapter.getCount());
		}
		adapter.clearItems();
	}
	
	/**
	 * Runs after every handled message and when a scan ends. With zero items it shows only the
	 * empty layout; otherwise it shows the list and footer with the total, e.g. a count of 4 after
	 * the label text.
	 */
	final void refreshList() {
		adapter.sortItems();
		adapter.notifyDataSetChanged();
		
		if (adapter.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);					
		}else {
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			ActivityHelper.setStatusLeftText(footerView, getString(R.string.osa_apklist_total) +
					" " + adapter.getCount());
		}
	}

    
    /**
     * Keeps the task in scanTask so finish can cancel it and message 0 can skip starting a second
     * one while it runs.
     */
    final void startScan() {
    	if(AppSettings.isRootEnabled(getContext())) {
    		scanTask = new BackupScanTask(this);
    		scanTask.execute();    		    		
    	}else {
    		scanTask = new SystemAppScanTask(this);
    		scanTask.execute();
    	}
    }

    @Override
    protected Activity getActivity() {
    	return this;
    }
    
	/**
	 * Request code 1 matches the one RestoreDialog passes when opening the app details screen; if
	 * the app is not disabled on return, message 2 removes the row at the saved position.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (pendingDialog != null) {
				if (!AppUtils.isAppDisabled(getContext(), pendingDialog.packageName)) {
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
		setContentView(R.layout.as_apklist);
		setTitle(getString(R.string.apm_list_header_restore));

        applySkinTheme();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
			if (this == null || this.isFinishing()) {
				return;
			}

			pendingDialog = new RestoreDialog(this, position,
					adapter.getAppAt(position).packageName);
		} catch (Exception e) {
			DebugLog.logException(TAG, e);
		}						
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);		
	}
}
