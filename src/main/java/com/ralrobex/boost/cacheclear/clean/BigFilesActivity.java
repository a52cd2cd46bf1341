/*
 * Lists large files so the user can select and delete them. The files list is read by row position
 * on clicks, and after every selection change, scan event or resume, initTitlebar redraws the
 * bottom bar, clean button and select-all box from the adapter's counts and sizes. onPostCreate
 * sends message 1 to a BigFilesHandler once the views are bound. The clean button opens a
 * DeleteConfirmDialog, or, when confirmEnabled is false, runs DeleteFilesTask2 at once. onResume
 * drops entries whose files have been removed from disk in the meantime.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.util.ToastUtil;
import base.util.format.SizeFormatter;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.permission.RequestPerimissionFragmentActivity;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.manager.event.ScanEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import swift.android.os.ModernAsyncTask;
import util.SdkVersion;

public class BigFilesActivity extends RequestPerimissionFragmentActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener {

    public static final String TAG = BigFilesActivity.class.getSimpleName();

    // UI widgets
    ListView listView;

    /**
     * Read at the clicked row's position in onItemClick and pruned of missing files in onResume.
     */
    ArrayList<FileHolder> files;

    ArrayList<FileHolder> selectedFiles;

    FileListAdapter2 adapter;

    FileScanTask scanTask;

    TextView tipView;

    private LinearLayout bottomBar;

    private CheckBox selectAllBox;

    /**
     * The state toggleSelectAll picks and then applies to every row.
     */
    private boolean allSelected;

    Handler handler = new BigFilesHandler(BigFilesActivity.this);

    int tick = 0;

    long lastTime = 0;

    long totalSize;

    int mode;

    RelativeLayout headerLayout;

    private Button cleanButton;

    /**
     * When true, the clean button asks for confirmation through DeleteConfirmDialog before
     * deleting.
     */
    public boolean confirmEnabled = true;

    /**
     * update the select all check box from the selected count
     */
    private void updateSelectAll(int selectedCount) {
        // Three states: with nothing selected the box is unchecked; with every row selected it is
        // checked; with only some selected it is unchecked but has its selected flag set, which
        // tells a partial selection apart from none.
        if (selectedCount == 0) {
            selectAllBox.setChecked(false);
            selectAllBox.setSelected(false);
        } else if (selectedCount == adapter.getCount()) {
            selectAllBox.setChecked(true);
            selectAllBox.setSelected(false);
        } else {
            selectAllBox.setChecked(false);
            selectAllBox.setSelected(true);
        }
    }

    /**
     * True only for a scan task that exists, is not cancelled and has status RUNNING; a pending or
     * finished task gives false.
     */
    final boolean isTaskRunning() {
        boolean result = (scanTask != null && !scanTask.isCancelled()
                && scanTask.getStatus() == ModernAsyncTask.Status.RUNNING);
        return result;
    }

    /**
     * check or  uncheck the select all
     */
    private void toggleSelectAll() {
        // With nothing selected every row gets checked; with some or all selected every row is
        // cleared, so 3 of 5 selected clears all 5.
        if (adapter.getSelectedCount() == 0) {
            allSelected = true;
        } else if (adapter.getSelectedCount() == adapter.getCount()) {
            allSelected = false;
        } else {
            allSelected = false;
        }

        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            adapter.setChecked(i, allSelected);
        }
    }

    public void sortFiles(List list) {
        // Sorts the given list in place by FileSizeComparator.
        Collections.sort(list, new FileSizeComparator(this));
    }

    @Override
    public void finish() {
        if (handler != null) {
            // Drops pending and delayed handler messages so none of them runs after the screen
            // closes.
            handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    public void initTitlebar() {
        if (adapter != null) {
            long size = adapter.getSelectedSize();
            cleanButton.setEnabled(size > 0);

            // With an empty list, both the clean button and the bottom bar are hidden.
            if (adapter.getCount() > 0) {
                cleanButton.setVisibility(View.VISIBLE);
                // The label shows the formatted selected size when anything is selected, and the
                // plain clean label otherwise.
                if (size > 0) {
                    cleanButton.setEnabled(true);
                    cleanButton.setText(getString(R.string.clean_action_clean_with_size, SizeFormatter.formatSize(getContext(), size)));
                } else {
                    cleanButton.setEnabled(false);
                    cleanButton.setText(getString(R.string.clean_action_clean));
                }

                bottomBar.setVisibility(View.VISIBLE);

                // The left status shows the row count and the right shows the adapter's total
                // size.
                ActivityHelper.setStatusLeftText(bottomBar, getString(R.string.app_log_items) + ": " + adapter.getCount());
                ActivityHelper.setStatusRightText(bottomBar, getString(R.string.storage_clean_size) + ": " + FileSizeFormatter.formatSize(adapter.getTotalSize()));
            } else {
                cleanButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }
            updateSelectAll(adapter.getSelectedCount());
        }
    }

    protected Activity n() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // delete or clean the big files
        if (v.getId() == R.id.btn_clean) {

            // Tapping clean with nothing selected only shows a toast.
            if (adapter.getSelectedCount() == 0) {
                ToastUtil.showResource(getContext(), R.string.no_app_to_clean, 0);
            } else {
                if (confirmEnabled) {
                    new DeleteConfirmDialog(this);
                } else {
                    new DeleteFilesTask2(BigFilesActivity.this).execute(new Void[0]);
                }
            }
        } else if (v.getId() == R.id.cb_selectall_layout) {
            // Select-all does nothing on an empty list; otherwise it flips every row and redraws
            // the bar.
            if (adapter.getCount() == 0) {
                return;
            }
            toggleSelectAll();
            initTitlebar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the value is already in place while the superclass's
        // onCreate runs.
        permissionType = 1;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_files);
        setTitle(getString(R.string.function_big_file_clean));
        // The title bar's ad, action and menu are all hidden on this screen.
        titlebarView.setAdVisible(false);
        titlebarView.setActionVisible(false);
        titlebarView.setMenuVisible(false);

        SdkVersion.setup(this);

        bottomBar = (LinearLayout) findViewById(R.id.bottombar);
        bottomBar.setBackgroundResource(R.color.slimcleaner_layout_bg);

        LinearLayout selecteLayout = (LinearLayout) findViewById(R.id.cb_selectall_layout);
        selecteLayout.setOnClickListener(this);
        selecteLayout.setVisibility(View.VISIBLE);
        selectAllBox = (CheckBox) findViewById(R.id.cb_selectall_height);
        selectAllBox.setVisibility(View.VISIBLE);

        files = new ArrayList<FileHolder>();
        selectedFiles = new ArrayList<FileHolder>();

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        initListView(listView);

        // setup list view
        adapter = new FileListAdapter2(BigFilesActivity.this);
        listView.setAdapter(adapter);
        listView.setVisibility(View.GONE);

        cleanButton = (Button) findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(this);
        cleanButton.setText(getString(R.string.clean_action_clean));

        tipView = (TextView) findViewById(R.id.app_tip_txt);

        headerLayout = (RelativeLayout) findViewById(R.id.app_trash_header_layout);
        TextView headerTitleView = (TextView) headerLayout.findViewById(R.id.clearing_type_txt);
        headerTitleView.setText(R.string.sdcard_storage_tip);

    }

    @Override
    protected void onDestroy() {
        if (scanTask != null) {
            // Cancels a running scan so it does not keep working after the activity is gone.
            scanTask.cancel(true);
        }
        super.onDestroy();
    }

    public void onEventMainThread(ScanEvent event) {
        // Exceptions while redrawing after a scan event are swallowed.
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            initTitlebar();
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (adapter != null) {
            adapter.toggleItem(position);
            // After the toggle, a file that no longer exists on disk is removed from the list and
            // a toast reports it.
            if (!files.get(position).getFile().exists()) {
                files.remove(position);
                adapter.notifyDataSetChanged();
                ToastUtil.getToast(getContext(), getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
            }
            initTitlebar();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Message 1 goes out only after creation has finished and every view is bound.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null && files != null) {
            // Walks backwards so a removal does not shift entries still to be checked; removing
            // index 3 moves index 4 down, but index 2 is checked next.
            for (int i = files.size() - 1; i >= 0; i--) {
                FileHolder fileHolder = files.get(i);
                File file = fileHolder.getFile();
                if (!file.exists()) {
                    files.remove(i);
                }
            }
            adapter.notifyDataSetChanged();
            initTitlebar();
        }
    }

    @Override
    public void onTitlebarActionClick(View v) {
        super.onTitlebarActionClick(v);
    }
}
