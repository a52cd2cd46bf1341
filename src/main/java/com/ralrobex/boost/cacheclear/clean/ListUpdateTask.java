/*
 * Wraps a dismiss request as a Runnable. When run, it passes the stored item list to the adapter's
 * animateDismiss, so the dismissal happens wherever and whenever the runnable is executed.
 */
package com.ralrobex.boost.cacheclear.clean;

import com.ralrobex.boost.cacheclear.cooler.CoolerAnimateDismissAdapter;

import java.util.ArrayList;

class ListUpdateTask implements Runnable {
    final CleanActivity activity;
    final CoolerAnimateDismissAdapter dialogHelper;

    ListUpdateTask(CleanActivity activity, CoolerAnimateDismissAdapter dialogHelper , ArrayList items) {
        this.activity = activity;
        this.dialogHelper = dialogHelper;
        this.items = items;
    }

    final ArrayList items;

    @Override
    public void run() {
        dialogHelper.animateDismiss(items);
    }
}
