/*
 * Runnable posted to the list view that starts the dismiss animation for the given positions.
 * showSelectedItems posts it after attaching the adapter, so the animation begins only once the
 * list has its new adapter.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import com.ralrobex.boost.cacheclear.cooler.CoolerAnimateDismissAdapter;

import java.util.ArrayList;

class ApplyListRunnable implements Runnable {
    final BatterySaverActivity activity;
    final CoolerAnimateDismissAdapter adapter;
    final ArrayList items;

    ApplyListRunnable(BatterySaverActivity activity, CoolerAnimateDismissAdapter adapter, ArrayList items) {
        this.activity = activity;
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        adapter.animateDismiss(this.items);
    }
}
