/*
 * Scans running processes to fill BatterySaverActivity's list, or re-checks the list already
 * shown, then settles the screen. onPreExecute picks between the two modes through
 * BatterySaverUpdateManager and starts the scan animation. doInBackground either runs
 * commandScheduler with this task as its listener, or walks the current rows. Found items,
 * progress and removals travel as messages to activity.handler, so the list changes wherever those
 * messages are handled, not here. finishUi then either schedules message 13 for an empty list, or
 * hides the scan views and marks every row selected.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.content.Context;
import android.os.Message;
import android.view.View;

import base.util.DisplayUtils;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.boost.ProcessItem;
import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.CleanItem;
import com.ralrobex.boost.cacheclear.command.CommandListener;
import com.ralrobex.boost.cacheclear.command.ProcessCleaner;
import com.ralrobex.boost.cacheclear.whitelist.WhitelistManager2;

import java.util.List;

import swift.android.os.ModernAsyncTask;

/***
 * 后台运行的扫描任务
 */
class WhitelistScanTask extends ModernAsyncTask<Void, Object, Void>
        implements CommandListener {
    /**
     * Read once in the constructor; both onItemFound and the re-check loop use it.
     */
    List<String> whitelist;
    final BatterySaverActivity activity;
    /**
     * False means a fresh scan through commandScheduler; true means the rows already listed are
     * re-checked against the whitelist.
     */
    private boolean confirmed;

    /**
     * 构造器
     *
     * @param activity Activity
     */
    WhitelistScanTask(BatterySaverActivity activity) {
        this.activity = activity;
        whitelist = WhitelistManager2.getInstance(activity.getContext())
                .getWhitelist();
    }

    @Override
    public void onFinish(Context context, CleanCommand c, long start, long stamp) {
    }

    @Override
    public void onStart2(Context context, CleanCommand c, long start, long stamp) {
        if (c instanceof ProcessCleaner) {
        }
    }

    @Override
    public void onItemFound(CleanItem item) {
        // Items without a payload are dropped before the cast to ProcessItem.
        if (item == null || item.getPayload() == null) {
            return;
        }
        ProcessItem payload = (ProcessItem) item.getPayload();

        // 如果扫描出来的进程不在白名单中且不是 com.google.android.gms，将其显示到界面，否则不显示
        if (!whitelist.contains(payload.getPackageName()) &&
                !"com.google.android.gms".equals(payload.packageName)) {
            // Message 1 carries the ProcessItem in obj; the item is handed over to the handler
            // rather than added to the adapter here.
            Message message = activity.handler.obtainMessage(1);
            message.obj = item.getPayload();
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onItemRemoved(CleanItem item) {
    }

    @Override
    protected void onPreExecute() {
        try {
            // A refresh count of 1 forces a fresh scan. Otherwise canUpdate decides: when it
            // returns false, message 3 is sent and a fresh scan follows.
            if (BatterySaverUpdateManager.getInstance(activity.getContext()).getRefreshCount() == 1)
                confirmed = false;
            else {
                confirmed = BatterySaverUpdateManager.getInstance(activity.getContext()).canUpdate();
                if (!confirmed) {
                    Message msg = activity.handler.obtainMessage(3);
                    activity.handler.sendMessage(msg);
                }
            }
            activity.summaryText.setVisibility(View.VISIBLE);
            activity.scanningLayout.stopScanAnim();
            activity.scanningLayout.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.VISIBLE);
            // The scan animation starts from 150 dp, converted to pixels and negated.
            activity.scanningLayout.startScan(-DisplayUtils.dpToPx(activity.getContext(), 150.0F));
        } catch (Throwable e) {
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (!confirmed) {
                if (activity.commandScheduler != null) {
                    // The running flag is set to false before start; pauseScan is the only place
                    // in this task that sets it to true.
                    activity.commandScheduler.setRunning(false);
                    activity.commandScheduler.setListener(this);
                    activity.commandScheduler.start();
                    // Keeps the task open for 2 seconds after start returns, before finishUi runs.
                    Thread.sleep(2000);
                }
            } else {
                // Goes from the last row to the first, so removal indices in message 2 go out in
                // descending order; removing row 7 first does not shift row 3, which is sent
                // later.
                for (int counter = activity.listAdapter.getCount() - 1; counter >= 0;
                     counter--) {
                    ProcessItem info = activity.listAdapter.getItemAt(counter);
                    Thread.sleep(20);
                    Message message = activity.handler.obtainMessage(5);
                    message.obj =
                            activity.getString(R.string.main_activity_summary_processing) + ": " + info
                                    .label;
                    // Progress is rows visited so far over the total: with 10 rows, counter 9
                    // sends 1 of 10 and counter 0 sends 10 of 10.
                    message.arg1 = activity.listAdapter.getCount() - counter;
                    message.arg2 = activity.listAdapter.getCount();
                    activity.handler.sendMessage(message);
                    if (this.whitelist.contains(info.getPackageName())) {
                        Message removeMessage = activity.handler.obtainMessage(2);
                        removeMessage.arg1 = counter;
                        activity.handler.sendMessage(removeMessage);
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            // Called on both normal finish and the onCancelled() path, so the UI ends the same way either
            // way.
            finishUi();
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onCancelled() {
        try {
            finishUi();
        } catch (Throwable e) {
        }
    }

    private void finishUi() {
        // Does nothing if the activity is gone or closing.
        if (activity == null || activity.isFinishing()) return;
        activity.selectAllBox.setChecked(true);
        if (activity.listAdapter.getCount() <= 0) {
            // With nothing listed, the screen ends through message 13: after 2 seconds following a
            // re-check, or after 0.5 seconds following a fresh scan.
            if (confirmed)
                activity.handler.sendEmptyMessageDelayed(13, 2000);
            else
                activity.handler.sendEmptyMessageDelayed(13, 500);
        } else {
            activity.scanningLayout.setVisibility(View.GONE);
            activity.progressLayout.setVisibility(View.GONE);
            activity.scanningLayout.stopScanAnim();
            int count = activity.listAdapter.getCount();
            for (int counter = 0; counter < count; counter++) {
                ProcessItem item = activity.listAdapter.getItemAt(counter);
                // Selection is forced on by setting the field directly, so every remaining row
                // starts checked whatever earlier toggles did, matching the select-all box checked
                // above.
                item.selected = true;
            }
            activity.notifyScanFinished();
            // The stored update time is cleared only when the scheduler reports isFinished2.
            if (activity.commandScheduler != null && activity.commandScheduler.isFinished2()) {
                BatterySaverUpdateManager updateManager =
                        BatterySaverUpdateManager.getInstance(activity.getContext());
                updateManager.clearUpdateTime();
            }
            activity.updateSizeText();
        }
    }

    /**
     * Sets the scheduler's running flag to true, the opposite of what doInBackground sets before
     * start.
     */
    void pauseScan() {
        activity.commandScheduler.setRunning(true);
    }
}
