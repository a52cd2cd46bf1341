/*
 * Marks the activity as resumed and shows a string resource as a toast.
 */
package com.ralrobex.boost.cacheclear.cooler;

import base.util.ToastUtil;

class ShowToastRunnable
    implements Runnable
{
    final CpuCoolerActivity activity;

    ShowToastRunnable(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    public void run()
    {
        activity.resumed = true;
        ToastUtil.showResource(activity.getContext(), 2131230878, 1);
    }
}
