/*
 * Lists recycled items through PhotoRestoreAdapter and lets the user pick some to restore or
 * delete, each action going through a confirmation dialog that receives the picked count. The
 * selection lives in the adapter's items. After each tap the adapter is refreshed, then
 * applySkinTheme relabels the buttons and sets the select-all box to one of three states: checked
 * for all, selected but unchecked for some, neither for none. Loading runs through RestoreHandler:
 * onPostCreate posts message 0 and cleanSelected posts message 4, while finish cancels
 * LoadRecycledFilesTask and drops every pending message.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import base.multlang.MultTextView;
import base.util.DebugLog;
import base.util.ToastUtil;
import base.util.stats.StatsReporter;
import base.util.ui.titlebar.BaseTitlebarActivity;
import util.ui.UiUtils;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.recycle.RecycleItem;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.ralrobex.boost.cacheclear.view.CircularProgressView;
import com.manager.event.ScanEvent;
import com.manager.loader.ThemeLoader;

public class PhotoRestoreActivity extends BaseTitlebarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Target state for a tap on the select-all panel: true only when nothing was selected before
     * the tap, otherwise false so the tap clears every item.
     */
    private boolean allSelected;
    private MultTextView deleteButton;
    private MultTextView restoreButton;
    PhotoRestoreAdapter adapter;
    private ListView listView;
    /**
     * Loading task, if one is running; finish cancels it.
     */
    LoadRecycledFilesTask loadTask = null;
    public static final String TAG5 = PhotoRestoreActivity.class.getSimpleName();
    /**
     * Gets message 0 from onPostCreate and message 4 from cleanSelected; finish empties its queue.
     */
    Handler handler = new RestoreHandler(this);
    private CheckBox selectAllBox;
    /**
     * Returns a copy of data with only the first occurrence of targetString coloured, or null when
     * data is null or empty. For example, data "12 items" with target "12" gets the colour on
     * characters 0 to 2. If targetString does not occur, the text comes back uncoloured.
     */
    SpannableStringBuilder highlightText(String data,String targetString,int color){
        SpannableStringBuilder builder = null;
        if(data!=null&&data.length()!=0){
            builder = new SpannableStringBuilder(data);
            int startIndex = data.indexOf(targetString);
            if(startIndex>=0){
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                builder.setSpan(span,startIndex,startIndex+targetString.length(), 
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }
    /**
     * Maps a selected count to the box. Zero gives unchecked and unselected, and a count equal to
     * the adapter size gives checked. Anything in between gives the selected-but-unchecked partial
     * look. The zero test runs first, so an empty list shows as unchecked.
     */
    private void updateSelectAllState(int count){
        if(count==0){
            selectAllBox.setChecked(false);
            selectAllBox.setSelected(false);
        }else if(count==adapter.getCount()){
            selectAllBox.setChecked(true);
            selectAllBox.setSelected(false);
        }else{
            selectAllBox.setChecked(false);
            selectAllBox.setSelected(true);
        }
    }
    /**
     * Shows the loaded list. It hides the progress view and installs the empty-view tip, shows the
     * item count and formatted total size when there is at least one item, and then posts message
     * 4. Any exception is logged and swallowed rather than thrown.
     */
    final void cleanSelected() {
        try {
            ActivityHelper.showProgressVisibility(PhotoRestoreActivity.this, false);
            UiUtils.addCommonEmptyView(getContext(), listView, getString(R.string.restore_empty_tips));
            int count = adapter.getCount();
            // With zero items the installer and memory status views are not touched.
            if (count > 0) {
                ActivityHelper.showInstallerStatus(PhotoRestoreActivity.this, "" + count);
                ActivityHelper.showMemoryUsageStatus(PhotoRestoreActivity.this,
                        FileSizeFormatter.formatSize(adapter.getTotalSize()));
            }
            Message msg = handler.obtainMessage(4);
            handler.sendMessage(msg);
        } catch (Exception e) {
            DebugLog.logException(TAG5, e);
        }

    }
    /**
     * Gives the same three states as updateSelectAllState, reached through a percent of 1, 0 or
     * 0.5. Here the all-selected test comes first, so an empty adapter (0 of 0) counts as fully
     * selected.
     */
    private void updateSelectAllBox(){
        float percent = 0;
        if(adapter.getCount()==adapter.getSelectedCount()){
            percent = 1;
        }else{
            if(adapter.getSelectedCount()==0){
                percent = 0f;
            }else{
                percent = 0.5f;
            }
        }
        if(percent==1){
            selectAllBox.setChecked(true);
            selectAllBox.setSelected(false);
        }else if(percent==0){
            selectAllBox.setChecked(false);
            selectAllBox.setSelected(false);
        }else{
            selectAllBox.setChecked(false);
            selectAllBox.setSelected(true);
        }
    }
    /**
     * Returning this lets base-class helpers such as the toolbar call in onCreate act on this
     * screen.
     */
    @Override
    protected Activity getActivity() {
        return this;
    }
    /**
     * The task is cancelled and the handler queue cleared after super.finish, so no queued message
     * is delivered to the closing screen.
     */
    @Override
    public void finish(){
        super.finish();
        if(loadTask!=null){
            loadTask.cancel(true);
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Hides the button bar and both buttons when the list is empty. Otherwise it shows them and
     * appends the selected count in brackets, so 3 selected gives the delete and restore labels
     * followed by "(3)", and then updates the select-all box.
     */
    public void applySkinTheme(){
        if(adapter.getCount()==0){
            deleteButton.setVisibility(View.GONE);
            restoreButton.setVisibility(View.GONE);
            findViewById(R.id.button_layout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            restoreButton.setVisibility(View.VISIBLE);
            int count = adapter.getSelectedCount();
            if(count==0){
                deleteButton.setText(getString(R.string.action_delete));
                restoreButton.setText(getString(R.string.action_restore));
            }else{
                deleteButton.setText(getString(R.string.action_delete)+"("+count+")");
                restoreButton.setText(getString(R.string.action_restore)+"("+count+")");
            }
            updateSelectAllState(count);
        }
    }
    @Override
    public void onClick(View target) {
        // button1 is the restore button, wired in onCreate; it needs at least one selected item
        // before the confirmation dialog opens.
        if (target.getId() == R.id.button1) {
            if (adapter.getSelectedCount() == 0) {
                ToastUtil.showResource(getContext(), R.string.no_item_selected, Toast.LENGTH_SHORT);
            } else {
            	new RestoreConfirmDialog(PhotoRestoreActivity.this, adapter.getSelectedCount());
            }
        }else if(target.getId()==R.id.select_all_panel){
            // Selects everything only when nothing is selected; with some or all selected, the tap
            // clears every item. On an empty list the tap does nothing.
            if (adapter.getCount() != 0) {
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
                // A single notifyDataSetChanged after the loop redraws the list once instead of
                // once per item.
                adapter.notifyDataSetChanged();
                applySkinTheme();
            }
        }else if(target.getId()==R.id.delete_button){
            // Delete tests and passes getCheckedCount; with nothing checked, a long toast is shown
            // instead of the dialog.
            if(adapter.getCheckedCount()>0){
                new RestoreCountDialog(PhotoRestoreActivity.this, adapter.getCheckedCount());
            }else{
                ToastUtil.getToast(getContext(), getString(
                            R.string.no_item_selected),
                            Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Builds the screen: it wires the select-all panel and both buttons to onClick, themes the
     * progress view, creates the adapter and lets applySkinTheme decide what the button bar shows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_view3_recycle_bin);
        setActionVisibility(View.INVISIBLE);
        setTitle(getString(R.string.item_recycle_bin));
        LinearLayout layout = (LinearLayout) findViewById(R.id.select_all_panel);
        layout.setOnClickListener(this);
        layout.setVisibility(View.VISIBLE);
        selectAllBox = (CheckBox) findViewById(R.id.select_all);
        selectAllBox.setVisibility(View.VISIBLE);
        deleteButton = (MultTextView) findViewById(R.id.delete_button);
        restoreButton = (MultTextView) findViewById(R.id.button1);
        
        deleteButton.setText(getString(R.string.action_delete));
        restoreButton.setText(getString(R.string.action_restore));
        deleteButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        // The buttons start INVISIBLE, keeping their space, until applySkinTheme either shows them
        // or removes them with GONE.
        deleteButton.setVisibility(View.INVISIBLE);
        restoreButton.setVisibility(View.INVISIBLE);
        CircularProgressView progressView =(CircularProgressView)findViewById(R.id.progress_view);
        progressView.setUnderlayColor(ToolThemeUtil.getThemeColor(R.color.dialog_bg));
        progressView.setOverlayColor(ToolThemeUtil.getThemeColor(R.color.accent_blue));
        ViewHelper.ignoreToolbarButton2Visibility(getActivity(), true);
        listView = (ListView) findViewById(R.id.recycle_bin_listview);
        listView.setOnItemClickListener(this);
        initListView(listView);
        
        adapter = new PhotoRestoreAdapter(this, getApplicationContext());
        listView.setAdapter(adapter);
        applySkinTheme();
        StatsReporter.report(getContext(),"photo_restore");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Handles a ScanEvent by reapplying the theme background colour to the main window and to the
     * list's empty view, then redrawing the rows and refreshing the buttons.
     */
    public void onEventMainThread(ScanEvent event) {
        findViewById(R.id.recycle_bin_main_window).setBackgroundColor(
                ThemeLoader.getInstance().getColor(R.color.category_fragment_background_color));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.getEmptyView().setBackgroundColor(
                ThemeLoader.getInstance().getColor(R.color.category_fragment_background_color));
        applySkinTheme();
    }
    /**
     * Flips the checked flag directly on the tapped RecycleItem, redraws the list, then refreshes
     * the button labels and the select-all box.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecycleItem item = adapter.getRecycleItem(position);
        item.checked = !item.checked;
        adapter.notifyDataSetChanged();
        applySkinTheme();
        updateSelectAllBox();
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Posted once the content view and adapter from onCreate are in place.
        Message msg = handler.obtainMessage(0);
        handler.sendMessage(msg);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public void onTitlebarActionClick(View button) {
        super.onTitlebarActionClick(button);
    }
}
