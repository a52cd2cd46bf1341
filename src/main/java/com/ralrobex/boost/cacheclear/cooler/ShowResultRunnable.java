/*
 * Switches the screen from the scan list to the result view. On API 11 and later, when
 * headerAdapter exists, it starts the dismiss animation for the given results and leaves the view
 * change to ListScrollDismissListener. Otherwise it makes the change right away and logs the
 * "cooler_result" event.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.os.Build;
import android.view.View;

import base.util.stats.StatsReporter;

import java.util.ArrayList;

class ShowResultRunnable
    implements Runnable
{
    final ArrayList results;
    final CpuCoolerActivity activity;

    ShowResultRunnable(CpuCoolerActivity cpucooleractivity, ArrayList arraylist)
    {
        activity = cpucooleractivity;
        results = arraylist;
    }

    public void run()
    {
        // API 11 is the lowest level that takes the animated path; older versions always switch
        // views directly.
        if(Build.VERSION.SDK_INT >= 11) {
            if(activity.headerAdapter == null) {
                activity.scanAnimLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.GONE);
                activity.resultView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                StatsReporter.logEvent(activity.getContext(), "cooler_result");
            } else {
                // The view switch and event logging then happen in the dismiss callback.
                activity.headerAdapter.animateDismiss(results);
            }
        } else {
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.actionButton.setVisibility(View.GONE);
            activity.resultView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            StatsReporter.logEvent(activity.getContext(), "cooler_result");
        }
    }
}
