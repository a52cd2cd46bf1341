/*
 * Measures one target app's CPU usage and builds the result rows. The background step takes three
 * samples a second apart and keeps the highest in activity.cpuTemperature. Afterwards a value of
 * 30 or more adds two rows to serviceAdapter, the app row and the tips row that CoolerListAdapter
 * binds at positions 0 and 1. A lower value hides the scan screens and shows the cooled result
 * after a delay.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import swift.android.os.ModernAsyncTask;

class TemperatureMeasureTask extends ModernAsyncTask
{
    final CpuCoolerActivity activity;
    /**
     * Three usage samples for the target process, each taken with 200 ms passed to the helper.
     */
    float sample1;
    float sample2;
    float sample3;

    TemperatureMeasureTask(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    /**
     * Always returns null; sleeps that are interrupted are skipped.
     */
    protected Void measureTemperature(Void avoid[])
    {
        // With no pid or no app name, nothing is measured and cpuTemperature keeps its previous
        // value.
        if(activity.targetPid != 0 && !TextUtils.isEmpty(activity.appName))
        {
            sample1 = CpuCoolerHelper.getInstance().getProcessCpuUsage(activity.targetPid, 200L);
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception) { }
            sample2 = CpuCoolerHelper.getInstance().getProcessCpuUsage(activity.targetPid, 200L);
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception1) { }
            sample3 = CpuCoolerHelper.getInstance().getProcessCpuUsage(activity.targetPid, 200L);
            // The nested max returns the largest of the three samples. For example, 12, 40 and 25
            // give 40.
            activity.cpuTemperature = Math.max(Math.max(sample1, sample2), Math.max(sample1, sample3));
        }
        return null;
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        // 4 is the value of View.INVISIBLE, so the action stays in the layout but is not shown
        // while measuring.
        activity.setActionVisibility(4);
    }

    protected void onPostExecute(Object obj)
    {
        onPostExecute((Void)obj);
    }

    protected void onPostExecute(Void void1)
    {
        // 30 is the cut-off: only readings of 30 or more produce result rows.
        if(activity.cpuTemperature >= 30F) {
            activity.setupAdapter();
            String s = String.format("<font color=#2979FF>%1$s</font>", new Object[] {
                   activity.formatTemp(activity.cpuTemperature) + "%"
            });
            Spanned spanned = Html.fromHtml(String.format(activity.getString(2131230890), new Object[] {
                s
            }));
            // Row 0: the app name as title, with the summary holding the formatted reading plus a
            // percent sign, coloured through an HTML font tag.
            CoolerResultItem coolerresultitem = new CoolerResultItem(activity, activity.appName, spanned, activity.getString(2131230891));
            String s1 = String.format("<font color=#2979FF>%1$s</font>", new Object[] {
                    activity.getString(2131230886)
            });
            spanned = Html.fromHtml(String.format(activity.getString(2131230885), new Object[] {
                s1
            }));
            // Row 1: the tips row, built only from string resources.
            CoolerResultItem coolerresultitem1 = new CoolerResultItem(activity, activity.getString(2131230887), spanned, activity.getString(2131230884));
            // Order matters: CoolerListAdapter picks the icon and click handling by position, so
            // the app row has to be added first.
            activity.serviceAdapter.addItem(coolerresultitem);
            activity.serviceAdapter.addItem(coolerresultitem1);
            activity.contentLayout.setVisibility(View.GONE);
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.scanAnimLayout.stopScanAnim();
        } else {
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.actionButton.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.GONE);
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.scanAnimLayout.stopScanAnim();
            // Below 30: the cooled result is shown 550 ms after the scan views are hidden.
            activity.contentLayout.postDelayed(new PostMeasureRunnable(this), 550L);
        }
    }

    protected Object doInBackground(Object aobj[])
    {
        return measureTemperature((Void[])aobj);
    }
}
