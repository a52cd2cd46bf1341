/*
 * Runs UI work on the main thread, chosen by the message's what code. 0 starts a scan if none is
 * running; 1 adds the ProcessItem in obj; 2 removes the index in arg1; 3 clears the list. 4 sorts
 * the items and refreshes the summary, the counter and the counter's style. 5 shows obj as the
 * summary, 12 dismisses the first selected item, and 13 shows the result screen. Any exception is
 * printed, so a bad message never reaches the looper.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.os.Handler;
import android.os.Message;

import base.util.ViewUtil;

import com.ralrobex.boost.cacheclear.boost.ProcessItem;
import com.manager.loader.ThemeLoader;

class BatterySaverHandler extends Handler {
    final BatterySaverActivity activity;

    BatterySaverHandler(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0:
                    if (!activity.isScanRunning()) {
                        activity.scanTask = new WhitelistScanTask(activity);
                        activity.scanTask.execute(new Void[0]);
                    }
                    break;
                case 1:
                    ProcessItem item = (ProcessItem) msg.obj;
                    activity.listAdapter.addItem(item);
                    break;
                case 2:
                    activity.listAdapter.removeItem(msg.arg1);
                    break;
                case 3:
                    activity.listAdapter.clearItems();
                    break;
                case 4:
                    activity.listAdapter.sortItems();
                    activity.updateSummaryText();
                    activity.updateSizeText();
                    ViewUtil.setBackground(activity.sizeText,
                            ThemeLoader.getInstance().getDrawable(2130837506));
                    activity.sizeText.setTextColor(activity.getResources().getColor(2131624164));
                    break;
                case 5:
                    // A leading space is added before the text taken from obj.
                    activity.summaryText.setText(" " + msg.obj);
                    break;

                case 12:
                    // The dismiss adapter exists only after updateSelectedList has run for the
                    // battery window.
                    if (activity.dismissAdapter != null) {
                        activity.dismissAdapter.animateDismiss(0);
                    }
                    break;
                case 13:
                    activity.showCompleteResult();
                    break;
                default:
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
