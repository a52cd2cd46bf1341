/*
 * Drives one junk scan for CleanActivity as an asynchronous task. onPreExecute asks JunkStatsStore
 * whether the last scan is still fresh (cooling mode); if it is, it restores the cached groups
 * instead of scanning. It then starts the progress animation. doInBackground runs the activity's
 * commands one by one or on a thread pool, and they report back through the CommandListener
 * callbacks. onStart2 reveals a result group, and onItemFound turns each find into a CacheNode
 * posted to the activity handler with its group index in arg1. Most state lives in CleanActivity
 * fields shared with that handler and ProgressRunnable, and onPostExecute or onCancelled end the
 * run.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import base.util.AppSettings;
import base.util.AppUtils;
import base.util.DebugLog;
import base.util.stats.StatsReporter;
import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.ProcessItem;
import com.ralrobex.boost.cacheclear.clean.leftover.LeftoverFile;
import com.ralrobex.boost.cacheclear.command.ApkCleaner;
import com.ralrobex.boost.cacheclear.command.ApkFileCommand;
import com.ralrobex.boost.cacheclear.command.AppCacheCleaner;
import com.ralrobex.boost.cacheclear.command.BackupRestoreCommand;
import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.CleanItem;
import com.ralrobex.boost.cacheclear.command.CommandListener;
import com.ralrobex.boost.cacheclear.command.FileCommand;
import com.ralrobex.boost.cacheclear.command.LeftoverCommand;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.ralrobex.boost.cacheclear.command.SdCardCacheCommand;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import com.ralrobex.boost.cacheclear.scan.CacheManager;
import com.ralrobex.boost.cacheclear.scan.MediaStoreScanner;
import com.ralrobex.boost.cacheclear.whitelist.IgnoreDbHelper;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;
import com.manager.loader.ThemeLoader;
import swift.android.log.Logger;
import swift.android.os.ModernAsyncTask;
import util.os.hardware.CpuInfo;

/**
 * buildCommands receives this task and prepareCommands sets it as the process cleaner's listener,
 * so the scan results of both reach onStart2 and onItemFound here.
 */
class CleanTask extends ModernAsyncTask implements CommandListener {
    final CleanActivity activity;
    /**
     * Package names from ProcessCoolingDao.getCoolingProcesses(); onItemFound drops any running
     * process whose package is in this list. Set only by prepareCommands.
     */
    private ArrayList<String> junkPackages;
    /**
     * Filled from IgnoreDbHelper's default ignore paths the first time doInBackground sees it
     * null; later runs keep the loaded list.
     */
    private List<String> ignoredPackages;
    /**
     * Decides whether doInBackground starts the process scan through prepareCommands; onPreExecute
     * sets it from the cooling state and the process-check setting.
     */
    private boolean needsPrepare = true;

    public CleanTask(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
        // The command list is built here, so it is ready before onPreExecute or stop run.
        this.activity.commands = this.activity.buildCommands(this);
    }

    /**
     * Refreshes the cooling package list and starts a new ProcessCleaner for the running-process
     * check. This cleaner is kept in activity.processCleaner apart from the command list, and both
     * run loops skip any command named check_running_procs, so in this class the process check is
     * started only from here.
     */
    private void prepareCommands() {
        if (this.junkPackages != null) {
            this.junkPackages.clear();
        }
        this.junkPackages = ProcessCoolingDao.getInstance().getCoolingProcesses();
        this.activity.processCleaner = new ProcessCleaner(this.activity.getAppContext());
        this.activity.processCleaner.setName(this.activity.getString(R.string.check_running_procs));
        this.activity.processCleaner.setFinished(true);
        this.activity.processCleaner.setListener(this);
        // junkPackages is assigned above before the cleaner starts because onItemFound reads it
        // for every process result; doInBackground also calls this ahead of runSequential or
        // runParallel.
        this.activity.processCleaner.start();
    }

