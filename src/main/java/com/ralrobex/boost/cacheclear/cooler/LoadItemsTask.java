/*
 * Cleans the processes that the scan found, after first showing the expected temperature drop.
 * onPreExecute builds the drop text and hands it to showResult. The background step passes every
 * package in processAdapter to processCleaner, or in background-scan mode only
 * activity.packageName. Errors in either step are logged and the task still finishes.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.text.Spannable;

import base.util.DebugLog;

import swift.android.os.ModernAsyncTask;

class LoadItemsTask extends ModernAsyncTask
{
    final CpuCoolerActivity activity;

    LoadItemsTask(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    /**
     * Returns the Fahrenheit sign when tempUnit is 1 and the Celsius sign for any other value.
     */
    private String getTempUnitSymbol()
    {
        boolean flag;
        if(activity.tempUnit == 1)
            flag = true;
        else
            flag = false;
        return flag ? "\u2109" : "\u2103";
    }

    /**
     * Always returns null; failures are only logged.
     */
    protected Void loadItems(Void avoid[])
    {
        try
        {
            if(!activity.fromBackgroundScan)
            {
                // Walks from the last row to the first and stops early once isCancelled() returns true.
                for(int i = activity.processAdapter.getCount() - 1; i >= 0 && !isCancelled(); i--)
                {
                    CoolerProcessItem obj = activity.processAdapter.getItemAt(i);
                    activity.processCleaner.cleanPackage(obj.getName());
                }

            } else
            {
                // In background-scan mode the list is not used and only the one target package is
                // cleaned.
                activity.processCleaner.cleanPackage(activity.packageName);
            }
        }
        catch(Exception exception)
        {
            DebugLog.logException(CpuCoolerActivity.TAG, exception);
        }
        return null;
    }

    /**
     * Runs before cleaning starts, so the result text shows while the work is still going on.
     */
    protected void onPreExecute()
    {
        try
        {
            String s;
            Spannable spannable;
            // The drop is cut to a whole number before the unit is added. For example, 3.7 in
            // Celsius mode gives "3℃", which is then highlighted within the formatted string.
            s = (int)activity.computeTempDrop() + getTempUnitSymbol();
            spannable = CpuCoolerActivity.highlightText(activity.getString(2131230877, new Object[] {
                s
            }), String.valueOf(s));
            activity.showResult(spannable);
        }
        catch(Exception exception)
        {
            DebugLog.logException(CpuCoolerActivity.TAG, exception);
        }
    }

    protected void onPostExecute(Object obj)
    {
        onPostExecute((Void)obj);
    }

    protected void onPostExecute(Void void1)
    {
    }

    protected Object doInBackground(Object aobj[])
    {
        return loadItems((Void[])aobj);
    }
}
