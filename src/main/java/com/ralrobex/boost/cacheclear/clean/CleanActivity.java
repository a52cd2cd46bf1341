/*
 * Runs a junk-cleaning screen: it shows an expandable list of cleanup categories, lets the user
 * pick entries, and then switches to a result list and result view once cleaning starts. onCreate
 * builds the category groups, keeps only those whose per-category setting is on (recording each
 * setting in ruleStates), attaches the adapter and queues message 0 on the handler made in the
 * constructor. Button presses in onClick and the dialogs post numbered messages to that handler
 * instead of doing the work inline. On return from the settings screen, the saved rule states are
 * compared with the current ones, and the screen restarts if any differ. cleanup() stores the
 * remaining groups and sizes in JunkStatsStore once, whether it is reached from finish() or from
 * onDestroy().
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.android.view.JunkText;
import base.multlang.MultTextView;
import base.util.AppSettings;
import base.util.DebugLog;
import base.util.ToastUtil;
import base.util.UserActionPrefs;
import base.util.stats.StatsReporter;
import base.util.ui.listview.ExpandListView;
import base.util.ui.listview.ExpandableGroup;
import base.util.ui.loader.core.ImageLoader;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.ralrobex.boost.cacheclear.MainActivity;
import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.AppCacheCleaner;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.CommandListener;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.ralrobex.boost.cacheclear.cooler.CoolerAnimateDismissAdapter;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverScanner;
import com.ralrobex.boost.cacheclear.notification.NotificationHelper;
import com.ralrobex.boost.cacheclear.permission.RequestPerimissionFragmentActivity;
import com.ralrobex.boost.cacheclear.receiver.PackageEventReceiver;
import com.ralrobex.boost.cacheclear.receiver.PackageListener;
import com.ralrobex.boost.cacheclear.result.ResultStub;
import com.ralrobex.boost.cacheclear.result.ResultView;
import com.ralrobex.boost.cacheclear.setting.CleanSettingActivity;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreItem;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistListener;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager;
import com.iconics.view.IconicsTextView;
import com.manager.loader.ThemeLoader;
import com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import swift.android.os.ModernAsyncTask;

import uk.co.zennevan.ratetheapp.RateTheApp;

import util.SdkVersion;
import util.TextUtil;
import util.ui.IntValueListener;

/**
 * Acts as its own listener for button clicks, group clicks, package removals, whitelist changes
 * and rating changes, so all of these callbacks share the fields below.
 */
public class CleanActivity extends RequestPerimissionFragmentActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PackageListener, WhitelistListener, RateTheApp.OnUserSelectedRatingListener {
    public static final String TAG = CleanActivity.class.getSimpleName();
    static byte[] resultsLock = new byte[0];
    /**
     * Static, so the flag is shared by every instance and outlives any single screen; it is
     * changed only through setBackgroundRunning.
     */
    private static boolean backgroundRunning = false;
    TextView summaryView;
    ExpandListView expandListView;
    ListView listView;
    LinearLayout toolbarView;
    CleanListAdapter cleanAdapter;
    ResultListAdapter resultAdapter;
    AnimateDismissAdapter swipeAdapter;
    CleanTask cleanTask;
    ClearCacheTask clearCacheTask;
    ArrayList<CacheGroup> groups;
    ArrayList<ResultItem> results;
    ArrayList<CleanCommand> commands;
    /**
     * Subtracted from totalSize in cleanup() when the process category setting is on; a negative
     * value is first clamped to zero.
     */
    long excludedSize;
    ResultView resultView;
    RelativeLayout headerLayout;
    String junkSummary;
    ProcessCleaner processCleaner;
    /**
     * These positions are set by buildCommands and depend on the SDK level. The backup command is
     * added only below API 23, so fileIndex is 1 on API 22 and 0 on API 23 and later.
     */
    int appCacheIndex;
    int fileIndex;
    int leftoverIndex;
    int apkIndex;
    int apkFileIndex;
    int extraIndex;
    Handler progressHandler;
    TextView statusText;
    ProgressBar progressBar;
    JunkText junkText;
    int pendingCount = 0;
    boolean resumed = false;
    boolean cancelRequested = false;
    boolean exitRequested = false;
    /**
     * Rebuilt by calculateJunk as the sum of every node's own size, whether or not it is checked.
     */
    long totalSize = 0;
    long pendingJunkSize = 0;
    boolean pendingFlag = false;
    boolean busy = false;
    boolean reloading = false;
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * progressMax is 100 * 1000 = 100000, so the bar holds exactly 100 steps of progressStep.
     */
    int progressStep = 1000;
    int progressMax = 100 * 1000;
    int progressValue = 0;
    boolean animating = false;
    long junkSize = 0;
    int elapsed = 0;
    float ratingValue = 0.0F;
    long selectedSize;
    int headerHeight;
    View cleanButton;
    boolean coolingMode;
    boolean stopped;
    boolean shouldNotify;
    boolean finishing;
    boolean finished;
    boolean cleanFinished;
    boolean resultShown;
    boolean expandMode;
    boolean groupClicked;
    boolean childClicked;
    IntValueListener progressListener;
    Handler handler;
    RelativeLayout dummyLayout = null;
    private int fromSource = 0;
    private LocalBroadcastManager broadcastManager;
    /**
     * Snapshot of each category setting taken when the adapter was built; hasSettingsChanged
     * compares current values against it.
     */
    private HashMap<String, Boolean> ruleStates;
    View preDrawView;
    /**
     * Makes the body of cleanup() run only once, even though finish() and onDestroy() both call
     * it.
     */
    private boolean cleanupDone = false;
    private IconicsTextView quickSettingsIcon;
    /**
     * One-shot guards for the two toolbar buttons in onClick; they block repeated presses while
     * the first one is being handled.
     */
    private boolean cleanAllowed = true;
    private boolean deleteAllowed = true;
    private BroadcastReceiver refreshReceiver;
    private OnDismissCallback dismissCallback = new ItemDismissListener(this);

