package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.util.ToastUtil;
import base.util.ViewUtil;
import base.util.stats.StatsReporter;
import base.util.ui.fragment.ViewFinder;
import base.util.ui.listview.ExpandableChild;
import base.util.ui.listview.ExpandableGroup;

import com.adsdk.core.lib.callback.NativeAdCallback;
import com.d.a.a.ads.AdConfig;
import com.d.a.a.ads.NativeAdManager;
import com.d.a.a.ads.NativeAdWrapper;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.manager.loader.ThemeLoader;
import com.qualevex.fgelv.lib.FloatingGroupExpandableListView;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.RemoteConfigManager;
import com.ralrobex.boost.cacheclear.appmanager.AppActivity;
import com.ralrobex.boost.cacheclear.appmanager.AppManagerUtils;
import com.ralrobex.boost.cacheclear.baseevent.BaseViewEvent;
import com.ralrobex.boost.cacheclear.clean.ActivityHelper;
import com.ralrobex.boost.cacheclear.toolbox.ToolThemeUtil;
import com.ralrobex.boost.cacheclear.view.CircularProgressView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import swift.android.os.ModernAsyncTask;
import util.ui.UiUtils;

/**
 * APK tab of the app manager: APK files found on the storage, in a "not installed" and an
 * "installed" group (handler message 3 builds them). List changes go through ApkHandler messages,
 * so they run in posting order on the main thread. While a search filter is shown, allGroups keeps
 * the unfiltered groups and keepAllGroups is set.
 */