    /**
     * True only on API 10 or lower with exactly one CPU core; API 10 with two cores returns false
     * and gets the thread pool.
     */
    private boolean isSingleCoreOldDevice() {
        boolean isOldApi = Build.VERSION.SDK_INT <= 10;
        boolean isSingleCore = CpuInfo.getCpuCoreCount() == 1;
        return isOldApi && isSingleCore;
    }

    /**
     * Starts each command in list order on the calling thread. It skips the process check and any
     * command for which AppSettings.isCleanAllowed, keyed by the command name with default true,
     * returns false.
     */
    private void runSequential() {
        try {
            for (int i = 0; i < this.activity.commands.size(); i++) {
                // Cancellation is checked only before each start, not while a command runs.
                if (isCancelled()) {
                    return;
                }
                CleanCommand cleanCommand = (CleanCommand) this.activity.commands.get(i);
                if (!cleanCommand.getName2().equals(this.activity.getString(R.string.check_running_procs)) && AppSettings.isCleanAllowed(this.activity.getAppContext(), cleanCommand.getName2(), true)) {
                    cleanCommand.start();
                }
            }
        } catch (Exception e) {
            // An exception from any command ends the loop, so commands after it are not started.
            e.printStackTrace();
        }
    }

    /**
     * Returns only after the pool has drained and the second pass is done or cancelled, so
     * onPostExecute follows every command started here.
     */
    private void runParallel() {
        try {
            // At most four commands run at once; further ones wait in the pool queue.
            ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(4);
            // Finished commands run on the pool, the rest run one by one afterwards
            for (int i = 0; i < this.activity.commands.size() && !isCancelled(); i++) {
                CleanCommand cleanCommand = (CleanCommand) this.activity.commands.get(i);
                // For pool commands the AppSettings check happens inside CommandRunnable.run on
                // the worker thread, not here.
                if (!cleanCommand.getName2().equals(this.activity.getString(R.string.check_running_procs)) && cleanCommand.isFinished()) {
                    newFixedThreadPool.execute(new CommandRunnable(this, cleanCommand));
                }
            }
            // shutdown stops new submissions but lets queued commands finish; awaitTermination
            // below returns true only once all of them have.
            newFixedThreadPool.shutdown();
            boolean terminated;
            do {
                try {
                    // Polls with a 100 microsecond timeout until the pool has terminated, keeping
                    // this thread blocked meanwhile.
                    terminated = newFixedThreadPool.awaitTermination(100, TimeUnit.MICROSECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // On interrupt the wait is abandoned and the second pass starts even if pool
                    // commands are still running.
                    break;
                }
            } while (!terminated);
            // Second pass on this thread: only commands not marked finished, checked against
            // AppSettings here since no CommandRunnable wraps them.
            for (int i2 = 0; i2 < this.activity.commands.size() && !isCancelled(); i2++) {
                CleanCommand cleanCommand2 = (CleanCommand) this.activity.commands.get(i2);
                if (!cleanCommand2.getName2().equals(this.activity.getString(R.string.check_running_procs)) && !cleanCommand2.isFinished() && AppSettings.isCleanAllowed(this.activity.getAppContext(), cleanCommand2.getName2(), true)) {
                    cleanCommand2.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread after onPreExecute has set coolingMode and needsPrepare. In
     * cooling mode no list commands run, so the groups restored in onPreExecute stay as the
     * result, while the process check can still start when needsPrepare is true. Any exception is
     * swallowed and null returned, so the task still completes.
     */
    protected Void doInBackground(Void... voids) {
        try {
            if (this.ignoredPackages == null) {
                this.ignoredPackages = IgnoreDbHelper.getInstance(this.activity.getAppContext()).getDefaultIgnorePaths();
            }
            // API 26 and above never start the process check here; onPreExecute also treats the
            // setting as off there.
            if (this.needsPrepare && Build.VERSION.SDK_INT < 26) {
                prepareCommands();
            }
            if (!this.activity.coolingMode) {
                if (isSingleCoreOldDevice()) {
                    runSequential();
                } else {
                    runParallel();
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs on the UI thread before doInBackground. Cooling with the process check allowed and a
     * non-empty cache sets needsPrepare to true, so a fresh process scan joins the cached results.
     * Cooling with the check disallowed, or with an empty cache, sets it to false, and outside
     * cooling it copies the setting. It then switches the toolbar button to Stop and starts
     * ProgressRunnable on a new Handler.
     */
    @Override
    protected void onPreExecute() {
        try {
            boolean isCleanAllowed = AppSettings.isCleanAllowed(this.activity.getAppContext(), this.activity.getString(R.string.check_running_procs), true);
            // API 26 and above treat the process check as disallowed regardless of AppSettings.
            if (Build.VERSION.SDK_INT >= 26) {
                isCleanAllowed = false;
            }
            this.activity.coolingMode = JunkStatsStore.getInstance(this.activity.getAppContext()).isCooling();
            if (this.activity.coolingMode) {
                if (isCleanAllowed) {
                    // Group 5 of the activity's own list is read before the adapter is overwritten
                    // with the cached groups, so it can be put back below.
                    CacheGroup cacheGroup = (CacheGroup) this.activity.groups.get(5);
                    this.activity.cleanAdapter.setGroups(JunkStatsStore.getCachedGroups(), JunkStatsStore.getCachedCounts());
                    if (this.activity.cleanAdapter.getGroupCount() > 0) {
                        this.needsPrepare = true;
                        int i = 0;
                        // Removes the first restored group whose key is ProcessCleaner.TAG.
                        while (i < this.activity.cleanAdapter.getGroupCount()) {
                            if (((CacheGroup) this.activity.cleanAdapter.getGroupAt(i)).getKey().equals(ProcessCleaner.TAG)) {
                                this.activity.cleanAdapter.removeGroup(i);
                                break;
                            }
                            i++;
                        }
                        // True when no process group was found, or when the match sat in the last
                        // slot: with 3 groups and the match at index 2, removal leaves 2 groups
                        // and i is 2, so the saved group is added; a match at index 0 leaves i at
                        // 0 and nothing is added.
                        if (i >= this.activity.cleanAdapter.getGroupCount()) {
                            this.activity.cleanAdapter.addGroup(cacheGroup);
                        }
                        this.activity.cleanAdapter.notifyDataSetChanged();
                    } else {
                        // An empty cache also skips the process scan.
                        this.needsPrepare = false;
                    }
                } else {
                    this.activity.cleanAdapter.setGroups(JunkStatsStore.getCachedGroups(), JunkStatsStore.getCachedCounts());
                    this.needsPrepare = false;
                }
                int groupCount = this.activity.cleanAdapter.getGroupCount();
                // Every restored group starts collapsed.
                for (int i2 = 0; i2 < groupCount; i2++) {
                    CacheGroup cacheGroup2 = (CacheGroup) this.activity.cleanAdapter.getGroupAt(i2);
                    cacheGroup2.expanded = false;
                    Logger.info("mIsCooling", cacheGroup2.title);
                }
            } else if (isCleanAllowed) {
                this.needsPrepare = true;
            } else {
                this.needsPrepare = false;
            }
            // Sets the DAO flag that onCancelled clears; onItemFound accepts process results only
            // while it is set.
            ProcessCoolingDao.getInstance().setEnabled(Boolean.valueOf(true));
            ViewHelper.setToolbarButtonBackground(this.activity.getActivity());
            ViewHelper.setToolbarButtonText(this.activity.toolbarView, this.activity.getString(R.string.stop));
            ViewHelper.setToolbarButtonTextColor(this.activity.getActivity(), ThemeLoader.getInstance().getColor(R.color.theme_toolbar_button_second1_text_color_selector));
            ViewHelper.setToolbarButtonVisible(this.activity.toolbarView, true);
            ViewHelper.setToolbarButton2Visible(this.activity.toolbarView, false);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            // A new Handler is created each run; onPostExecute and onCancelled remove its
            // callbacks, which ends the repeating ProgressRunnable.
            this.activity.progressHandler = new Handler();
            this.activity.progressHandler.post(new ProgressRunnable(this.activity));
        } catch (Exception e) {
            DebugLog.logException(CleanActivity.TAG, e);
        }
    }

    /**
     * Reveals a command's result group as the command starts and marks it not selectable. Group 0
     * follows BackupRestoreCommand below API 23 and AppCacheCleaner from API 23. Group 5 is used
     * for ProcessCleaner and SdCardCacheCommand, 1 for FileCommand, 4 for ApkFileCommand, 3 for
     * ApkCleaner and 2 for LeftoverCommand, matching the arg1 values in onItemFound.
     */
    @Override
    public void onStart2(Context context, CleanCommand cleanCommand, long l, long l1) {
        try {
            if (Build.VERSION.SDK_INT < 23) {
                if (cleanCommand instanceof BackupRestoreCommand) {
                    this.activity.getGroupAt(0).visible = true;
                    this.activity.getGroupAt(0).selectable = false;
                }
            } else if (cleanCommand instanceof AppCacheCleaner) {
                this.activity.getGroupAt(0).visible = true;
                this.activity.getGroupAt(0).selectable = false;
            }
            // Separate from the check above; within this chain only the first matching type is
            // applied.
            if (cleanCommand instanceof ProcessCleaner) {
                this.activity.getGroupAt(5).visible = true;
                this.activity.getGroupAt(5).selectable = false;
            } else if (cleanCommand instanceof FileCommand) {
                this.activity.getGroupAt(1).visible = true;
                this.activity.getGroupAt(1).selectable = false;
            } else if (cleanCommand instanceof ApkFileCommand) {
                this.activity.getGroupAt(4).visible = true;
                this.activity.getGroupAt(4).selectable = false;
            } else if (cleanCommand instanceof SdCardCacheCommand) {
                this.activity.getGroupAt(5).visible = true;
                this.activity.getGroupAt(5).selectable = false;
            } else if (cleanCommand instanceof ApkCleaner) {
                this.activity.getGroupAt(3).visible = true;
                this.activity.getGroupAt(3).selectable = false;
            } else if (cleanCommand instanceof LeftoverCommand) {
                this.activity.getGroupAt(2).visible = true;
                this.activity.getGroupAt(2).selectable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one find into a CacheNode and posts it to activity.handler as message 1, with arg1 as
     * the group index; app caches use message 16. Whatever the type, a non-null path first becomes
     * activity.junkSummary, and items with no payload stop right after that. Any exception is
     * printed and dropped so it does not propagate to the reporting command.
     */
    @Override
    public void onItemFound(CleanItem cleanItem) {
        try {
            if (!(cleanItem == null || cleanItem.getPath() == null)) {
                this.activity.junkSummary = cleanItem.getPath();
            }
            if (cleanItem.getPayload() == null) {
                return;
            }
            CleanCommand target = cleanItem.getTarget();
            CacheNode cacheNode;
            if (target instanceof ProcessCleaner) {
                if (ProcessCoolingDao.getInstance().isEnabled()) {
                    ProcessItem processItem = (ProcessItem) cleanItem.getPayload();
                    // Skips packages on the cooling list and those in WhitelistManager2.whitelist.
                    if (!this.junkPackages.contains(processItem.packageName) && !WhitelistManager2.whitelist.contains(processItem.packageName)) {
                        cacheNode = new CacheNode(processItem.packageName);
                        cacheNode.label = "package://" + processItem.packageName;
                        cacheNode.path = processItem.label;
                        cacheNode.size = processItem.memorySize;
                        cacheNode.setSizeText(cacheNode.size);
                        cacheNode.visible = false;
                        // New nodes take the group's current all-checked state, so they match the
                        // group checkbox.
                        cacheNode.checked = this.activity.getGroupAt(5).isAllChecked();
                        cacheNode.summary = this.activity.getString(R.string.processes) + ": " + FileSizeFormatter.formatSize(cacheNode.size);
                        cacheNode.tag = processItem.packageName;
                        // Only process memory is added to totalSize in this method; the other
                        // branches leave it unchanged.
                        this.activity.totalSize += cacheNode.size;
                        Message obtainMessage = this.activity.handler.obtainMessage(1);
                        obtainMessage.arg1 = 5;
                        obtainMessage.obj = cacheNode;
                        this.activity.handler.sendMessage(obtainMessage);
                        Logger.info("ProcessCoolingDbDao", "ProcessCommand :" + cacheNode.getPath());
                    }
                }
            } else if (target instanceof BackupRestoreCommand && !CleanActivity.isBackgroundRunning()) {
                List payload = (List) cleanItem.getPayload();
                // This app's own package is taken out before the rest become children of one
                // system-cache node; if nothing remains, nothing is posted.
                List cacheItems = this.activity.removeItemNamed(payload, "com.ralrobex.boost.cacheclear");
                if (cacheItems.size() != 0) {
                    CacheNode cacheNode2 = new CacheNode("key_system_cache");
                    cacheNode2.label = "drawable://17301651";
                    cacheNode2.checked = this.activity.getGroupAt(0).isAllChecked();
                    cacheNode2.path = this.activity.getString(R.string.system_junk);
                    cacheNode2.visible = false;
                    for (CacheItem cacheItem : (List<CacheItem>) cacheItems) {
                        CacheNode cacheNode3 = new CacheNode(cacheItem.key);
                        cacheNode3.path = cacheItem.name;
                        cacheNode3.size = cacheItem.size;
                        // The parent size is the sum of its children: child sizes 2048 and 1024
                        // give 3072.
                        cacheNode2.size = cacheNode2.size + cacheItem.size;
                        cacheNode3.setSizeText(cacheNode3.size);
                        cacheNode3.label = cacheItem.iconUri;
                        cacheNode2.addChild(cacheNode3);
                    }
                    cacheNode2.setSizeText(cacheNode2.size);
                    cacheNode2.summary = this.activity.getString(R.string.system_junks_caches) + FileSizeFormatter.formatSize(cacheNode2.size);
                    // Built but not posted while CleanActivity.isBackgroundRunning() is true.
                    if (!CleanActivity.isBackgroundRunning()) {
                        Message obtainMessage2 = this.activity.handler.obtainMessage(1);
                        obtainMessage2.arg1 = 0;
                        obtainMessage2.obj = cacheNode2;
                        this.activity.handler.sendMessage(obtainMessage2);
                    }
                }
            } else if (target instanceof FileCommand) {
                FileEntry fileEntry = (FileEntry) cleanItem.getPayload();
                cacheNode = new CacheNode(fileEntry.path);
                cacheNode.path = fileEntry.name;
                cacheNode.size = fileEntry.size;
                cacheNode.setSizeText(cacheNode.size);
                cacheNode.checked = this.activity.getGroupAt(1).isAllChecked();
                cacheNode.summary = this.activity.getString(R.string.file) + ": " + cacheNode.name;
                Message message = this.activity.handler.obtainMessage(1);
                message.arg1 = 1;
                message.obj = cacheNode;
                this.activity.handler.sendMessage(message);
            } else if (target instanceof ApkFileCommand) {
                FileEntry fileEntry = (FileEntry) cleanItem.getPayload();
                cacheNode = new CacheNode(fileEntry.path);
                cacheNode.label = "file://" + fileEntry.path;
                cacheNode.path = fileEntry.name;
                cacheNode.size = fileEntry.size;
                cacheNode.setSizeText(cacheNode.size);
                cacheNode.checked = this.activity.getGroupAt(4).isAllChecked();
                cacheNode.summary = this.activity.getString(R.string.file) + ": " + cacheNode.name;
                Message message = this.activity.handler.obtainMessage(1);
                message.arg1 = 4;
                message.obj = cacheNode;
                this.activity.handler.sendMessage(message);
            } else if (target instanceof SdCardCacheCommand) {
                FileEntry fileEntry = (FileEntry) cleanItem.getPayload();
                cacheNode = new CacheNode(fileEntry.path);
                cacheNode.path = fileEntry.name;
                cacheNode.size = fileEntry.size;
                cacheNode.setSizeText(cacheNode.size);
                cacheNode.checked = this.activity.getGroupAt(5).isAllChecked();
                cacheNode.summary = this.activity.getString(R.string.file) + ": " + cacheNode.name;
                Message message = this.activity.handler.obtainMessage(1);
                message.arg1 = 5;
                message.obj = cacheNode;
                this.activity.handler.sendMessage(message);
            } else if (target instanceof ApkCleaner) {
                FileEntry fileEntry = (FileEntry) cleanItem.getPayload();
                cacheNode = new CacheNode(fileEntry.path);
                cacheNode.label = "apk://" + fileEntry.path;
                cacheNode.path = fileEntry.name;
                cacheNode.size = fileEntry.size;
                cacheNode.setSizeText(cacheNode.size);
                cacheNode.checked = AppUtils.isArchiveInstalled(this.activity.getAppContext(), fileEntry.path);
                cacheNode.summary = this.activity.getString(R.string.file) + ": " + cacheNode.name;
                cacheNode.tag = AppUtils.getArchivePackageName(this.activity, fileEntry.path);
                Message message = this.activity.handler.obtainMessage(1);
                message.arg1 = 3;
                message.obj = cacheNode;
                this.activity.handler.sendMessage(message);
            } else if (target instanceof LeftoverCommand) {
                // Leftovers are keyed by the item path rather than the payload, keep the category
                // id in level and use the leftover's own selection state.
                LeftoverFile leftoverFile = (LeftoverFile) cleanItem.getPayload();
                String path = cleanItem.getPath();
                cacheNode = new CacheNode(path);
                cacheNode.path = leftoverFile.packageName;
                cacheNode.size = leftoverFile.getSize();
                cacheNode.setSizeText(leftoverFile.getSize());
                cacheNode.summary = this.activity.getString(R.string.file) + ": " + cacheNode.name;
                cacheNode.level = leftoverFile.categoryId;
                cacheNode.checked = leftoverFile.isSelected();
                cacheNode.tag = leftoverFile.label;
                Message message = this.activity.handler.obtainMessage(1);
                message.arg1 = 2;
                message.obj = cacheNode;
                this.activity.handler.sendMessage(message);
            } else if (target instanceof AppCacheCleaner) {
                com.ralrobex.boost.cacheclear.command.CacheItem cacheEntry = (com.ralrobex.boost.cacheclear.command.CacheItem) cleanItem.getPayload();
                // Zero-size entries and paths already in the adapter are skipped, so repeated
                // reports of one path give a single row.
                if (cacheEntry.size != 0 && !this.activity.cleanAdapter.containsNode(cacheEntry.path)) {
                    cacheNode = new CacheNode(cacheEntry.path);
                    String appLabel = AppUtils.getAppLabelByPackage(this.activity.getAppContext(), cacheEntry.packageName);
                    // Falls back to the package name when no app label is found.
                    cacheNode.path = TextUtils.isEmpty(appLabel) ? cacheEntry.packageName : appLabel;
                    cacheNode.checked = this.activity.getGroupAt(0).isAllChecked();
                    cacheNode.summary = cacheEntry.description;
                    cacheNode.label = "package://" + cacheEntry.packageName;
                    cacheNode.visible = true;
                    cacheNode.displayName = cacheEntry.path;
                    cacheNode.size = cacheEntry.size;
                    cacheNode.tag = cacheEntry.packageName;
                    cacheNode.position = cleanItem.getIndex();
                    cacheNode.type = cacheEntry.kind;
                    cacheNode.setSizeText(cacheNode.size);
                    cacheNode.setSizeText(cacheNode.size);
                    // Sent as message 16 rather than 1, still with group 0 in arg1.
                    Message message = this.activity.handler.obtainMessage(16);
                    message.arg1 = 0;
                    message.obj = cacheNode;
                    this.activity.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw-typed bridge that forwards to the typed overload below.
     */
    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((Void) result);
    }

    /**
     * Runs on the UI thread after doInBackground returns. It re-attaches the click listeners,
     * settles junkSize against the stored size and refreshes the totals through calculateJunk. It
     * then shows either the empty result screen or the expanded list with the second toolbar
     * button.
     */
    protected void onPostExecute(Void result) {
        this.activity.expandListView.setOnGroupClickListener(this.activity);
        this.activity.expandListView.setOnChildClickListener(this.activity);
        if (this.activity.coolingMode) {
            if (AppSettings.isCleanAllowed(this.activity.getAppContext(), this.activity.getString(R.string.check_running_procs), true)) {
                // With the process check allowed the stored size is added to junkSize, otherwise
                // it replaces it: junkSize 5000 and a stored 20000 give 25000 in the first case
                // and 20000 in the second.
                this.activity.junkSize = this.activity.junkSize + JunkStatsStore.getInstance(this.activity.getApplicationContext()).getSize();
            } else {
                this.activity.junkSize = JunkStatsStore.getInstance(this.activity.getApplicationContext()).getSize();
            }
            // A negative total is shown as 0.
            if (this.activity.junkSize < 0) {
                this.activity.junkSize = 0;
            }
            ViewHelper.setToolbarButton2Enabled(this.activity.toolbarView, true);
            this.activity.junkText.setJunkSize(this.activity.junkSize);
        } else {
            // A fresh scan stores its total so a later cooling run can show it.
            JunkStatsStore.getInstance(this.activity.getApplicationContext()).setSize(this.activity.junkSize);
        }
        this.activity.calculateJunk();
        // Calls resetTimeUp on the TASK_TAG timer that isCooling checks, only after a non-cooling
        // run in which CacheManager or MediaStoreScanner reports finished.
        if ((CacheManager.getInstance(this.activity.getAppContext()).hasFinished() || MediaStoreScanner.getInstance(this.activity.getAppContext()).isFinished()) && !this.activity.coolingMode) {
            JunkStatsStore.getInstance(this.activity.getAppContext()).resetTimeUp();
        }
        // No groups and only the single header left means nothing was found, so the list gives way
        // to the result view.
        if (this.activity.cleanAdapter.getGroupCount() == 0 && this.activity.expandListView.getHeaderViewsCount() == 1) {
            this.activity.finished = true;
            this.activity.expandListView.setVisibility(View.GONE);
            String title = this.activity.getString(R.string.junk_result_title);
            if (this.activity.resultView != null) {
                this.activity.resultView.initViews();
            }
            this.activity.resultView.setCompeleteResult(title, this.activity.getString(R.string.junk_result));
            this.activity.resultView.showAnimation(title, this.activity.getString(R.string.junk_result));
            this.activity.resultView.setVisibility(View.VISIBLE);
            this.activity.resultView.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.scan_ok_bg));
            ViewHelper.setToolbarButtonVisible(this.activity.toolbarView, false);
            ViewHelper.setToolbarButton2Visible(this.activity.toolbarView, false);
            StatsReporter.reportEvent(this.activity.getAppContext(), "junk_result");
        } else {
            if (this.activity.cleanAdapter.getGroupCount() >= 1) {
                this.activity.expandListView.expandGroup(this.activity.cleanAdapter.getGroupCount() - 1);
            }
            ViewHelper.setToolbarButtonVisible(this.activity.toolbarView, false);
            ViewHelper.setToolbarButton2Visible(this.activity.toolbarView, true);
            ViewHelper.setToolbarButton2TextColor(this.activity.getActivity(), ThemeLoader.getInstance().getColor(R.color.theme_toolbar_button_text_color_selector));
            this.activity.expandListView.setEnabled(true);
            this.activity.progressBar.setVisibility(View.GONE);
            // Removing the handler's callbacks ends the ProgressRunnable loop, which otherwise
            // re-posts itself every 100 ms.
            if (this.activity.progressHandler != null) {
                this.activity.progressHandler.removeCallbacksAndMessages(null);
            }
            if (this.activity.toolbarView != null) {
                this.activity.toolbarView.setVisibility(View.VISIBLE);
            }
            this.activity.finished = true;
            ViewHelper.setToolbarButton2Background(this.activity.getActivity());
            this.activity.sendDelayedState(2);
        }
    }

    /**
     * Generic entry point; forwards to the typed doInBackground above.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return doInBackground((Void[]) params);
    }

    /**
     * Runs instead of onPostExecute once the task is cancelled. Clearing the ProcessCoolingDao
     * flag first makes onItemFound ignore process results that still arrive. If nothing was found
     * the result view is shown. Otherwise the found groups stay, all visible and not selectable,
     * with the second toolbar button shown.
     */
    @Override
    protected void onCancelled() {
        ProcessCoolingDao.getInstance().setEnabled(Boolean.valueOf(false));
        this.activity.expandListView.setOnGroupClickListener(this.activity);
        this.activity.expandListView.setOnChildClickListener(this.activity);
        try {
            super.onCancelled();
            this.activity.calculateJunk();
            if (this.activity.cleanAdapter.getGroupCount() == 0 && this.activity.expandListView.getHeaderViewsCount() == 1) {
                this.activity.expandListView.setVisibility(View.GONE);
                if (this.activity.resultView != null) {
                    this.activity.resultView.initViews();
                }
                String title = this.activity.getString(R.string.junk_result_title);
                this.activity.resultView.setCompeleteResult(title, this.activity.getString(R.string.junk_result));
                this.activity.resultView.showAnimation(title, this.activity.getString(R.string.junk_result));
                this.activity.resultView.setVisibility(View.VISIBLE);
                this.activity.resultView.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.scan_ok_bg));
                ViewHelper.setToolbarButtonVisible(this.activity.toolbarView, false);
                ViewHelper.setToolbarButton2Visible(this.activity.toolbarView, false);
                StatsReporter.reportEvent(this.activity.getAppContext(), "junk_result");
                return;
            }
            ViewHelper.setToolbarButtonText(this.activity.toolbarView, this.activity.getString(R.string.rescan));
            ViewHelper.setToolbarButtonVisible(this.activity.toolbarView, false);
            ViewHelper.setToolbarButton2Visible(this.activity.toolbarView, true);
            ActivityHelper.showProgressVisibility(this.activity, false);
            for (int i = 0; i < this.activity.cleanAdapter.getGroupCount(); i++) {
                ((CacheGroup) this.activity.cleanAdapter.getGroupAt(i)).visible = true;
                ((CacheGroup) this.activity.cleanAdapter.getGroupAt(i)).selectable = false;
            }
            if (this.activity.cleanAdapter.getGroupCount() >= 1) {
                this.activity.expandListView.expandGroup(this.activity.cleanAdapter.getGroupCount() - 1);
            }
            this.activity.expandListView.setEnabled(true);
            // Outside cooling mode an interrupted scan calls cancelCooling on the shared store.
            if (!this.activity.coolingMode) {
                JunkStatsStore.getInstance(this.activity.getAppContext()).cancelCooling();
            }
            if (this.activity.progressHandler != null) {
                this.activity.progressHandler.removeCallbacksAndMessages(null);
            }
            ViewHelper.setToolbarButton2Background(this.activity.getActivity());
            ViewHelper.setToolbarButton2TextColor(this.activity.getActivity(), ThemeLoader.getInstance().getColor(R.color.theme_toolbar_button_text_color_selector));
            this.activity.sendDelayedState(2);
        } catch (Exception e) {
            DebugLog.logException(CleanActivity.TAG, e);
        }
    }

    @Override
    public void onFinish(Context context, CleanCommand cleanCommand, long l, long l1) {
    }

    @Override
    public void onItemRemoved(CleanItem cleanItem) {
    }

    /**
     * Calls setRunning(true) on the process cleaner and on each command in activity.commands; it
     * does not cancel this task.
     */
    public void stop() {
        if (this.activity.processCleaner != null) {
            this.activity.processCleaner.setRunning(true);
        }
        int i = 0;
        // The null check on commands is repeated before each index, and a null list ends the loop
        // at once.
        while (this.activity.commands != null) {
            if (i >= this.activity.commands.size()) {
                return;
            }
            ((CleanCommand) this.activity.commands.get(i)).setRunning(true);
            i++;
        }
    }
}
