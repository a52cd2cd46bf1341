/*
 * Runs a duplicate-photo scan and lets the user pick copies to delete. initData registers this
 * activity as the DuplicateImageScanner listener and starts the scan, and the scanner's callbacks
 * are forwarded as messages to the handler. applySkinTheme then builds the list, header and empty
 * view around the adapter that initData created. Selection state lives in each PhotoItem;
 * setAllSelected and refreshSelectedSize walk the groups to change it and to update the clean
 * button's label. The clean button either opens a confirmation dialog or goes straight to
 * startCleaning, which deletes on a DeleteSelectedThread, while cleanedCount and cleanedSize go
 * back to the caller through setResultData.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.android.view.JunkText;
import base.android.view.PinnedHeaderExpandableListView;
import base.util.AppSettings;
import base.util.ToastUtil;
import base.util.stats.StatsReporter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.permission.RequestPerimissionFragmentActivity;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.result.ResultView;
import com.manager.loader.ThemeLoader;

import util.SdkVersion;

import java.util.ArrayList;

/**
 * 重复照片Activity
 */
public class DuplicatePhotoActivity extends RequestPerimissionFragmentActivity implements View.OnClickListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupExpandListener, ScanListener {

    public static final String TAG = DuplicatePhotoActivity.class.getSimpleName();

    /**
     * Shared by every instance in the process. initData sets it to 6 when isLowStorage is set
     * and back to 3 otherwise.
     */
    public static int displayLimit = 3;

    PinnedHeaderExpandableListView listView;
    RelativeLayout emptyView;
    private Button cleanButton;
    DuplicatePhotoAdapter adapter;
    /**
     * Scanner callbacks and the delayed title-bar message are posted to this handler rather than
     * handled inline.
     */
    Handler handler = new DuplicatePhotoHandler(this);
    int selectedCount = 0;
    boolean isLoading = false;
    /**
     * Indexed by list group position: setAllSelected and the expand and collapse listeners read it
     * by that index.
     */
    ArrayList<PhotoGroup> groups = new ArrayList<PhotoGroup>();
    /**
     * Totals sent back to the caller as the "count" and "size" extras in setResultData.
     */
    int cleanedCount = 0;
    long cleanedSize = 0l;

    private View rootView;

    View headerView;
    View autoCleanView;
    TextView summaryText;
    TextView junkSummaryText;
    JunkText junkText;

    private CheckBox autoCheckBox;
    private RelativeLayout hiddenLayout = null;

    private CheckBox restoreCheckBox;
    private CheckBox remindCheckBox;

    private ResultView resultView;

    MaterialDialog progressDialog;

    LinearLayout bottomBarLayout;

    boolean isLowStorage = false;
    /**
     * Passed to the scanner's deleteCache when the activity is destroyed.
     */
    ArrayList<String> pendingPaths = new ArrayList<String>();

    /**
     * Blocks repeated taps on the clean button while a clean is being started.
     */
    boolean clickEnabled = true;

