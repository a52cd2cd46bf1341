/*
 * Shows a flat checklist of audio, voice-note or document files, chosen by "data_type" 3, 4 or 5.
 * The list comes from the first group the scanner returns. onCreate calls applySkinTheme to load
 * the items and build the adapter, then initTitlebar to wire the views to that adapter; the order
 * matters because initTitlebar reads the adapter. updateTotalSize keeps the clean button label and
 * the three-state select-all checkbox in step with the selection. The clean button opens a
 * Yes/Cancel dialog whose callback receives this activity, and on back the "count" and "size"
 * extras go to the caller.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import base.util.ToastUtil;
import base.util.stats.StatsReporter;
import base.util.format.SizeFormatter;
import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.result.ResultView;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;

import util.StatusBarHelper;
import util.ui.UiUtils;

public class ListItemActivity extends BaseTitleFragmentActivity implements View.OnClickListener {

    public static final String TAG = ListItemActivity.class.getSimpleName();

    private LinearLayout layout;

    MaterialDialog dialog;
    FileListAdapter adapter;
    private Button actionButton;
    /**
     * Starts as an empty list, so the screen works when the scanner has no group. Otherwise it is
     * assigned the first group's own item list, which means changes made through it are seen by
     * that group object.
     */
    ArrayList<CacheFile> items = new ArrayList<CacheFile>();
    /**
     * This and totalSize are returned to the caller by setResultIntent.
     */
    int selectedCount = 0;
    long totalSize = 0;
    private ListView listView;
    int dataType;
    Handler handler = new CleanHandler(this);
    /**
     * Cleared on the first tap of the clean button to block repeat taps; onClick sets it again
     * only when nothing is selected.
     */
    boolean canClick = true;
    private CheckBox checkAll;

    private ResultView resultView = null;

    /**
     * A total of 0 shows the clean_result_title1 title with a fixed string. Any other total is
     * formatted, wrapped in a font tag in the theme's action-bar colour, placed into
     * clean_result_msg and rendered as HTML. Both branches find and initialise the result view on
     * first use.
     */
    void showResult(long totalClean) {
        if (totalClean == 0) {
            String title1 = getString(R.string.clean_result_title1);
            String content = getString(2131231372);
            if (resultView == null) {
                resultView = (ResultView) findViewById(R.id.result_view);
                if (resultView != null) {
                    resultView.setResultType("boost");
                    resultView.initViews();
                }
            }
            resultView.setCompeleteResult(title1, content);
            resultView.showAnimation(title1, content);
            resultView.setVisibility(View.VISIBLE);
            resultView.setBackgroundColor(getResources().getColor(R.color.panda_green));
        } else {
            String msg = FileSizeFormatter.formatSize(totalClean);
            String msgFormat = getString(R.string.clean_result_msg, String.format("<font color="
                    + ThemeLoader.getInstance().getColor(R.color.action_bar_bg_color) + ">%1$s</font>", msg));

            if (resultView == null) {
                resultView = (ResultView) findViewById(R.id.result_view);
                if (resultView != null) {
                    resultView.setResultType("boost");
                    resultView.initViews();
                }
            }
            resultView.setCompeleteResult(getString(R.string.boost_done), Html.fromHtml(msgFormat));
            resultView.showAnimation(getString(R.string.boost_done), Html.fromHtml(msgFormat).toString());
            resultView.setVisibility(View.VISIBLE);
            resultView.setBackgroundColor(getResources().getColor(R.color.panda_green));
        }
    }

    /**
     * Maps the selected count to three states: 0 gives unchecked, a count equal to the adapter's
     * count gives checked, and anything between gives unchecked but selected. For example, 3 of 5
     * selected sets checked to false and selected to true. An empty list with 0 selected takes the
     * first branch.
     */
    private void updateCheckAll(int counter) {
        if (counter == 0) {
            checkAll.setChecked(false);
            checkAll.setSelected(false);
        } else if (counter == adapter.getCount()) {
            checkAll.setChecked(true);
            checkAll.setSelected(false);
        } else {
            checkAll.setChecked(false);
            checkAll.setSelected(true);
        }
    }

    /**
     * Needs the adapter built by applySkinTheme, which onCreate runs first.
     */
    private void initTitlebar() {
        titlebarView.setAdVisible(false);
        titlebarView.setActionVisible(false);
        titlebarView.setMenuVisible(false);

        layout = (LinearLayout) findViewById(R.id.layout_header);
        ViewHelper.setToolbarClickListener(layout, this);

        StatusBarHelper.apply(this);

        checkAll = (CheckBox) findViewById(R.id.checkbox);
        checkAll.setVisibility(View.VISIBLE);
        ViewHelper.ignoreToolbarButton2Visibility(this, true);

        listView = (ListView) findViewById(R.id.listview);
        actionButton = (Button) findViewById(R.id.btn_clean);
        actionButton.setOnClickListener(this);

        listView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        ActivityHelper.showProgressVisibility(this, false);
        UiUtils.addCommonEmptyView(getContext(), listView, getContext().getString(R.string.no_files));

        // The header shows the item count and the adapter's total size only when the list is not
        // empty.
        int count = adapter.getCount();
        if (count > 0) {
            ActivityHelper.showInstallerStatus(this, "" + count);
            ActivityHelper.showMemoryUsageStatus(this, FileSizeFormatter.formatSize(adapter.totalSize()));
        }

        // Safe to call here because actionButton and checkAll were assigned above.
        updateTotalSize();
        LinearLayout selectAllLayout = (LinearLayout) findViewById(R.id.checkbox_layout);
        selectAllLayout.setOnClickListener(this);
        selectAllLayout.setVisibility(View.VISIBLE);
        ViewHelper.ignoreToolbarButton2Visibility(this, true);
    }

    /**
     * Loads the items rather than theming. For example, data_type 4 sets the voice-note title and
     * takes getVoiceNoteGroups; any groups after the first are ignored.
     */
    private void applySkinTheme() {
        dataType = getIntent().getIntExtra("data_type", 0);
        if (dataType == 3)
            setTitle(getString(R.string.type_audio));
        else if (dataType == 4) {
            setTitle(getString(R.string.type_voice_note));
        } else if (dataType == 5) {
            setTitle(getString(R.string.type_documents));
        }

        if (dataType == 4) {
            ArrayList<FileGroup> groups = WhatsAppMediaScanner.getInstance(getContext()).getVoiceNoteGroups();
            if (groups != null && groups.size() > 0) {
                FileGroup group = groups.get(0);
                items = group.items;
            }
        } else if (dataType == 3) {
            ArrayList<FileGroup> groups = WhatsAppMediaScanner.getInstance(getContext()).getAudioGroups();
            if (groups != null && groups.size() > 0) {
                FileGroup group = groups.get(0);
                items = group.items;
            }
        } else if (dataType == 5) {
            ArrayList<FileGroup> groups = WhatsAppMediaScanner.getInstance(getContext()).getDocumentGroups();
            if (groups != null && groups.size() > 0) {
                FileGroup group = groups.get(0);
                items = group.items;
            }
        }

        // Built after items is assigned, so the adapter is created once the list is final.
        adapter = new FileListAdapter(this);
    }

    /**
     * Sums the size of each selected item in items. For example, selected files of 400 and 600
     * bytes give 1,000, and the button shows function_clean with that size formatted. A total of 0
     * shows the action_clean_trash label. It also refreshes the select-all checkbox from the
     * adapter's count of selected items.
     */
    final long updateTotalSize() {
        long total = 0;
        if (adapter != null) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                CacheFile item = items.get(i);
                if (item != null && item.selected) {
                    total += item.size;
                }
            }
        }
        if (total <= 0) {
            actionButton.setText(getString(R.string.action_clean_trash));
        } else {
            actionButton.setText(getString(R.string.function_clean, SizeFormatter.formatSize(getContext(), total)));
        }
        updateCheckAll(adapter.countSelected());
        return total;
    }

    private boolean showConfirmDialog() {
        boolean ret = false;
        if (this != null && !isFinishing()) {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
            builder.title(R.string.whatapp_deletion_warning_title);
            builder.content(R.string.whatapp_deletion_warning);
            builder.positiveText(R.string.action_yes);
            builder.negativeText(R.string.action_cancel);

            builder.cancelListener(new CancelDialogListener(this));

            builder.callback(new DeleteDialogCallback2(this));

            builder.build().show();
            ret = true;
        }
        return ret;
    }

    private void setResultIntent() {
        final Intent intent = new Intent();
        intent.putExtra("count", selectedCount);
        intent.putExtra("size", totalSize);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected int getTitlebarId() {
        return 2131689795;
    }

    @Override
    public void onBackPressed() {
        setResultIntent();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clean) {
            if (canClick) {
                canClick = false;
                // With nothing selected, shows a toast and enables the button again. Otherwise
                // canClick stays false while the dialog is open.
                if (adapter.countSelected() == 0) {
                    ToastUtil.showResource(getContext(), R.string.dialog_nothing_to_delete_msg, Toast.LENGTH_SHORT);
                    canClick = true;
                } else
                    showConfirmDialog();
            }
        } else if (v.getId() == R.id.checkbox_layout) {
            // Does nothing on an empty list. For example, with 2 of 5 selected, one tap clears all
            // five, and the next tap selects all five.
            if (adapter.getCount() != 0) {
                // Selects all when nothing is selected, otherwise clears the selection
                boolean checked = adapter.countSelected() == 0;
                int i = 0;
                while (adapter != null && i < adapter.getCount()) {
                    adapter.setChecked(i, checked);
                    i++;
                }

                // Redraws the rows, then updates the button label and the select-all state
                // together.
                adapter.notifyDataSetChanged();
                updateTotalSize();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before applySkinTheme and initTitlebar look up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_item);
        applySkinTheme();
        initTitlebar();
        StatsReporter.report(getContext(), "list_item");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultView != null) {
            resultView.releaseAds();
            resultView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the ad only when the result screen is visible and its ad is not hidden.
        if (resultView != null && resultView.getVisibility() == View.VISIBLE) {
            if (!resultView.adHidden) {
                resultView.initAd();
            }
        }
    }

    @Override
    public void onTitlebarViewBackClick(View v) {
        // The result is set before super handles the back action, so the caller receives it.
        setResultIntent();
        super.onTitlebarViewBackClick(v);
    }
}
