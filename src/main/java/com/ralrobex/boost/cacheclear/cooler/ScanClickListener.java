/*
 * Starts cooling when its view is clicked, through activity.startCooling.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.view.View;

class ScanClickListener
    implements android.view.View.OnClickListener
{
    final CpuCoolerActivity activity;

    ScanClickListener(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    public void onClick(View view)
    {
        activity.startCooling();
    }
}
