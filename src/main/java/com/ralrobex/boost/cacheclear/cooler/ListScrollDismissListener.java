/*
 * After the list's dismiss animation ends, switches the screen to the result view: it hides the
 * scan animation, list and action button, shows resultView and logs the "cooler_result" event, the
 * same change ShowResultRunnable makes without animation.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.view.View;
import android.widget.AbsListView;

import base.util.stats.StatsReporter;

import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;

class ListScrollDismissListener
    implements OnDismissCallback
{
    final CpuCoolerActivity activity;

    ListScrollDismissListener(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    /**
     * The dismissed positions are not used; any dismiss leads to the same result view.
     */
    public void onDismiss(AbsListView abslistview, int ai[])
    {
        activity.scanAnimLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
        activity.actionButton.setVisibility(View.GONE);
        activity.resultView.setVisibility(View.VISIBLE);
        StatsReporter.logEvent(activity.getContext(), "cooler_result");
    }
}
