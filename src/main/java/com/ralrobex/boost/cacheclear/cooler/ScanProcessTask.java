/*
 * Scans running processes and queues the non-system ones for the list. onPreExecute starts the
 * scan animation. The background step either waits or starts processCleaner with this task as its
 * listener. Each onItemFound callback wraps the payload in a CoolerProcessItem, which takes its
 * first CPU sample, and posts it to the handler as code 1. When the background step ends,
 * refreshList posts code 6 so SortItemsTask samples usage and sorts.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.content.Context;
import android.os.Message;
import android.view.View;

import base.util.AppUtils;
import base.util.DisplayUtils;

import com.ralrobex.boost.cacheclear.boost.ProcessItem;
import com.ralrobex.boost.cacheclear.command.CleanCommand;
import com.ralrobex.boost.cacheclear.command.CleanItem;
import com.ralrobex.boost.cacheclear.command.CommandListener;

import swift.android.os.ModernAsyncTask;

class ScanProcessTask extends ModernAsyncTask implements CommandListener
{
    final CpuCoolerActivity activity;

    ScanProcessTask(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    /**
     * Hides the action button when nothing was found, then asks the handler to sort.
     */
    private void refreshList()
    {
        try
        {
            if(activity.processAdapter.getCount() == 0)
                activity.actionButton.setVisibility(View.GONE);
            // Drops any pending sort request first, so only one code 6 message is queued.
            activity.handler.removeMessages(6);
            Message message = activity.handler.obtainMessage(6);
            activity.handler.sendMessage(message);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Exceptions, including an interrupted sleep, are swallowed and the task completes normally.
     */
    protected Void scanInBackground(Void avoid[])
    {
        try
        {
            // When cooling is not needed, the task only waits 2.5 seconds, which keeps the scan
            // animation on screen, and finds no items.
            if(!activity.shouldCool())
            {
                Thread.sleep(2500L);
            } else
            {
                if (activity.processCleaner != null) {
                    // setRunning(false) is called before start; cancelScan passes true.
                    activity.processCleaner.setRunning(false);
                    activity.processCleaner.setListener(this);
                    activity.processCleaner.start();
                    // Gives the cleaner one second to report items before onPostExecute runs.
                    // Items reported after that are still posted but miss the sort queued in
                    // refreshList.
                    Thread.sleep(1000L);
                }

            }
        }
        catch(Exception exception) { }
        return null;
    }

    protected void onPreExecute()
    {
        try
        {
            // Passes a negative offset of 150 dp, converted to pixels for this screen.
            activity.scanAnimLayout.startScan(-DisplayUtils.dpToPx(activity.getContext(), 150.0F));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    protected void onPostExecute(Object obj)
    {
        onPostExecute((Void)obj);
    }

    protected void onPostExecute(Void void1)
    {
        refreshList();
    }

    protected Object doInBackground(Object aobj[])
    {
        return scanInBackground((Void[])aobj);
    }

    /**
     * Stops the scan animation on cancel; the null check covers a layout that is not set up.
     */
    protected void onCancelled()
    {
        super.onCancelled();
        if (activity.scanAnimLayout != null) {
            activity.scanAnimLayout.stopScanAnim();
        }
    }

    /**
     * Calls setRunning(true) on the cleaner; the scan task itself is not cancelled here.
     */
    public void cancelScan() {
        activity.processCleaner.setRunning(true);
    }

    @Override
    public void onFinish(Context context, CleanCommand cleancommand, long l, long l1)
    {

    }

    /**
     * Items without a payload are skipped; the payload is cast to ProcessItem.
     */
    @Override
    public void onItemFound(CleanItem cleanitem)
    {
        if(cleanitem != null && cleanitem.getPayload() != null)
        {
            CoolerProcessItem item = new CoolerProcessItem(activity, (ProcessItem)cleanitem.getPayload());
            // System apps are left out; only other apps are sent to the handler, which adds them
            // to processAdapter.
            if(!AppUtils.isSystemApp(activity.getContext(), item.getName()))
            {
                Message message = activity.handler.obtainMessage(1);
                message.obj = item;
                activity.handler.sendMessage(message);
            }
        }

    }

    @Override
    public void onItemRemoved(CleanItem cleanitem) {

    }

    @Override
    public void onStart2(Context context, CleanCommand cleancommand, long l, long l1)
    {

    }
}
