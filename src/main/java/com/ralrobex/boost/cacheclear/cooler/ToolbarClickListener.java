/*
 * Handles toolbar clicks: one view id closes the activity, and the other clicks start
 * LoadItemsTask when that is allowed.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.view.View;

class ToolbarClickListener implements android.view.View.OnClickListener
{
    final CpuCoolerActivity activity;

    ToolbarClickListener(CpuCoolerActivity cpucooleractivity)
    {
        activity = cpucooleractivity;
    }

    public void onClick(View view)
    {
        // Clicking this id closes the activity.
        if(view.getId() == 2131689889)
            activity.finish();
        else
        if(view.getId() != 2131689891 && (activity.contentLayout == null || activity.contentLayout.getVisibility() != 0) && activity.loadTask == null)
        {
            // Runs only when the click is not on the excluded id, contentLayout is missing or not
            // VISIBLE (value 0), and loadTask is still null, so a second click cannot start a
            // second cleaning pass.
            activity.loadTask = new LoadItemsTask(activity);
            activity.loadTask.execute(new Void[0]);
        }
    }
}