public class ApkManagerFragment extends ViewFinder implements View.OnClickListener,
        ExpandableListView.OnChildClickListener {

    private static final String TAG = ApkManagerFragment.class.getSimpleName();

    public ApkListAdapter adapter;
    Handler handler = new ApkHandler(this);
    ApkScanTask scanTask;

    /**
     * The two groups of the current scan: index 0 not installed, 1 installed.
     */
    List<ApkGroup> groups = new ArrayList<>();
    /**
     * Every group of the last scan, also while a filter shows fewer; captured by the adapter's
     * first refresh after resetAllGroups is set.
     */
    List<ExpandableGroup> allGroups = new ArrayList<>();
    boolean keepAllGroups;
    boolean resetAllGroups;

    /**
     * Items found by the running scan, and the same items by file path, so a file reported twice
     * (by the scan and by a new backup) is listed once.
     */
    ArrayList<ApkItem> scanResults;
    Hashtable<String, ApkItem> itemMap;

    boolean listShown = false;
    boolean dataLoaded = false;
    boolean adPending = false;
    UnifiedNativeAdView adView;
    FloatingGroupExpandableListView listView;
    InputMethodManager inputMethodManager;

    private View loadingView;
    private LinearLayout emptyLayout;
    private Button deleteButton;
    private Button clearButton;
    private RelativeLayout adContainer;

    /**
     * Builds the item of an APK file and posts it to its group (message 1). Runs on the scan
     * thread; files already listed and files that are no APK are skipped.
     */
    static synchronized void onFileScanned(ApkManagerFragment fragment, File file) {
        Context context = fragment.getContext();
        if (context == null || fragment.itemMap == null) {
            return;
        }
        String path = file.getAbsolutePath();
        if (fragment.itemMap.containsKey(path)) {
            return;
        }
        ApkItem item = AppManagerUtils.buildApkInfo(context, file, context.getPackageManager());
        if (item == null) {
            return;
        }
        fragment.scanResults.add(item);
        fragment.itemMap.put(path, item);

        Message msg = fragment.handler.obtainMessage(1);
        // reported marks an APK whose version is installed.
        msg.arg1 = item.reported ? 1 : 0;
        msg.obj = item;
        fragment.handler.sendMessage(msg);
    }

    /**
     * position is a flat list position, as an AdapterView reports it; only child rows open their
     * detail dialog.
     */
    static void showItemMenu(ApkManagerFragment fragment, View view, int position) {
        long packed = fragment.listView.getExpandableListPosition(position);
        if (ExpandableListView.getPackedPositionType(packed)
                == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            new ApkDetailDialog(fragment, ExpandableListView.getPackedPositionGroup(packed),
                    ExpandableListView.getPackedPositionChild(packed));
        }
    }

    @Override
    protected ViewFinder getViewFinder() {
        return this;
    }

    /**
     * A cancelled task counts as not busy even while it still runs.
     */
    boolean isBusy() {
        return scanTask != null && !scanTask.isCancelled()
                && scanTask.getStatus() == ModernAsyncTask.Status.RUNNING;
    }

    /**
     * The right title-bar button of the APK page: the sort menu.
     */
    public void onButtonClick(View v) {
        if (!isBusy()) {
            new ApkSortMenu(this, v);
        }
    }

    /**
     * Empties the list for a new scan. Message 3 then rebuilds the two empty groups.
     */
    void clearResults() {
        keepAllGroups = false;
        allGroups = new ArrayList<>();
        handler.sendMessage(handler.obtainMessage(3));
    }

    /**
     * Shows or hides the activity's search action; hidden while a scan runs.
     */
    void setViewState(int visibility) {
        if (isAdded()) {
            ((AppActivity) getActivity()).setCount(visibility);
        }
    }

    /**
     * Puts the page back into its idle state: the search action shows and the scan progress
     * bar hides. Used when a scan is cancelled.
     */
    void onScanStart() {
        setViewState(View.VISIBLE);
        Activity host = getHostActivity();
        if (host != null) {
            ActivityHelper.showProgressVisibility(host, false);
        }
    }

    /**
     * Shows the result of a finished scan: the groups are sorted (message 4, which also captures
     * allGroups), expanded, and dropped when empty.
     */
    void updateView() {
        resetAllGroups = true;
        handler.sendMessage(handler.obtainMessage(4));
        for (int i = adapter.getGroupCount() - 1; i >= 0; i--) {
            listView.expandGroup(i);
            if (adapter.getGroupAt(i).getChildCount() == 0) {
                adapter.removeGroup(i);
            }
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        onScanStart();
        UiUtils.addCommonEmptyView(getContext(), listView, getString(R.string.no_uninstalled_files));
        updateButtons();
    }

    /**
     * Each group's check box follows its children, then the buttons follow the checked count.
     */
    void onSelectionChanged() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ApkGroup group = (ApkGroup) adapter.getGroupAt(i);
            if (group.getChildCount() > 0) {
                group.updateProgress();
            }
        }
        updateButtons();
    }

    /**
     * After rows were deleted or unchecked: the empty state and the button labels.
     */
    void refreshView() {
        updateButtons();
    }

    /**
     * When the list is empty, both buttons hide and the empty view shows. Otherwise the labels
     * carry the checked count, e.g. " (3)"; 0 gives the bare label.
     */
    public void updateButtons() {
        if (deleteButton == null || adapter == null) {
            return;
        }
        if (adapter.isEmpty()) {
            deleteButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            emptyLayout.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        } else {
            emptyLayout.findViewById(R.id.empty_view).setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            int count = adapter.countCheckedChildren();
            String appendage = count == 0 ? "" : " (" + count + ")";
            deleteButton.setText(getString(R.string.apk_mgr_delete) + appendage);
            clearButton.setText(getString(R.string.apk_mgr_uninstall) + appendage);
        }
    }

    /**
     * Shows the groups whose APK labels contain the filter, ignoring case; an empty filter
     * restores every group. Checks are cleared first, so none carries across a filter change.
     */
    public void filterApps(String filter) {
        if (allGroups == null || adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ((ApkGroup) adapter.getGroupAt(i)).setProgress(0);
        }
        adapter.notifyDataSetChanged();

        List<ExpandableGroup> filteredList = new ArrayList<>();
        Hashtable<String, Integer> filteredIndexes = new Hashtable<>();
        if (!TextUtils.isEmpty(filter)) {
            keepAllGroups = true;
            String lower = filter.toLowerCase();
            for (int i = 0; i < allGroups.size(); i++) {
                ApkGroup group = (ApkGroup) allGroups.get(i);
                ApkGroup filteredGroup = new ApkGroup(this, group.key);
                filteredGroup.title = group.title;
                filteredGroup.expanded = true;
                for (int j = 0; j < group.getChildCount(); j++) {
                    ExpandableChild child = group.getChild(j);
                    ApkItem item = (ApkItem) child;
                    if (item.label != null && item.label.toLowerCase().contains(lower)) {
                        filteredGroup.addChild(child);
                    }
                }
                if (filteredGroup.getChildCount() > 0) {
                    filteredList.add(filteredGroup);
                    filteredIndexes.put(filteredGroup.getKey(), filteredList.size() - 1);
                }
            }
        } else {
            keepAllGroups = false;
            filteredList = allGroups;
            for (int i = 0; i < allGroups.size(); i++) {
                filteredIndexes.put(allGroups.get(i).getKey(), i);
            }
        }
        adapter.setData(filteredList, filteredIndexes);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Selection is frozen while a scan runs.
        if (!isBusy()) {
            adapter.toggleChild(groupPosition, childPosition);
            onSelectionChanged();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int count = adapter.countCheckedChildren();
        if (v.getId() == R.id.button_uninstall) {
            if (count == 0) {
                ToastUtil.showResource(getContext(), R.string.app_mgr_no_apps_selected,
                        Toast.LENGTH_SHORT);
            } else {
                new ApkConfirmDialog(this, count);
            }
        } else if (v.getId() == R.id.button_clear) {
            if (count == 0) {
                ToastUtil.showResource(getContext(), R.string.app_mgr_no_apps_selected,
                        Toast.LENGTH_SHORT);
            } else {
                new ApkClearDialog(this, count);
            }
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Message 0 starts a scan unless one is already running.
        handler.sendMessage(handler.obtainMessage(0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setContentLayout(R.layout.frag_apps_fragment);
        CircularProgressView progressView = (CircularProgressView) findView(R.id.view_progress);
        progressView.setUnderlayColor(ToolThemeUtil.getThemeColor(R.color.main_pink_color));
        loadingView = progressView;
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        emptyLayout = (LinearLayout) findView(R.id.layout_empty);
        deleteButton = (Button) findView(R.id.button_uninstall);
        deleteButton.setOnClickListener(this);
        clearButton = (Button) findView(R.id.button_clear);
        clearButton.setOnClickListener(this);
        // The select-all switch of the shared layout belongs to the apps page.
        findView(R.id.tv_select_all).setVisibility(View.GONE);

        listView = (FloatingGroupExpandableListView) findView(R.id.list);
        listView.setOnChildClickListener(this);
        listView.setOnScrollListener(new ApkScrollListener(this));

        // The adapter outlives a rebuilt view, so loaded groups survive it.
        if (adapter == null) {
            adapter = new ApkListAdapter(this);
        }
        listView.setAdapter(adapter);
        listView.setVisibility(listShown ? View.VISIBLE : View.INVISIBLE);
        if (dataLoaded) {
            progressView.setVisibility(View.GONE);
        }

        updateButtons();
        return getContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
            adView = null;
        }
        // Stops ApkAdLoader from placing an ad into this destroyed fragment.
        adPending = false;
        NativeAdManager.getInstance(getContext()).setEventListener((NativeAdCallback) null);
    }

    /**
     * A new backup APK (ArchiveCacheTask) joins the list once the first scan has finished.
     */
    public void onEventMainThread(BaseViewEvent event) {
        try {
            switch (event.getEventType()) {
                case handleAdd:
                    String path = event.getBundle().getString("apk_path");
                    if (dataLoaded && !TextUtils.isEmpty(path) && isAdded()) {
                        onFileScanned(this, new File(path));
                        handler.sendMessage(handler.obtainMessage(4));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the next cached native ad, or waits for one through ApkAdLoader.
     */
    public void loadAd() {
        Context context = getContext().getApplicationContext();
        AdConfig adConfig = RemoteConfigManager.getInstance(context).getConfig();
        adContainer = (RelativeLayout) findView(R.id.ad_container);

        NativeAdWrapper adWrapper = NativeAdManager.getInstance(context)
                .getNextAd(adConfig.getInterstitialUnitId());
        if (adWrapper == null) {
            adWrapper = NativeAdManager.getInstance(context).getCurrent();
        }
        if (adWrapper != null) {
            if (adView != null) {
                adView.destroy();
            }
            adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                    .inflate(R.layout.ad_activity, null);
            TextView summaryView = (TextView) adView.findViewById(R.id.ad_body);
            NativeAdManager.getInstance(context).bindNativeAdSimple(context, adWrapper.getAd(),
                    adView, true);
            showAdView(adView, true);
            if (summaryView != null) {
                summaryView.setTextColor(ThemeLoader.getInstance()
                        .getColor(R.color.clean_titlebar_action_text));
                ViewUtil.setBackground(summaryView, ThemeLoader.getInstance()
                        .getDrawable(R.drawable.v3_btn_common_bg_selector));
            }
        } else {
            adPending = true;
            NativeAdManager.getInstance(context).setEventListener(
                    new ApkAdLoader(this, context, adConfig));
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    public void showAdView(View view, boolean show) {
        if (adContainer == null || view == null) {
            return;
        }
        // addView throws for a view that still has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        adContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        adContainer.removeAllViews();
        adContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        StatsReporter.logEvent(getContext(), "apk_ad");
    }
}
