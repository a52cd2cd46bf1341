/*
 * Refreshes each scanned process's CPU percent in the background, then sorts and shows the list.
 * If the scan found nothing, it hides the scan screens and shows the cooled result after a short
 * delay through DelayedSortRunnable.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.view.View;

import swift.android.os.ModernAsyncTask;

class SortItemsTask extends ModernAsyncTask
{
    final CpuCoolerActivity activity;

    SortItemsTask(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    /**
     * Each updatePercent measures usage since the sample taken when the item was found. Exceptions
     * end the loop early and are printed.
     */
    protected Void sortItemsInBackground(Void avoid[])
    {
        try
        {
            int i = 0;
            // j takes i's new value on each pass, so every index from 0 to count - 1 is updated
            // once.
            for(int j = i; j < activity.processAdapter.getCount(); j = i)
            {
                activity.processAdapter.getItemAt(i).updatePercent();
                i++;
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Object obj)
    {
        onPostExecute((Void)obj);
    }

    /**
     * Runs after all percents are updated, so the sort uses fresh values.
     */
    protected void onPostExecute(Void void1)
    {
        super.onPostExecute(void1);
        // With items, the sorted list gets its adapter and the scan views are hidden.
        if(activity.processAdapter.getCount() != 0)
        {
            activity.processAdapter.sortItems();
            activity.setupAdapter();
            activity.contentLayout.setVisibility(View.GONE);
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.scanAnimLayout.stopScanAnim();
        } else
        {
            activity.contentLayout.setVisibility(View.GONE);
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.scanAnimLayout.stopScanAnim();
            // Empty list: the cooled result follows 200 ms later.
            activity.contentLayout.postDelayed(new DelayedSortRunnable(this), 200L);
        }
    }

    protected Object doInBackground(Object aobj[])
    {
        return sortItemsInBackground((Void[])aobj);
    }
}