    /**
     * The handler and the pre-draw listener are built here so that they exist before onCreate
     * runs; both hold a reference to this activity.
     */
    public CleanActivity() {
        handler = new CleanHandler2(this);
        preDrawListener = new PreDrawResizeListener(this);
    }

    /**
     * Walks from the end and removes only the last item whose path equals the argument, then
     * stops, so at most one entry goes. The list passed in is changed in place and returned. path
     * must not be null because equals is called on it.
     */
    List<CacheItem> removeItemNamed(List<CacheItem> list, String path) {
        for (int i = list.size() - 1; i >= 0; i--) {
            CacheItem item = list.get(i);
            String ipath = item.path;
            if (path.equals(ipath)) {
                list.remove(i);
                break;
            }
        }
        return list;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isBackgroundRunning() {
        return backgroundRunning;
    }

    /**
     * Static setter, so any caller can change the flag without holding an instance.
     */
    public static void setBackgroundRunning(boolean running) {
        backgroundRunning = running;
    }

    /**
     * Returns true only when the dialog was actually shown. The finishing check is repeated just
     * before show() because building the dialog happens in between. Star changes reach
     * onRatingChanged() and are kept in ratingValue.
     */
    public boolean showRateDialog(Activity activity, UserActionPrefs prefs) {
        boolean show = false;
        if (!(activity == null || activity.isFinishing())) {
            Context context = activity.getApplicationContext();
            // autoDismiss(false) further down keeps the dialog open after a button press, so
            // RateDialogCallback decides when it closes.
            Builder builder = new Builder(this);
            String title = getResources().getString(2131231432).toUpperCase();
            LayoutInflater inflater = LayoutInflater.from(context);
            View rview = inflater.inflate(2130903191, null);
            RateTheApp rateApp = (RateTheApp) rview.findViewById(2131690085);
            // The stars start at zero every time the dialog is built; later changes arrive through
            // onRatingChanged.
            rateApp.setRating(0);
            rateApp.setOnUserSelectedRatingListener(this);
            builder.iconRes(2130837813).customView(rview, false).negativeText(2131231383).positiveText(title).autoDismiss(false).positiveColor(ThemeLoader.getInstance().getColor(2131623937))
                    .callback(new RateDialogCallback(this, context, prefs, activity));
            // The dismiss listener gets the rating widget so it can read the stars when the dialog
            // closes.
            builder.dismissListener(new RatingDismissListener(this, rateApp));
            if (!(activity == null || activity.isFinishing())) {
                MaterialDialog rateDialog = builder.build();
                rateDialog.setCanceledOnTouchOutside(false);
                rateDialog.getWindow().setWindowAnimations(2131427827);
                rateDialog.show();
                show = true;
            }
        }
        return show;
    }

    /**
     * Does nothing once the user has completed the rating. Otherwise it shows the dialog on the
     * first call, and after that only when more than three days have passed since it was last
     * shown.
     */
    protected void checkRateReminder(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            UserActionPrefs settings = UserActionPrefs.getInstance(activity.getApplicationContext());
            if (!settings.isRateUsDone()) {
                // stored as "<times shown>,<last shown millis>"
                String tstamp = settings.getRateDialogShown();
                if (!TextUtils.isEmpty(tstamp)) {
                    String[] tvalues = tstamp.split(",");
                    int count = Integer.parseInt(tvalues[0]);
                    long last = Long.parseLong(tvalues[1]);
                    // 259200000 ms is 72 hours. For example, with a stored value of "2,1000" and a
                    // current time of 259201001, the difference is 259200001, which is over the
                    // limit. If the dialog is shown, "3,259201001" is stored. When the dialog is
                    // not shown, neither the count nor the timestamp changes.
                    if (System.currentTimeMillis() - last > 259200000L && showRateDialog(activity, settings)) {
                        count++;
                        settings.setRateDialogShown(count + "," + System.currentTimeMillis());
                    }
                } else if (showRateDialog(activity, settings)) {
                    settings.setRateDialogShown("1," + System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Builds the category groups in a fixed order with types 0 to 5; the process group is left out
     * on API 26 and later. buildAdapter pairs groups.get(i) with getSettingKeys().get(i), so the
     * two lists must keep the same order and length.
     */
    private ArrayList<CacheGroup> createGroups() {
        ArrayList<CacheGroup> arrayList = new ArrayList<>();
        arrayList.add(new CacheGroup(getContext(), BackupRestoreCommand.TAG, 0, getString(2131231636), getString(2131232025), 1.0F, "{SW_ICON_SOLID_BACKUP_RESTORE}"));
        arrayList.add(new CacheGroup(getContext(), FileCommand.TAG, 1, getString(2131231581), getString(2131232039), 1.0F, "{SW_ICON_CLEAN_TEMP_FILES}"));
        arrayList.add(new CacheGroup(getContext(), LeftoverCommand.TAG, 2, getString(2131230781), null, 0.5F, "{SW_ICON_BATCH_UNINSTALL}"));
        arrayList.add(new CacheGroup(getContext(), ApkCleaner.TAG, 3, getString(2131231224), null, 0.5F, "{SW_ICON_APP_MANAGER}"));
        arrayList.add(new CacheGroup(getContext(), ApkFileCommand.TAG, 4, getString(2131231582), getString(2131232038), 1.0F, "{SW_ICON_CLEAN_THUMB_IMAGES}"));
        if (Build.VERSION.SDK_INT < 26) {
            arrayList.add(new CacheGroup(getContext(), ProcessCleaner.TAG, 5, getString(2131230807), getString(2131232029), 1.0F, "{SW_ICON_CLEAN_CLEAN_LIST_PROCESS}"));
        }

        return arrayList;
    }

    /**
     * Turns the checked content of the adapter's groups into result rows and records each row's
     * group index i and child index j. A node with children becomes one row holding the sum of its
     * checked children, and only when that sum is above zero. For children of 10 (checked) and 5
     * (unchecked), the row size is 10. A node without children becomes a row only when it is
     * checked itself.
     */
    private ArrayList<ResultItem> buildResultItems() {
        ArrayList<ResultItem> items = new ArrayList<>();
        List<ExpandableGroup> groups = this.cleanAdapter.getGroups();
        if (groups != null && groups.size() > 0) {
            int gsize = groups.size();
            for (int i = 0; i < gsize; i++) {
                CacheGroup cg = (CacheGroup) groups.get(i);
                if (cg.items != null && cg.items.size() > 0) {
                    for (int j = 0; j < cg.items.size(); j++) {
                        CacheNode cn = (CacheNode) cg.items.get(j);
                        if (cn != null) {
                            List cchild = cn.children;
                            if (cchild.size() > 0) {
                                long size = 0;
                                for (int k = 0; k < cchild.size(); k++) {
                                    CacheNode cna = (CacheNode) cchild.get(k);
                                    if (cna.checked) {
                                        size += cna.size;
                                    }
                                }
                                if (size > 0) {
                                    items.add(new ResultItem(cn.path, cg.key, cn.label, cn.getPath(), size, i, j));
                                }
                            } else if (cn.checked) {
                                items.add(new ResultItem(cn.path, cg.key, cn.label, cn.getPath(), cn.size, i, j));
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Creates the cleaning commands in run order and gives each one the same listener. The backup
     * command exists only below API 23 and the process command only below API 26. The app cache
     * command is always added last. Each stored index is read from the list right after its add,
     * so the indexes stay correct whichever optional commands are present. The process command's
     * position is not recorded.
     */
    ArrayList<CleanCommand> buildCommands(CommandListener callback) {
        ArrayList<CleanCommand> list = new ArrayList<>();
        CleanCommand command;
        if (Build.VERSION.SDK_INT < 23) {
            CleanCommand backupCommand = new BackupRestoreCommand(getContext());
            backupCommand.setName(getString(2131232031));
            backupCommand.setFinished(true);
            backupCommand.setListener(callback);
            list.add(backupCommand);
        }
        command = new FileCommand(getContext());
        command.setName(getString(2131232036));
        command.setFinished(true);
        command.setListener(callback);
        list.add(command);
        this.fileIndex = list.indexOf(command);
        command = new LeftoverCommand(getContext());
        command.setName(getString(2131232034));
        command.setFinished(true);
        command.setListener(callback);
        list.add(command);
        this.leftoverIndex = list.indexOf(command);
        command = new ApkCleaner(getContext());
        command.setName(getString(2131232030));
        command.setFinished(false);
        command.setListener(callback);
        list.add(command);
        this.apkIndex = list.indexOf(command);
        command = new ApkFileCommand(getContext());
        command.setName(getString(2131232037));
        command.setFinished(false);
        command.setListener(callback);
        list.add(command);
        this.apkFileIndex = list.indexOf(command);
        if (Build.VERSION.SDK_INT < 26) {
            command = new ProcessCleaner(getContext());
            command.setName(getString(2131232035));
            command.setFinished(true);
            command.setListener(callback);
            list.add(command);
        }
        command = new AppCacheCleaner(getContext());
        command.setName(getString(2131232032));
        command.setFinished(true);
        command.setListener(callback);
        list.add(command);
        this.appCacheIndex = list.indexOf(command);
        return list;
    }

    void updateJunkSize(long pendingJunkSize2) {
        this.junkText.setJunkSize(pendingJunkSize2);
    }

    /**
     * True only when a task exists, has not been cancelled and reports RUNNING. A pending or
     * finished task counts as not running.
     */
    final boolean isCleanRunning() {
        if (cleanTask == null || cleanTask.isCancelled() || cleanTask.getStatus() != ModernAsyncTask.Status.RUNNING) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when the stored count is exactly 1; otherwise the answer depends only on
     * whether the store has a cache. onResume sets the count to 0.
     */
    final boolean isRatingNeeded() {
        if (JunkStatsStore.getInstance(getContext()).getCount() != 1) {
            return JunkStatsStore.getInstance(getContext()).hasCache();
        }
        return false;
    }

    final CacheGroup getGroupAt(int index) {
        return this.groups.get(index);
    }

    /**
     * Hides the progress bar and status text right away. It then posts message 4, carrying the
     * state in arg1, to run 500 ms later; finish() removes the message if the screen closes first.
     */
    final void sendDelayedState(int state) {
        if (this != null && !isFinishing()) {
            this.progressBar.setProgress(-1);
            this.progressBar.setVisibility(View.INVISIBLE);
            this.statusText.setText("");
            this.statusText.setVisibility(View.INVISIBLE);
            Message message = this.handler.obtainMessage(4);
            message.arg1 = state;
            this.handler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * The manager and receiver are created lazily and reused. cleanup() unregisters both and sets
     * them to null, so a later call creates them again.
     */
    private void registerRefreshReceiver() {
        if (this.broadcastManager == null) {
            this.broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            this.refreshReceiver = new CleanReceiver(this);
        }
        this.broadcastManager.registerReceiver(this.refreshReceiver, new IntentFilter("com.refresh_clean"));
    }

    /**
     * Goes backwards so that removing a group does not shift the indexes still to be visited.
     */
    final void removeEmptyGroups() {
        for (int i = this.cleanAdapter.getGroupCount() - 1; i >= 0; i--) {
            CacheGroup group = (CacheGroup) this.cleanAdapter.getGroupAt(i);
            if (group != null && group.getChildCount() == 0) {
                this.cleanAdapter.removeGroup(i);
            }
        }
    }

    /**
     * Any exception from the adapter count is swallowed, and 0 is returned.
     */
    final int getSelectedCount() {
        int counter = 0;
        try {
            counter = this.cleanAdapter.countSelected();
        } catch (Exception e) {
        }
        return counter;
    }

    /**
     * Reads each setting with a default of true, as buildAdapter does. It relies on ruleStates
     * holding every key; a missing key makes get() return null and the unboxing throw, which
     * onActivityResult catches. Stops at the first difference.
     */
    private boolean hasSettingsChanged() {
        boolean changed = false;
        ArrayList<String> settings = getSettingKeys();
        int i = 0;
        while (this.groups != null && i < settings.size()) {
            String name = settings.get(i);
            boolean result = AppSettings.getBoolean(getContext(), name, true);
            if (result != this.ruleStates.get(name).booleanValue()) {
                changed = true;
                break;
            }
            i++;
        }
        return changed;
    }

    /**
     * Drops children whose key path no longer exists on disk. Groups of type 0 and 5 are skipped
     * because their entries are not checked against files here. The loops go backwards so that
     * removals keep the remaining indexes valid. After that, ratios and the summary are recomputed
     * and the status line shows the selected count.
     */
    final void refreshList() {
        for (int i = this.cleanAdapter.getGroupCount() - 1; i >= 0; i--) {
            CacheGroup cg = (CacheGroup) this.cleanAdapter.getGroupAt(i);
            if (!(cg.type == 0 || cg.type == 5)) {
                for (int j = cg.getChildCount() - 1; j >= 0; j--) {
                    File file = new File(cg.getChild(j).getKey());
                    if (file == null || !file.exists()) {
                        this.cleanAdapter.removeChild(i, j);
                    }
                }
            }
        }
        computeRatios();
        this.cleanAdapter.notifyDataSetChanged();
        // Uses totalSize as it was before calculateJunk on the next line rebuilds it.
        updateJunkSize(this.totalSize);
        calculateJunk();
        this.statusText.setText(getString(2131231085) + ": " + getSelectedCount());
    }

    /**
     * Builds the result rows from the current selection. The header, already detached from the
     * expandable list by onClick, is added here, because a view can have only one parent. The list
     * is disabled so it takes no touches while results are shown.
     */
    private void setupList() {
        this.listView = (ListView) findViewById(2131689987);
        this.results = buildResultItems();
        this.resultAdapter = new ResultListAdapter(this);
        // The dismiss wrapper is bound to the list view, but the list itself displays the plain
        // result adapter.
        this.swipeAdapter = new AnimateDismissAdapter(this.resultAdapter, this.dismissCallback);
        this.swipeAdapter.setAbsListView(this.listView);
        this.listView.addHeaderView(this.headerLayout);
        this.listView.setAdapter(this.resultAdapter);
        this.listView.setVisibility(View.VISIBLE);
        this.listView.setEnabled(false);
        this.resultAdapter.notifyDataSetChanged();
    }

    /**
     * Puts a dismiss-animating adapter on the list and collects every position from 0 to count-1;
     * with three rows the list is [0, 1, 2]. Posting the task runs it after the pending layout
     * pass instead of immediately.
     */
    final void animateListRefresh() {
        CoolerAnimateDismissAdapter animateDismissAdapter = new CoolerAnimateDismissAdapter(this.resultAdapter, new JunkResultRevealListener(this));
        animateDismissAdapter.setAbsListView(this.listView);
        this.listView.setAdapter(animateDismissAdapter);
        ArrayList<Integer> list = new ArrayList<>();
        int count = this.resultAdapter.getCount();
        for (int i = 0; i < count; i++) {
            list.add(Integer.valueOf(i));
        }
        this.listView.post(new ListUpdateTask(this, animateDismissAdapter, list));
    }

    /**
     * Adds group i only when setting key i is on (default true), and records every key's value in
     * a new ruleStates map. On API 26 and later there are five keys and five groups; if the third
     * key is off, the adapter holds groups 0, 1, 3 and 4.
     */
    private CleanListAdapter buildAdapter() {
        CleanListAdapter ladp = new CleanListAdapter(this);
        this.ruleStates = new HashMap<>();
        ArrayList<String> settings = getSettingKeys();
        int i = 0;
        while (this.groups != null && i < settings.size()) {
            boolean result = AppSettings.getBoolean(getContext(), settings.get(i), true);
            if (result) {
                ladp.addGroup(this.groups.get(i));
                this.ruleStates.put(settings.get(i), Boolean.valueOf(true));
            } else {
                this.ruleStates.put(settings.get(i), Boolean.valueOf(false));
            }
            i++;
        }
        return ladp;
    }

    /**
     * These strings are the same ones given to the commands as names in buildCommands, and the
     * last one is also the process setting read in cleanup(). The process key is included only
     * below API 26, which matches createGroups.
     */
    private ArrayList<String> getSettingKeys() {
        ArrayList<String> settings = new ArrayList<>();
        settings.add(getString(2131232031));
        settings.add(getString(2131232036));
        settings.add(getString(2131232034));
        settings.add(getString(2131232030));
        settings.add(getString(2131232037));
        if (Build.VERSION.SDK_INT < 26) {
            settings.add(getString(2131232035));
        }
        return settings;
    }

    /**
     * With a non-null name, it builds a custom view showing the item's package icon, path and
     * size, and tints the text after the first colon. Without a name, it shows a plain text
     * dialog. Both paths share the positive and negative callback, and the dialog is shown only if
     * it is not already visible.
     */
    public void showItemDialog(CacheNode cn, int gposition, int cposition, int position) {
        Builder builder = new Builder(this);
        builder.positiveText(2131230853);
        builder.negativeText(2131230922);
        builder.callback(new ConfirmCleanCallback(this, cn, gposition, cposition, position));
        MaterialDialog dialog;
        if (cn.name != null) {
            View view = getInflater().inflate(2130903156, null);
            ImageView icon = (ImageView) view.findViewById(2131690000);
            TextView titleView = (TextView) view.findViewById(2131690001);
            ImageLoader.getInstance(getContext()).load("package://" + cn.tag).placeholder(2130837851).into(icon);
            titleView.setText(cn.path);
            ((IconicsTextView) view.findViewById(2131689995)).setTextColor(ThemeLoader.getInstance().getColor(2131623937));
            ((IconicsTextView) view.findViewById(2131689998)).setTextColor(ThemeLoader.getInstance().getColor(2131623937));
            TextView dname = (TextView) view.findViewById(2131689993);
            MultTextView size = (MultTextView) view.findViewById(2131690003);
            ((MultTextView) view.findViewById(2131689999)).setTextColor(ThemeLoader.getInstance().getColor(2131623937));
            ((MultTextView) view.findViewById(2131689996)).setTextColor(ThemeLoader.getInstance().getColor(2131623937));
            String wPackage = getString(2131231395) + ": " + cn.name;
            int cutAt = wPackage.indexOf(":");
            SpannableString spanString = new SpannableString(wPackage);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. For "Label: com.x", cutAt is 5, so the
            // color covers the space and the name; if the label text itself contains a colon, the
            // span starts after that first colon instead.
            spanString.setSpan(new ForegroundColorSpan(ThemeLoader.getInstance().getColor(2131623937)), cutAt + 1, wPackage.length(), 33);
            dname.setText(spanString);
            size.setText(getString(2131231106, new Object[]{cn.getSizeText()}));
            builder.customView(view, true);
            // The dialog has to be built first because the negative view's click listener below
            // needs the dialog instance, so it can close it.
            dialog = builder.build();
            View negative = view.findViewById(2131689994);
            negative.setOnClickListener(new ItemClickListener(this, cn, gposition, cposition, position, dialog));
        } else {
            builder.content(getString(2131231395) + ": " + cn.name);
            dialog = builder.build();
        }
        if (!(dialog == null || dialog.isShowing())) {
            dialog.show();
        }
    }

    /**
     * Records the ignore entry by name and last path segment, then asks the handler to remove the
     * row. Message has only two int arguments, so the list position travels boxed in obj.
     */
    public void ignoreItem(CacheNode cn, int gposition, int cposition, int position, int type) {
        IgnoreDbHelper.getInstance(getContext()).addIgnoreItem(cn.name, TextUtil.lastPathSegment(cn.name), type);
        Message message = this.handler.obtainMessage(12);
        message.arg1 = gposition;
        message.arg2 = cposition;
        message.obj = Integer.valueOf(position);
        this.handler.sendMessage(message);
        ToastUtil.getToast(this, getString(2131231630), Toast.LENGTH_LONG).show();
    }

    /**
     * The persistence part runs once, guarded by cleanupDone. The package listener is removed on
     * every call.
     */
    private void cleanup() {
        if (!this.cleanupDone && this.cleanAdapter != null) {
            this.cleanupDone = true;
            // Saves the adapter's groups and counts to the stats store so they can be used after
            // this activity closes.
            JunkStatsStore.setCachedGroups(this.cleanAdapter.getGroups());
            JunkStatsStore.setCachedCounts(this.cleanAdapter.getGroupIndex());
            WhitelistManager.getInstance().removeListener(this);
            // totalSize is summed again from the rows left, so a clean's removals are not counted.
            calculateJunk();
            if (AppSettings.getBoolean(getContext(), getString(2131232035), true)) {
                if (this.excludedSize < 0) {
                    this.excludedSize = 0;
                }
                this.totalSize -= this.excludedSize;
            }
            JunkStatsStore.getInstance(getApplicationContext()).setSize(this.totalSize);
            // A running clean task is stopped and released here, so a later isCleanRunning check
            // returns false.
            if (isCleanRunning()) {
                this.cleanTask.stop();
                this.cleanTask = null;
            }
            if (this.broadcastManager != null) {
                this.broadcastManager.unregisterReceiver(this.refreshReceiver);
                this.broadcastManager = null;
                this.refreshReceiver = null;
            }
        }
        PackageEventReceiver.removeListener(this);
    }

    /**
     * Produces two different sums. It returns the size of everything checked, which drives the
     * summary text. It also refills totalSize with every node's own size, checked or not. For a
     * node of size 30 whose children are 10 (checked) and 20 (unchecked), it returns 10 and adds
     * 30 to totalSize.
     */
    final long calculateJunk() {
        long totalSize = 0;
        this.totalSize = 0;
        if (this.cleanAdapter != null) {
            int gcount = this.cleanAdapter.getGroupCount();
            for (int i = 0; i < gcount; i++) {
                CacheGroup group = (CacheGroup) this.cleanAdapter.getGroupAt(i);
                if (group != null) {
                    int count = group.getChildCount();
                    int j = 0;
                    while (j < count) {
                        int size;
                        CacheNode node = (CacheNode) group.getChild(j);
                        if (node != null) {
                            if (node.children.size() > 0) {
                                size = node.children.size();
                                for (int k = 0; k < size; k++) {
                                    CacheNode cn = (CacheNode) node.children.get(k);
                                    if (cn.checked) {
                                        totalSize += cn.size;
                                    }
                                }
                            } else if (node.checked) {
                                totalSize += node.size;
                            }
                            this.totalSize += node.size;
                        }
                        j++;
                    }
                }
            }
        }
        // A sum of zero or less shows the plain title; otherwise the formatted size is placed in
        // the summary string.
        if (totalSize <= 0) {
            this.summaryView.setText(getString(2131230846));
        } else {
            this.summaryView.setText(getString(2131230861, new Object[]{this.junkText.formatSize(totalSize)}));
        }
        return totalSize;
    }

    @Override
    public void onItemsChanged(ArrayList<IgnoreItem> items) {
        // A visibility of 0 is View.VISIBLE. Cooling is cancelled only while the result view is
        // hidden and no clean is running.
        if (items != null && this.resultView != null && this.resultView.getVisibility() != 0 && !isCleanRunning()) {
            JunkStatsStore.getInstance(getContext()).cancelCooling();
        }
    }

    @Override
    public void onRatingChanged(RateTheApp rateTheApp, float rating) {
        this.ratingValue = rating;
    }

    @Override
    public void onPackageRemoved(String packageName) {
        // Each leftover path of the removed package becomes an IgnoreItem. onItemsChanged checks
        // only that the list is not null, so even an empty list cancels cooling.
        if (this.resultView != null && this.resultView.getVisibility() != 0 && !isCleanRunning()) {
            ArrayList<String> paths = LeftoverScanner.getInstance(getContext()).getLeftoverPaths(packageName);
            int size = paths.size();
            ArrayList<IgnoreItem> items = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                items.add(new IgnoreItem(paths.get(i), "", 2, true));
            }
            onItemsChanged(items);
        }
    }

    @Override
    public void finish() {
        // Runs cleanup and stops all work after super.finish(). Clearing both handlers drops
        // delayed messages, such as the 500 ms ones, so they cannot run against a closing screen.
        super.finish();
        if (this.resultView != null && this.resultView.getVisibility() == 0) {
            MainActivity.interstitialPending = true;
        }
        cleanup();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.progressHandler != null) {
            this.progressHandler.removeCallbacksAndMessages(null);
        }
        if (this.cleanTask != null) {
            this.cleanTask.cancel(true);
            this.cleanTask.stop();
        }
        if (this.clearCacheTask != null) {
            this.clearCacheTask.cancel(true);
        }
        if (this.junkText != null) {
            this.junkText.release();
        }
        // When opened with from = 2, the main screen is started on tab index 1 as this one closes.
        if (this.fromSource == 2) {
            Intent intent = new Intent(new Intent(this, MainActivity.class));
            intent.putExtra("tab_index", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first test is always true when the second is, so this runs only for request code
        // 100, the settings screen opened from the title bar menu.
        if (3 != requestCode && 100 == requestCode) {
            try {
                if (hasSettingsChanged()) {
                    // If any category setting changed, this screen closes, cooling is cancelled
                    // and a new instance starts with the isFromSetting extra, so the groups are
                    // rebuilt from the new settings.
                    finish();
                    JunkStatsStore.getInstance(getContext()).cancelCooling();
                    Intent intent = new Intent(this, CleanActivity.class);
                    intent.putExtra("isFromSetting", true);
                    startActivity(intent);
                }
            } catch (Exception e) {
                DebugLog.logException(TAG, e);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // fromSource is read by onBackPressed (value 1) and finish() (value 2), so a new
            // intent changes where the screen returns to.
            this.fromSource = intent.getIntExtra("from", 0);
        }
    }

    /**
     * Each visible group recomputes its own ratio; the adapter must not be null.
     */
    public void computeRatios() {
        for (int i = 0; i < this.cleanAdapter.getGroupCount(); i++) {
            ((CacheGroup) this.cleanAdapter.getGroupAt(i)).computeRatio();
        }
    }

    @Override
    public void onBackPressed() {
        this.exitRequested = true;
        // When the screen was opened with from = 1, the main screen is started before this one
        // closes.
        if (this.fromSource == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the count that isRatingNeeded checks, so after any resume it returns whether a
        // cache exists.
        JunkStatsStore.getInstance(getContext()).setCount(0);
        // The ad is set up again only while results are showing and the ad has not been hidden.
        if (this.resultView != null && this.resultView.getVisibility() == 0 && !this.resultView.adHidden) {
            this.resultView.initAd();
        }
    }

    @Override
    public void onTitlebarActionClick(View view) {
        super.onTitlebarActionClick(view);
    }

    @Override
    public void onTitlebarViewActionClick(View view) {
        super.onTitlebarViewActionClick(view);
    }

    @Override
    public void onTitlebarViewMenuClick(View view) {
        super.onTitlebarViewMenuClick(view);
        // Request code 100 is the value onActivityResult checks to detect changed settings.
        startActivityForResult(new Intent(getContext(), CleanSettingActivity.class), 100);
    }

    @Override
    public void onTitlebarViewBackClick(View view) {
        this.exitRequested = true;
        finish();
    }

    public void onEventMainThread(ResultStub e) {
        try {
            ((RelativeLayout) this.titlebarView.findViewById(2131689646)).setBackgroundColor(ThemeLoader.getInstance().getColor(2131624195));
        } catch (Throwable th) {
        }
    }

    /**
     * Treats the click as an exit request, with the same steps as onBackPressed, and returns
     * false.
     */
    @Override
    public boolean isClickAllowed(View actionView) {
        this.exitRequested = true;
        if (this.fromSource == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        // Delete button. With no task yet, it posts message 0. With an idle task, it runs a new
        // task. With a running task, it cancels the task, hides progress and shows the final
        // total. deleteAllowed is cleared on the first press and nothing here sets it back.
        if (v.getId() == 2131689897) {
            if (this.deleteAllowed) {
                this.deleteAllowed = false;
                if (this.cleanTask == null) {
                    Message message = this.handler.obtainMessage(0);
                    this.handler.sendMessage(message);
                } else if (this.cleanTask.getStatus() != ModernAsyncTask.Status.RUNNING) {
                    this.cleanTask = new CleanTask(this);
                    this.cleanTask.execute(new Void[0]);
                } else if (this.cleanTask.getStatus() == ModernAsyncTask.Status.RUNNING) {
                    this.cancelRequested = true;
                    this.progressBar.setVisibility(View.GONE);
                    this.cleanTask.cancel(true);
                    this.cleanTask.stop();
                    this.junkText.showFinalSize(this.totalSize);
                }
            }
        } else if (v.getId() == 2131689900) {
            if (this.cleanAllowed) {
                this.cleanAllowed = false;
                if (this.clearCacheTask == null || this.clearCacheTask.getStatus() != ModernAsyncTask.Status.RUNNING) {
                    // If nothing is selected, a toast is shown and the guard is reset so the
                    // button works again.
                    if (this.cleanAdapter.countSelected() == 0) {
                        ToastUtil.showResource(getContext(), 2131231399, 0);
                        this.cleanAllowed = true;
                    } else {
                        ViewHelper.setToolbarVisibility(this, false);
                        findViewById(2131689895).setVisibility(View.GONE);
                        if (this.headerLayout.hasFocus()) {
                            this.headerLayout.clearFocus();
                        }
                        // The header must come off the expandable list first, because setupList
                        // adds it to the result list.
                        this.expandListView.removeHeaderView(this.headerLayout);
                        this.expandListView.setVisibility(View.GONE);
                        this.statusText.setGravity(16);
                        // The current junk size is saved, and the size callback is removed before
                        // messages 10 (now) and 6 (after 500 ms) take over the display.
                        this.pendingJunkSize = this.junkSize;
                        this.junkText.setJunkSizeCallback(null);
                        this.handler.sendEmptyMessageDelayed(6, 500);
                        this.handler.sendEmptyMessage(10);
                        this.junkText.setJunkSize(this.junkSize);
                        setupList();
                    }
                }
            }
        } else if (v.getId() == 2131689891) {
        } else {
            if (v.getId() == 2131689885) {
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * Returns true, which consumes the click so groups do not toggle, until a cancel has been
     * requested. After that, above API 14, a click on an expanded group passes through to the
     * default handling, and a click on a collapsed group expands it without animation.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        boolean handled = true;
        if (this.cancelRequested) {
            if (Build.VERSION.SDK_INT > 14) {
                if (parent.isGroupExpanded(groupPosition)) {
                    handled = false;
                } else {
                    parent.expandGroup(groupPosition, false);
                }
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        NotificationHelper.cancelNotification(getContext(), 11);
    }

    @Override
    public void onDestroy() {
        // cleanup() runs after finish() has already called it, so only the listener removal
        // repeats; the result view's ads are released.
        super.onDestroy();
        cleanup();
        if (this.resultView != null) {
            this.resultView.releaseAds();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class creates
        // the activity.
        this.permissionType = 1;
        super.onCreate(savedInstanceState);
        setContentView(2130903152);
        setTitle(getString(2131230846));
        this.titlebarView.setAdVisible(false);
        this.titlebarView.setActionVisible(true);
        this.titlebarView.setActionText("{SW_ICON_GIFTBOX}");
        this.titlebarView.setActionTextColor(getResources().getColor(2131624703));
        SdkVersion.init(this);
        this.summaryView = (TextView) findViewById(2131689902);
        (this.cleanButton = findViewById(2131689900)).setOnClickListener(this);
        findViewById(2131689897).setOnClickListener(this);
        findViewById(2131689885).setVisibility(View.GONE);
        // The header is inflated without a parent and attached to the expandable list; onClick
        // later moves it to the result list.
        this.headerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(2130903164, null);
        this.preDrawView = findViewById(2131689985);
        // groups must exist before buildAdapter, which reads them by index.
        this.groups = createGroups();
        this.cleanAdapter = buildAdapter();
        this.expandListView = (ExpandListView) findViewById(2131689986);
        this.expandListView.setOnGroupClickListener(this);
        this.expandListView.addHeaderView(this.headerLayout);
        this.junkText = (JunkText) this.headerLayout.findViewById(2131690035);
        this.junkText.setJunkCustomColor(ThemeLoader.getInstance().getColor(2131624118));
        this.junkText.setPaintColor(ThemeLoader.getInstance().getColor(2131624118), ThemeLoader.getInstance().getColor(2131624118));
        this.progressBar = (ProgressBar) this.headerLayout.findViewById(2131690038);
        this.statusText = (TextView) this.headerLayout.findViewById(2131690039);
        this.statusText.setText(2131231393);
        this.dummyLayout = new RelativeLayout(this);
        this.dummyLayout.setVisibility(View.GONE);
        // The pre-draw listener made in the constructor is attached to this view's tree.
        this.preDrawView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        this.expandListView.setAdapter(this.cleanAdapter);
        this.titlebarView.setMenuVisible(true);
        this.toolbarView = (LinearLayout) findViewById(2131689895);
        ViewHelper.setToolbarClickListener(this.toolbarView, this);
        ViewHelper.setToolbarButtonText(this.toolbarView, getString(2131231595));
        ViewHelper.setToolbarButton2Text(this.toolbarView, getString(2131230846));
        WhitelistManager.getInstance().addListener(this);
        // Queues message 0 instead of running it inline, so it is handled after onCreate returns.
        this.handler.sendEmptyMessage(0);
        this.resultView = (ResultView) findViewById(2131690687);
        if (this.resultView != null) {
            this.resultView.initViews();
        }
        this.resultView.setResultType("clean");
        PackageEventReceiver.addListener(this);
        registerRefreshReceiver();
        this.quickSettingsIcon = (IconicsTextView) findViewById(2131689884);
        this.quickSettingsIcon.setText("{SW_ICON_QUICK_SETTINGS}");
        Intent intent = getIntent();
        if (intent != null) {
            this.fromSource = intent.getIntExtra("from", 0);
        }
        StatsReporter.report(getContext(), "junk");
        // Reset on each creation; finish() sets it to true only when results are visible.
        MainActivity.interstitialPending = false;
    }
}
