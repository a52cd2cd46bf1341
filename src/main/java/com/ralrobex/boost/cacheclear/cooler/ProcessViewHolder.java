/*
 * Caches one process row's container, icon and title so recycled rows skip view lookups.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProcessViewHolder
{
    final CpuCoolerActivity activity;
    public LinearLayout container;
    public ImageView iconView;
    public TextView titleView;

    ProcessViewHolder(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }
}
