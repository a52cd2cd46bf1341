/*
 * Lists running processes with a memory total in the header, lets the user toggle items and boost
 * the selected ones, then shows a result view and, if one is loaded, an interstitial ad. Most work
 * goes through BoostFragmentHandler by message code: 7 is queued in onCreate, 0 when a load is
 * due, 2 (with a position in arg1) after an item is whitelisted, 3 when the cleaner is busy, and 4
 * from sendRefreshMessage. The process list comes from BoostDataManager in onCreateView and is
 * written back in onDestroy, so it outlives the fragment. A whitelist change seen in onStart
 * prunes the list and queues message 0.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.android.view.JunkText;
import base.android.view.SwiftCleaner;
import base.util.activity.launcher.ActivityLauncher;
import base.util.format.SizeFormatter;
import base.util.stats.StatsReporter;
import base.util.ui.fragment.ViewFinder;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.command.CommandListener;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.ralrobex.boost.cacheclear.cooler.CoolerAnimateDismissAdapter;
import com.ralrobex.boost.cacheclear.receiver.PackageEventReceiver;
import com.ralrobex.boost.cacheclear.receiver.PackageListener;
import com.ralrobex.boost.cacheclear.result.ResultView;
import com.ralrobex.boost.cacheclear.setting.BoostSettingActivity;
import com.ralrobex.boost.cacheclear.whitelist.AWhitelist2;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;
import com.google.android.gms.ads.InterstitialAd;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;

import java.util.ArrayList;

import swift.android.os.ModernAsyncTask;
import util.SdkVersion;

public class BoostFragment extends ViewFinder implements AdapterView.OnItemClickListener,
        PackageListener, net.a.a.f {

    public static final String TAG = BoostFragment.class.getSimpleName();
    /**
     * Added to the BoostViewContainer's tree observer in onCreateView.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new BoostLayoutListener(this);// 预绘制监听
    ListView listView;// 列表框
    BoostListAdapter adapter;
    /**
     * Built by rebuildAdapter as a copy of adapter's items and shown inside a
     * CoolerAnimateDismissAdapter.
     */
    private BoostListAdapter cardAdapter;// 列表框适配器
    InterstitialAd interstitialAd;// google广告
    String[] adUnitIds = new String[]{
    "ca-app-pub-0000000000000000/0000000000",
    "ca-app-pub-0000000000000000/0000000000",};
    private com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback dismissListener = new BoostDismissCallback(this);// 滑动删除监听器
    Handler handler = new BoostFragmentHandler(this);
    private View.OnClickListener clickListener = new BoostClickListener(this);
    JunkText junkText;
    RelativeLayout headerView;
    ProgressBar progressBar;
    TextView countText;
    TextView actionText;
    ResultView resultView;
    /**
     * Sum of memorySize over the selected items, computed in rebuildAdapter and shown by
     * showResult.
     */
    long selectedSize;
    boolean loaded = false;
    int pendingCount;
    String headerTitle;
    private View titleBar;
    private View backButton;
    IconicsTextView backIcon;
    private TextView titleText;
    /**
     * Checked by isScanning and cancelled in onDestroy.
     */
    CacheScanTask scanTask;
    BoostScanTask deleteTask;
    ProcessCleaner command;
    GuideOverlay taskHelper;

    private SystemDialogWatcher cacheHelper;

    @Override
    protected ViewFinder getViewFinder() {
        return this;
    }

    void showResult() {
        // Does nothing once detached. The ad is shown only if it has already loaded. The stats
        // event is sent only when a result view exists, while the list and header are hidden
        // either way.
        if (this.isAdded()) {
            ResultView currentResultView = this.resultView;
            if (currentResultView != null) {
                resultView.showResult(selectedSize);
                if (this.interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
                StatsReporter.report(getContext(), "boost_result");
            }
            if (this.listView != null) {
                this.headerView.setVisibility(View.GONE);
                this.listView.setVisibility(View.GONE);
            }
        }
    }

    void sendRefreshMessage() {
        Message message = this.handler.obtainMessage(4);
        this.handler.sendMessage(message);
    }

    final boolean isCleanerReady() {
        int i = BoostDataManager.getInstance(this.getContext()).getRetryCount();
        boolean res = true;
        // A retry count of exactly 1 returns false without sending anything. Otherwise the result
        // is the manager's idle state, and a busy state also queues message 3. onResume raises the
        // count by one each time.
        if (i == 1) {
            res = false;
        } else {
            res = BoostDataManager.getInstance(this.getContext()).isIdle();
            if (!res) {
                Message message = this.handler.obtainMessage(3);
                handler.sendMessage(message);
            }
        }
        return res;
    }

    void handleWhitelistResult(int position, String str, String str2) {
        // Message 2 is sent only when add returns a positive value and the adapter exists, and it
        // is queued before refresh message 4.
        if ((WhitelistManager2.getInstance(this.getContext()).add(str, str2) > 0L) && this.adapter != null) {
            Message message = this.handler.obtainMessage(2);
            message.arg1 = position;
            this.handler.sendMessage(message);
            this.sendRefreshMessage();
        }
    }

    /**
     * 判断运行任务
     */
    final boolean isScanning() {
        // A task that is cancelled but still RUNNING counts as not scanning.
        return ((scanTask != null) && (!scanTask.isCancelled())) && (scanTask.getStatus() == ModernAsyncTask.Status.RUNNING);
    }

    void updateCleanSize(long memorySize, boolean isanim) {// 更新内存大小显示
        if ((this.adapter != null) && (junkText != null)) {
            // Animated updates restart from reset; the others set the value at once. Nothing
            // happens until both the adapter and junkText exist.
            if (isanim) {
                junkText.reset();
                junkText.animateTo(memorySize);
            } else {
                junkText.setSize(memorySize);
            }

        }
    }

    boolean isTaskRunning(ModernAsyncTask<?, ?, ?> task) {
        return ((task != null) && (task.getStatus() == ModernAsyncTask.Status.RUNNING));
    }

    void updateTotalSize(boolean isadd) {
        // The flag chooses animation. There is no null check here, so adapter must already exist.
        updateCleanSize(this.adapter.getTotalMemory(), isadd);
    }

    final View inflateView(int viewId) {
        return LayoutInflater.from(this.getContext()).inflate(viewId, null);
    }

    private int getColor(int colorId) {
        return ThemeLoader.getInstance().getColor(colorId);
    }

    /**
     * 初始化结果页面
     */
    private void initResultView() {
        this.resultView = ((ResultView) findView(2131690687));
        if (this.resultView != null) {
            this.resultView.setResultType("boost");
            this.resultView.initViews();
        }
    }

    private void removeWhitelistedItems() {
        if ((this.adapter != null) && (this.adapter.items != null) && (this.adapter.items.size() != 0)) {
            // Walks from the end so each removal leaves the indexes still to visit unchanged, and
            // reads the whitelist once beforehand. Example: with items a, b, c and b whitelisted,
            // index 2 stays, 1 is removed and 0 stays.
            int size = this.adapter.items.size();
            ArrayList<String> list = WhitelistManager2.getInstance(this.getContext()).getWhitelist();
            for (int index = size - 1; index >= 0; --index) {
                if (WhitelistManager2.getInstance(this.getContext()).isWhitelisted(list,
                        ((ProcessItem) this.adapter.items.get(index)).packageName)) {
                    this.adapter.items.remove(index);
                }
            }
            this.adapter.notifyDataSetChanged();
            this.updateTotalSize(false);
            this.updateCleanButton();
        }
    }

    /**
     * 更新清理按钮文字
     */
    final void updateCleanButton() {
        if (this.adapter != null) {
            long count = this.adapter.countSelected();
            // Example: with 3 items selected, compact mode shows the boost label plus "(3)", and
            // other modes show the label plus the formatted total size in brackets. With none
            // selected the plain label is shown.
            if (count != 0L) {
                long totalMemory = this.adapter.getSelectedMemory();
                String needToClean = "(" + SizeFormatter.formatSize(this.getContext(), totalMemory) + ")";
                String cleanTextString = this.getString(R.string.boost);
                String totalNum = "(" + count + ")";

                if (SdkVersion.isCompactMode()) {
                    this.actionText.setText(cleanTextString + totalNum);
                } else {
                    this.actionText.setText(cleanTextString + needToClean);
                }

            } else {
                this.actionText.setText(getString(R.string.boost));
            }
        }
    }

    /**
     * 更新运行应用数量
     */
    final void updateCountText() {
        if (this.adapter != null) {
            // The label and the count are joined with no separator.
            String totalNum = getString(R.string.memory_running_app) + this.adapter.getCount();// 正在运行的应用
            this.countText.setText(totalNum);

        }
    }

    /**
     * Copies every item into a fresh cardAdapter, records each position and sums the selected
     * memory. Example: sizes 10, 20, 30 with the first and third selected give selectedSize 40 and
     * positions 0, 1, 2. The positions go to ListUpdateRunnable, which is posted so it runs after
     * the list has taken the new adapter.
     */
    final void rebuildAdapter() {
        if (this.resultView != null) {
            this.resultView.setVisibility(View.GONE);
        }
        this.actionText.setVisibility(View.GONE);
        // Reset so the new sum does not add onto a previous one.
        this.selectedSize = 0L;
        this.cardAdapter = new BoostListAdapter(this, this.getContext(), new ArrayList<ProcessItem>());

        ArrayList<Integer> positions = new ArrayList<Integer>();
        for (int i = 0; i < this.adapter.getCount(); ++i) {
            ProcessItem processItem = this.adapter.getProcess(i);
            this.cardAdapter.addItem(processItem);
            positions.add(Integer.valueOf(i));
            if (processItem.isSelected()) {
                selectedSize += processItem.memorySize;
            }
        }

        CoolerAnimateDismissAdapter dismissAdapter = new CoolerAnimateDismissAdapter(cardAdapter, dismissListener);// 对适配器进行包装
        dismissAdapter.setAbsListView(listView);
        this.listView.setAdapter(dismissAdapter);
        this.listView.post(new ListUpdateRunnable(this, dismissAdapter, positions));
    }

    final void removeSelectedItems() {
        // Walks backwards so removals do not shift unvisited indexes. The adapter is not notified
        // here.
        for (int i = adapter.getCount() - 1; i >= 0; --i) {
            if (adapter.getProcess(i).isSelected()) {
                adapter.items.remove(i);
            }
        }
    }

    @Override
    public void a(net.a.a.d menu, int which, int index) {
        // A which of 0 opens the boost settings and 1 the whitelist screen. Other values are
        // ignored, and menu and index are not used.
        switch (which) {
            case 0:
                ActivityLauncher.start(this.getContext(), BoostSettingActivity.class);
                break;
            case 1:
                ActivityLauncher.start(this.getContext(), AWhitelist2.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the whitelist changed, no initial load is queued here; onStart prunes the list and
        // queues it instead.
        if (!WhitelistManager2.isChanged()) {
            Message message = handler.obtainMessage(0);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Queued rather than handled inline, so it runs after onCreate returns.
        this.handler.sendEmptyMessage(7);
        // Removed again in onDestroy.
        PackageEventReceiver.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.setContentLayout(R.layout.ui_boost_main);
        headerTitle = (getString(R.string.memory_over) + ": ");

        // 初始化数据
        command = new ProcessCleaner(this.getContext());
        command.setCleanMode(2);

        listView = (ListView) findView(R.id.process_list);// 获取列表框
        headerView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ui_boost_header, null);// 获取列表框顶部视图

        junkText = (JunkText) headerView.findViewById(R.id.boost_junk_text);
        junkText.setShadowTextBackgroundColor(getColor(2131624078));
        junkText.setPaintColor(getColor(2131624078), getColor(2131624078));
        // In compact mode the header is inflated but never added, so junkText, progressBar and
        // countText exist without being on screen.
        if (!SdkVersion.isCompactMode()) {
            listView.addHeaderView(headerView);
        }

        listView.setOnItemClickListener(this);

        this.attachListView(listView);
        ((BoostViewContainer) findView(R.id.boost_main_container)).getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        // Works on the list held by BoostDataManager; onDestroy stores adapter.items back.
        this.adapter = new BoostListAdapter(this, getContext(), BoostDataManager.getInstance(getContext()).getProcesses());

        listView.setAdapter(adapter);

        listView.setVisibility(View.INVISIBLE);
        this.initResultView();
        de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();
        // Registration lets EventBus deliver BoostHelper events to onEventMainThread; onDestroy
        // unregisters.
        eventBus.register(this);

        cacheHelper = new SystemDialogWatcher(getContext());
        titleBar = findView(R.id.titlebar_layout);
        backButton = findView(R.id.titlebar_back_button);
        backIcon = (IconicsTextView) findView(R.id.titlebar_back);
        backIcon.setTag(SwiftCleaner.Icon.SW_ICON_BACK.getFormattedName());
        backButton.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);
        titleText = (TextView) findView(2131689887);
        titleText.setText(getString(R.string.locker_toolbar_title));
        findView(2131689885).setVisibility(View.GONE);
        actionText = (TextView) findView(2131689910);

        progressBar = (ProgressBar) headerView.findViewById(R.id.progress);// 进度条
        countText = (TextView) headerView.findViewById(R.id.count_text);// 计数
        countText.setText(headerTitle);
        actionText.setOnClickListener(clickListener);

        // 设置按钮样式
        if (SdkVersion.isCompactMode()) {
            actionText.setBackgroundResource(R.drawable.toolbar_actionbar_btn_bg_selector);
        } else {
            actionText.setBackgroundResource(R.drawable.toolbar_actionbar_btn_bg_selector);
        }

        actionText.setText(R.string.memory_over);

        return getContentView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PackageEventReceiver.removeListener(this);

        de.greenrobot.event.EventBus.getDefault().unregister(this);
        cacheHelper.unregister();
        if (this.adapter != null) {
            // The list is saved before tasks are cancelled and pending messages removed, so it
            // survives the fragment.
            BoostDataManager.getInstance(this.getContext()).setProcesses(adapter.items);
        }
        if (this.scanTask != null) {
            this.scanTask.cancel(true);
        }
        if (this.deleteTask != null) {
            this.deleteTask.cancel(true);
        }
        if (this.handler != null) {
            // A null token removes every pending message and callback, so no queued work runs on a
            // destroyed fragment.
            handler.removeCallbacksAndMessages(null);
        }

        if (this.command != null) {
            // Clearing the listener stops the cleaner calling back into this fragment.
            this.command.setListener((CommandListener) null);
        }

        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
            this.interstitialAd = null;
        }
        if (resultView != null) {
            resultView.releaseAds();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onEventMainThread(BoostHelper event) {
        if (event != null) {
            // Any non-null event starts BoostActivity with NEW_TASK set on the intent.
            Intent intent = new Intent(this.getContext(), BoostActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }

    }

    /**
     * 点击Item事件
     *
     * @param parent   The AbsListView where the click happened
     * @param view     The view within the AbsListView that was clicked
     * @param position The position of the view in the list
     * @param id       The row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while detached or scanning. The id, not the position, picks the item,
        // and the range check rejects ids outside the adapter, such as -1 for a header row. The
        // button label is refreshed even when nothing was toggled.
        if ((this.isAdded() && !this.isScanning())) {
            if ((this.adapter != null) && (id >= 0L) && (id < this.adapter.getCount())) {
                this.adapter.toggleSelected((int) id);
            }
            this.updateCleanButton();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 结果页可见时重新加载广告
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume raises the retry count that isCleanerReady compares against 1.
        BoostDataManager.getInstance(this.getContext()).incrementRetryCount();
        if (resultView != null && resultView.getVisibility() == View.VISIBLE) {
            // The ad is reloaded only while the result view is visible and its ad is not hidden.
            if (!resultView.adHidden) {
                resultView.initAd();
            }
        }
    }

    /**
     * 在程序在Start之后，更新数据
     */
    @Override
    public void onStart() {
        super.onStart();
        if (WhitelistManager2.isChanged()) {
            // The flag is cleared first so the same change is handled only once.
            WhitelistManager2.setChanged(false);
            removeWhitelistedItems();
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.command != null) {
            this.command.setRunning(true);
        }

    }

    @Override
    public void onPackageRemoved(String packageToBoost) {
    }
}
