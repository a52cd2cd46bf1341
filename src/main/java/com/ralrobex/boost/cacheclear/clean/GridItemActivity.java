/*
 * Shows scanned photos or videos in groups in an expandable list, so the user can choose which
 * files to delete. onCreate sets the layout and then runs loadData, which picks the groups by the
 * "data_type" extra, clears every item's selection and builds the adapter. Only after that does
 * applySkinTheme wire the views to that adapter. The clean button is guarded by canClick and opens
 * a Yes/Cancel dialog whose callback receives this activity. On either back path, selectedCount
 * and totalSize go to the caller as the "count" and "size" extras.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.util.AppSettings;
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

public class GridItemActivity extends BaseTitleFragmentActivity
        implements View.OnClickListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    public static final String TAG = GridItemActivity.class.getSimpleName();

    MaterialDialog dialog;
    ExpandableGridAdapter adapter;
    LinearLayout layout;
    /**
     * Holds the "data_type" extra: 1 selects image groups and 2 selects video groups; any other
     * value leaves groups as an empty list.
     */
    int dataType;
    ExpandableListView groupListView;
    Button actionButton;
    /**
     * The expand and collapse listeners index into this list by group position.
     */
    ArrayList<FileGroup> groups;
    /**
     * This and totalSize are sent back by setResultIntent as "count" and "size".
     */
    int selectedCount = 0;
    long totalSize = 0;
    /**
     * This field is static, so all instances share it. loadData sets it to 6 on a compact screen
     * and to 3 otherwise.
     */
    static int columnCount = 3;
    /**
     * True when AppSettings reports orientation 0; it picks 6 columns instead of 3.
     */
    boolean isCompactScreen = false;
    Handler handler = new ProgressHandler(this);
    /**
     * Cleared on the first tap of the clean button so that repeat taps are ignored; onClick sets
     * it again only when nothing is selected.
     */
    boolean canClick = true;

    /**
     * Looked up lazily in showResult; its ads are released in onDestroy.
     */
    private ResultView resultView = null;

    /**
     * Picks one of two result messages. A total of 0 shows the clean_result_title1 title with a
     * fixed string. Any other total is formatted by FileSizeFormatter, wrapped in a font tag
     * coloured with the theme's action-bar colour, and inserted into clean_result_msg as HTML.
     * Both branches find the view on first use and initialise it with type "boost".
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
     * Must run after loadData, because it hands the adapter field to the list. It ends with
     * updateTotalSize so the button label matches the selection, which loadData cleared.
     */
    private void applySkinTheme() {
        findViewById(R.id.layout_suggestion).setVisibility(View.GONE);

        titlebarView.setAdVisible(false);
        titlebarView.setActionVisible(false);
        titlebarView.setMenuVisible(false);

        layout = (LinearLayout) findViewById(R.id.layout_header);

        StatusBarHelper.apply(this);

        groupListView = (ExpandableListView) findViewById(R.id.listview);

        actionButton = (Button) findViewById(R.id.btn_clean);
        actionButton.setOnClickListener(this);

        groupListView.setAdapter(adapter);

        groupListView.setOnGroupClickListener(new GroupClickBlocker(this));

        adapter.notifyDataSetChanged();

        // Shows the no_files text in place of the list when there are no groups.
        UiUtils.addCommonEmptyView(getContext(), groupListView, getString(R.string.no_files));
        updateTotalSize();
    }

    /**
     * For example, data_type 2 sets the video title and takes getVideoGroups from the scanner.
     */
    private void loadData() {
        dataType = getIntent().getIntExtra("data_type", 0);
        if (dataType == 1)
            setTitle(getString(R.string.type_photos));
        else if (dataType == 2)
            setTitle(getString(R.string.type_video));

        if (dataType == 1)
            groups = WhatsAppMediaScanner.getInstance(getContext()).getImageGroups();
        else if (dataType == 2)
            groups = WhatsAppMediaScanner.getInstance(getContext()).getVideoGroups();

        // Resets every item and each group's ratio, so the screen always opens with nothing
        // selected.
        if (groups != null) {
            for (FileGroup group : groups) {
                for (CacheFile item : group.items) {
                    item.selected = false;
                }

                group.setSelectionRatio(0f);
            }
        } else {
            // A null result from the scanner becomes an empty list, so the group listeners and the
            // rest of the screen never see null.
            groups = new ArrayList<FileGroup>();
        }

        int orientation = AppSettings.getOrientation(getContext());
        isCompactScreen = (orientation == 0);

        // columnCount is static, so this choice also applies to every other instance.
        if (isCompactScreen)
            columnCount = 6;
        else
            columnCount = 3;
        adapter = new ExpandableGridAdapter(this);
    }

    /**
     * Walks the adapter's groups and sums the size of each selected item, skipping null groups and
     * null items. For example, two selected files of 1,000 and 2,500 bytes give 3,500, and the
     * button shows function_clean with that size formatted. A total of 0 shows the plain
     * action_clean_trash label. It needs actionButton, so it can run only after applySkinTheme.
     */
    final long updateTotalSize() {
        long total = 0;
        if (adapter != null) {
            int groupCount = adapter.getGroupCount();
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                FileGroup group = adapter.getGroupItem(groupIndex);
                if (group != null) {
                    int itemCount = group.items.size();
                    for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                        CacheFile item = group.items.get(itemIndex);
                        if (item != null && item.selected) {
                            total += item.size;
                        }
                    }
                }
            }
        }
        if (total <= 0) {
            actionButton.setText(getString(R.string.action_clean_trash));
        } else {
            actionButton.setText(getString(R.string.function_clean, SizeFormatter.formatSize(getContext(), total)));
        }
        return total;
    }

    /**
     * Returns true when the dialog was shown, and false when the activity is already finishing.
     */
    private boolean showConfirmDialog() {
        boolean ret = false;
        if (this != null && !isFinishing()) {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
            builder.title(R.string.whatapp_deletion_warning_title);
            builder.content(R.string.whatapp_deletion_warning);
            builder.positiveText(R.string.action_yes);
            builder.negativeText(R.string.action_cancel);

            builder.cancelListener(new DialogCancelListener(this));

            builder.callback(new DeleteDialogCallback(this));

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
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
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
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grid_item);

        loadData();

        applySkinTheme();
        StatsReporter.report(getContext(), "grid_item");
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
    public void onGroupCollapse(int groupPosition) {
        // Records the group's expanded state in its checked flag; onGroupExpand below sets it back
        // to true.
        FileGroup group = groups.get(groupPosition);
        group.checked = false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        FileGroup group = groups.get(groupPosition);
        group.checked = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the ad only when the result screen is showing and its ad has not been hidden.
        if (resultView != null && resultView.getVisibility() == View.VISIBLE) {
            if (!resultView.adHidden) {
                resultView.initAd();
            }
        }
    }

    @Override
    public void onTitlebarViewBackClick(View v) {
        setResultIntent();
        super.onTitlebarViewBackClick(v);
    }
}