    /**
     * 滑块布局距顶部的偏移量
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            int topOffset = rootView.getTop();
            if (bottomBarLayout == null) {
                bottomBarLayout = (LinearLayout) findViewById(R.id.bottom_bar_layout);
            }
            int height = bottomBarLayout.getHeight();
            // Returning true lets the current frame go on to draw.
            return true;
        }
    };
    private boolean isActive = true;

    /**
     * Returns null for null or empty text, so callers must allow for that. Otherwise only the
     * first match of target is coloured. For example, "Freed 3 MB" with target "3 MB" finds start
     * 6 and colours characters 6 to 10. If target is not found, the plain text comes back
     * uncoloured.
     */
    SpannableStringBuilder buildHighlight(String orignText, String target, int foregroundColor) {
        SpannableStringBuilder builder = null;
        if (orignText != null && orignText.length() != 0) {
            builder = new SpannableStringBuilder(orignText);
            int start = orignText.indexOf(target);
            if (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, start + target.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * clearStorage 0 means nothing needed cleaning and -1 means an error; both reuse the no-need
     * content text. Any other value is a byte count shown as the freed size.
     */
    void showResult(long clearStorage) {
        if (clearStorage == 0
                || clearStorage == -1) {
            String result = "";
            if (clearStorage == 0) {
                result = getString(R.string.duplicate_photo_no_need_title);
            }
            if (clearStorage == -1) {
                result = getString(R.string.duplicate_photo_error_title);
            }
            // The result view is looked up and set up with type "boost" only on first use, then
            // reused.
            if (resultView == null) {
                resultView = (ResultView) findViewById(R.id.result_view);
                if (resultView != null) {
                    resultView.setResultType("boost");
                    resultView.initViews();
                }
            }
            resultView.setCompeleteResult(result, getString(R.string.duplicate_photo_no_need_content));
            resultView.showAnimation(result, getString(R.string.duplicate_photo_no_need_content));
            resultView.setVisibility(View.VISIBLE);
            resultView.setBackgroundColor(getResources().getColor(R.color.complete_background_color));
        } else {
            String sizeString = FileSizeFormatter.formatSize(clearStorage);
            // Wraps the formatted size in a font tag in the theme colour so Html.fromHtml can
            // colour it inside the prefix string.
            String highLightSize = String.format("<font color=" + ThemeLoader.getInstance().getColor(R.color.cpb_blue) + ">%1$s</font>", sizeString);
            String prefix = getString(R.string.duplicate_photo_result_prefix, highLightSize);
            if (resultView == null) {
                resultView = (ResultView) findViewById(R.id.result_view);
                if (resultView != null) {
                    resultView.setResultType("boost");
                    resultView.initViews();
                }
            }
            resultView.setCompeleteResult(getString(R.string.duplicate_photo_finished_title), Html.fromHtml(prefix));
            // The animation takes plain text, so toString drops the colour markup here.
            resultView.showAnimation(getString(R.string.duplicate_photo_finished_title), Html.fromHtml(prefix).toString());
            resultView.setVisibility(View.VISIBLE);
            resultView.setBackgroundColor(getResources().getColor(R.color.complete_background_color));
        }
    }

    /**
     * Selecting marks every photo except each group's best one, so a group of three with one best
     * ends with two selected. Deselecting clears every photo, including the best. Null groups are
     * skipped.
     */
    void setAllSelected(boolean selected) {
        if (groups == null) {
            return;
        }
        int count = groups.size();
        for (int i = 0; i < count; i++) {
            PhotoGroup group = groups.get(i);
            if (group != null) {
                int photoNum = group.items.size();
                for (int k = 0; k < photoNum; k++) {
                    PhotoItem bean = group.items.get(k);
                    if (selected) {
                        if (bean.isBest) {
                            bean.selected = false;
                        } else {
                            bean.selected = true;
                        }
                    } else {
                        bean.selected = false;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns false without showing anything when the activity is finishing. The two check rows
     * inside the dialog route their taps back to onClick by id.
     */
    private boolean showRemindDialog(int count) {
        Context context = DuplicatePhotoActivity.this;
        if (context == null || isFinishing()) {
            return false;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        View remindView = getInflater().inflate(R.layout.remind_dialog_layout, null);

        TextView remindCountView = (TextView) remindView.findViewById(R.id.desc_text);
        remindCountView.setTextColor(ThemeLoader.getInstance().getColor(R.color.cpb_text_general_color));
        remindCountView.setText(getString(R.string.duplicate_photo_clean_remind_desc, count));

        TextView desView1 = (TextView) remindView.findViewById(R.id.des1);
        TextView desView2 = (TextView) remindView.findViewById(R.id.des2);
        desView1.setTextColor(ThemeLoader.getInstance().getColor(R.color.cpb_text_general_color));
        desView2.setTextColor(ThemeLoader.getInstance().getColor(R.color.cpb_text_general_color));
        remindCheckBox = (CheckBox) remindView.findViewById(R.id.checkBox1);
        restoreCheckBox = (CheckBox) remindView.findViewById(R.id.checkBox2);
        remindCheckBox.setButtonDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.shape_power_save_check_box));
        restoreCheckBox.setButtonDrawable(ThemeLoader.getInstance().getDrawable(R.drawable.shape_power_save_check_box));

        SharedPreferences preferences = getSharedPreferences("sp_clean", Context.MODE_PRIVATE);
        preferences.getBoolean("is_restore", true);
        // The box is checked when is_restore is false, so its meaning is the opposite of the
        // stored flag.
        restoreCheckBox.setChecked(!preferences.getBoolean("is_restore", true));

        View remindLayout = remindView.findViewById(R.id.remind_layout);
        remindLayout.setOnClickListener(this);
        View restoreLayout = remindView.findViewById(R.id.restore_layout);
        restoreLayout.setOnClickListener(this);
        builder.customView(remindView, true);
        builder.title(R.string.duplicate_photo_clean_title);
        builder.positiveText(R.string.duplicate_photo_clean);
        builder.negativeText(R.string.cancel);

        DismissCancelListener cancelListener = new DismissCancelListener(this);
        builder.cancelListener(cancelListener);
        DialogCallbackAdapter confrimListener = new DialogCallbackAdapter(this);
        builder.callback(confrimListener);
        MaterialDialog dialog = builder.build();
        dialog.show();
        return true;
    }

    /**
     * Reads is_restore (default true) and passes it to the deletion thread. The progress dialog is
     * shown first and cannot be cancelled, so the list cannot be touched while deletion runs.
     */
    final void startCleaning() {
        SharedPreferences preferences = getSharedPreferences("sp_clean", Context.MODE_PRIVATE);
        boolean isRestore = preferences.getBoolean("is_restore", true);
        progressDialog = new MaterialDialog.Builder(DuplicatePhotoActivity.this)
                .content(getString(R.string.deleting))
                .progress(true, 0).progressIndeterminateStyle(false)
                .cancelable(false)
                .build();
        progressDialog.show();
        DeleteSelectedThread deleteThread = new DeleteSelectedThread(DuplicatePhotoActivity.this, isRestore);
        deleteThread.start();
    }

    private void applySkinTheme() {
        setTitle(getString(R.string.duplicate_photo));
        titlebarView.setAdVisible(false);
        titlebarView.setActionVisible(false); // 清理按钮
        titlebarView.setMenuText("{SW_ICON_MENU_RESTORE}");
        titlebarView.setMenuVisible(true); // 恢复入口按钮
        titlebarView.setOnClickListener(this);
        SdkVersion.applyTo(this);

        listView = (PinnedHeaderExpandableListView) findViewById(R.id.pinned_expand_list);
        cleanButton = (Button) findViewById(R.id.clean_button);
        cleanButton.setOnClickListener(this);
        // rootView has to be set before initHeader, which attaches the pre-draw listener to it.
        rootView = findViewById(R.id.root_view);

        headerView = LayoutInflater.from(DuplicatePhotoActivity.this).inflate(R.layout.activity_duplicate_photo_header, null);


        autoCleanView = headerView.findViewById(R.id.auto_clean_header);
        autoCleanView.setOnClickListener(this);
        TextView textView = (TextView) autoCleanView.findViewById(R.id.auto_clean_desc_text);
        textView.setTextColor(ThemeLoader.getInstance().getColor(R.color.clean_text_color));

        autoCheckBox = (CheckBox) autoCleanView.findViewById(R.id.auto_clean_checkbox);
        SharedPreferences preferences = getSharedPreferences("sp_clean", Context.MODE_PRIVATE);
        boolean isAutoBest = preferences.getBoolean("is_auto_best", true);
        autoCheckBox.setChecked(isAutoBest);
        // The auto-clean header starts hidden, whatever the saved is_auto_best value is.
        autoCleanView.setVisibility(View.GONE);

        initHeader();

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new DisableGroupClickListener(DuplicatePhotoActivity.this));
        listView.setOnScrollListener(new ScrollStateListener(DuplicatePhotoActivity.this));
        View bottomMarginPadding = findViewById(R.id.bottom_bar_margin);
        bottomMarginPadding.setVisibility(View.GONE);

        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        TextView emptyViewText = (TextView) emptyView.findViewById(R.id.empty_desc_text);
        emptyViewText.setText(R.string.memory_low_title);
        // Starts with the empty view shown and the list hidden until scan results arrive through
        // the handler.
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        summaryText = (TextView) findViewById(R.id.bottom_text);
    }

    private void initHeader() {
        junkText = (JunkText) headerView.findViewById(R.id.clean_text_view);
        junkText.setJunkCustomColor(ThemeLoader.getInstance().getColor(R.color.cpb_gray));
        junkText.setPaintColor(ThemeLoader.getInstance().getColor(R.color.cpb_gray), ThemeLoader.getInstance().getColor(R.color.cpb_gray));
        junkSummaryText = (TextView) headerView.findViewById(R.id.clean_summary_text);
        junkSummaryText.setText(R.string.memory_low_title);

        hiddenLayout = new RelativeLayout(this);
        hiddenLayout.setVisibility(View.GONE);

        rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private void initData() {
        // The listener is set before the scan starts so that early callbacks are not lost.
        DuplicateImageScanner.getInstance(getContext()).setListener(this);
        DuplicateImageScanner.getInstance(getContext()).startScan();
        // isLowStorage is true exactly when AppSettings.getOrientation returns 0, and that picks
        // displayLimit.
        isLowStorage = AppSettings.getOrientation(getContext()) == 0;
        if (isLowStorage) {
            displayLimit = 6;
        } else {
            displayLimit = 3;
        }

        adapter = new DuplicatePhotoAdapter(this);

        SharedPreferences preferences = this.getSharedPreferences("sp_clean", Context.MODE_PRIVATE);
        // Sets is_remind back to true on every create, so the reminder dialog comes back on each
        // new visit even if the user turned it off last time.
        preferences.edit().putBoolean("is_remind", true).commit();
        // Starting active means the first onResume after create does not prune missing files.
        isActive = true;
    }

    @Override
    public void onGroupScanned(PhotoGroup group) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = group;
            msg.what = 4;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onFileFound(String path) {
        Message msg = handler.obtainMessage(5);
        msg.obj = path;
        handler.sendMessage(msg);
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the scanner so callbacks end once the activity is finishing.
        DuplicateImageScanner.getInstance(getContext()).stopScan();
    }

    @Override
    public void initTitlebar() {
        if (handler != null) {
            // Posts message 3 to run after a 2000 ms delay.
            handler.sendEmptyMessageDelayed(3, 2000);
        }
    }


    @Override
    public void onBackPressed() {
        // The result data is set first, so the caller gets the totals whether this press leaves or
        // not.
        setResultData();
        // When results are showing and groups remain, the press closes the result view and returns
        // to the list. With no groups, the activity closes.
        if (resultView != null && resultView.getVisibility() == View.VISIBLE && adapter.getGroupCount() > 0) {
            resultView.scrollToTop();
            resultView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.clean_button) {
            // clickEnabled is cleared before any work. Within this method it is reset only when
            // nothing is selected.
            if (!clickEnabled) {
                return;
            }
            clickEnabled = false;
            int countSelected = adapter.countSelected();
            if (countSelected == 0) {
                ToastUtil.showResource(getContext(), R.string.no_file_selected, Toast.LENGTH_SHORT);
                clickEnabled = true;
                return;
            }
            SharedPreferences preferences = getSharedPreferences("sp_clean", MODE_PRIVATE);
            boolean isRemind = preferences.getBoolean("is_remind", true);
            // With is_remind unset or true the user confirms in the dialog; otherwise deletion
            // starts at once.
            if (isRemind) {
                showRemindDialog(countSelected);
            } else {
                startCleaning();
            }
        } else if (id == R.id.auto_clean_header) {
            autoCheckBox.setChecked(!autoCheckBox.isChecked());

            // Applies the new checkbox state to every group. The checked ratios are then
            // recomputed so the group headers match.
            setAllSelected(autoCheckBox.isChecked());
            for (PhotoGroup group : groups) {
                group.setCheckedRatio(group.updateCheckedRatio());
            }
            adapter.notifyDataSetChanged();
            refreshSelectedSize();

            SharedPreferences preferences = getSharedPreferences("sp_clean", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("is_auto_best", autoCheckBox.isChecked()).commit();
            if (!autoCheckBox.isChecked()) {
            }
        } else if (id == R.id.menu_iv) {
            Intent intent = new Intent(DuplicatePhotoActivity.this, PhotoRestoreActivity.class);
            startActivity(intent);
        } else if (id == R.id.remind_layout) {
            if (remindCheckBox != null) {
                remindCheckBox.setChecked(!remindCheckBox.isChecked());
            }
            SharedPreferences preferences = getSharedPreferences("sp_clean", Context.MODE_PRIVATE);
            // Stored as the inverse: a checked box means no more reminders.
            preferences.edit().putBoolean("is_remind", !remindCheckBox.isChecked()).commit();
        } else if (id == R.id.restore_layout) {
            if (restoreCheckBox != null) {
                restoreCheckBox.setChecked(!restoreCheckBox.isChecked());
            }
            SharedPreferences preferences = getSharedPreferences("sp_clean", Context.MODE_PRIVATE);
            // Stored as the inverse: a checked box writes is_restore as false.
            preferences.edit().putBoolean("is_restore", !restoreCheckBox.isChecked()).commit();
        } else if (id == R.id.back_iv) {
            // Unlike onBackPressed, this hides a visible result view without checking whether any
            // groups remain.
            setResultData();
            if (resultView != null && resultView.getVisibility() == View.VISIBLE) {
                resultView.scrollToTop();
                resultView.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // permissionType is set before super.onCreate so the permission base class sees it during
        // its own setup.
        this.permissionType = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_photo_layout);

        // initData must run before applySkinTheme, which passes the adapter to the list and calls
        // notifyDataSetChanged on it.
        initData();
        applySkinTheme();
        StatsReporter.logEvent(getContext(), "dup_photo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DuplicateImageScanner scanner = DuplicateImageScanner.getInstance(getContext());
        if (scanner != null) {
            // The cached paths collected in pendingPaths are handed to the scanner for removal on
            // destroy.
            scanner.deleteCache(pendingPaths);
        }
        if (resultView != null) {
            resultView.releaseAds();
            resultView = null;
        }
    }

    /**
     * Results are always reported as RESULT_OK, carrying the cleaned count and byte size.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("count", cleanedCount);
        intent.putExtra("size", cleanedSize);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // The list group position is used as the index into groups, so the two must stay in the
        // same order.
        PhotoGroup group = groups.get(groupPosition);
        group.expanded = false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        PhotoGroup group = groups.get(groupPosition);
        group.expanded = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so the next onResume re-checks the files on disk.
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the ad only when the result view is showing and its ad was not hidden.
        if (resultView != null && resultView.getVisibility() == View.VISIBLE && !resultView.adHidden) {
            resultView.initAd();
        }
        if (adapter != null) {
            // Only after a pause: files removed while the screen was in the background are
            // dropped, and the button total is recomputed.
            if (!isActive) {
                adapter.removeMissingFiles();
                refreshSelectedSize();
            }
        }
    }

    @Override
    public void onTitlebarViewBackClick(View view) {
        setResultData();
        super.onTitlebarViewBackClick(view);
    }

    // 刷新已选择的大小


    final long refreshSelectedSize() {
        // Sums the bytes of every selected item across the adapter's groups and returns that sum.
        // For example, selected items of 1,572,864 and 2,097,152 bytes give 3,670,016, which
        // FileSizeFormatter then turns into the button label.
        long selectedSize = 0;
        if (adapter != null) {
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                PhotoGroup group = adapter.getGroupItem(i);
                if (group != null) {
                    int childNum = group.items.size();
                    for (int k = 0; k < childNum; k++) {
                        PhotoItem bean = group.items.get(k);
                        if (bean != null && bean.selected) {
                            selectedSize += bean.size;
                        }
                    }
                }
            }
        }
        // A zero or negative total shows the plain clear label with no size.
        if (selectedSize <= 0) {
            cleanButton.setText(getString(R.string.photo_clear));
        } else {
            String readableSize = FileSizeFormatter.formatSize(selectedSize);
            cleanButton.setText(getString(R.string.duplicate_photo_selected, readableSize));
        }
        return selectedSize;
    }


}
