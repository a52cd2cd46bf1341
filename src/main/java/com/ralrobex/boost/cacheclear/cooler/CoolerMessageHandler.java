/*
 * Runs scan and sort steps in response to message codes that the background tasks post. Code 1
 * adds a found process item to processAdapter, 3 clears it, 4 sorts it, 0 starts a scan or a
 * temperature measurement, and 6 starts a sort task. Each task start is skipped while a task of
 * that kind is still RUNNING, so repeated messages do not stack up tasks. Any exception is logged
 * instead of being thrown out of the handler.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.os.Handler;
import android.os.Message;

import base.util.DebugLog;

import swift.android.os.ModernAsyncTask;

class CoolerMessageHandler extends Handler{
    final CpuCoolerActivity activity;

    CoolerMessageHandler(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    public void handleMessage(Message message)
    {
        try{
            // Codes not listed here, including 2 and 5, are ignored.
            switch(message.what)
            {
                default:
                    break;

                // Sent by ScanProcessTask.onItemFound for each non-system process. The adapter
                // does not notify here, so rows show once a later sort notifies.
                case 1: // '\001'
                    CoolerProcessItem item = (CoolerProcessItem)message.obj;
                    activity.processAdapter.addItem(item);
                    break;

                case 3: // '\003'
                    activity.processAdapter.clear();
                    break;

                case 4: // '\004'
                    activity.processAdapter.sortItems();
                    break;

                // Code 0 chooses the work from fromBackgroundScan: false runs the process scan,
                // true measures a single app's usage.
                case 0: // '\0'
                    if(!activity.fromBackgroundScan)
                    {
                        // A scan starts only when none exists or the current one is not RUNNING;
                        // its list is cleared first so results do not pile onto the old ones.
                        if(activity.scanTask == null || activity.scanTask.getStatus() != ModernAsyncTask.Status.RUNNING)
                        {
                            if(activity.processAdapter != null)
                                activity.processAdapter.clear();
                            activity.scanTask = new ScanProcessTask(activity);
                            activity.scanTask.execute(new Void[0]);
                        }
                    } else
                    if(activity.measureTask == null || activity.measureTask.getStatus() != ModernAsyncTask.Status.RUNNING)
                    {
                        // Clears the old result rows before TemperatureMeasureTask adds its two
                        // new ones.
                        if(activity.serviceAdapter != null)
                            activity.serviceAdapter.clear();
                        activity.measureTask = new TemperatureMeasureTask(activity);
                        activity.measureTask.execute(new Void[0]);
                    }
                    break;

                // Posted by ScanProcessTask.refreshList once scanning ends; SortItemsTask then
                // samples usage and sorts.
                case 6: // '\006'
                    if(activity.sortTask == null || activity.sortTask.getStatus() != ModernAsyncTask.Status.RUNNING)
                    {
                        activity.sortTask = new SortItemsTask(activity);
                        activity.sortTask.execute(new Void[0]);
                    }
                    break;
            }
        }
        catch(Exception exception)
        {
            // Logs under the activity's tag; the failed message is dropped.
            DebugLog.logException(CpuCoolerActivity.TAG, exception);
        }
    }
}
