/*
 * Starts cooling again when its view is clicked, through activity.startCooling.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.view.View;

class RescanClickListener
    implements android.view.View.OnClickListener
{
    final CpuCoolerActivity activity;

    RescanClickListener(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    public void onClick(View view)
    {
        activity.startCooling();
    }
}
