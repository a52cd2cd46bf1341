/*
 * Runs when items leave the battery window list: it removes each dismissed position from the
 * activity's selectedAdapter, holding the shared static sLock for every removal.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.widget.AbsListView;

import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;

class BatterySaverDismissCallback implements OnDismissCallback {
    final BatterySaverActivity activity;

    BatterySaverDismissCallback(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(AbsListView listView, int[] positions) {
        for (int position : positions) {
            synchronized (BatterySaverActivity.sLock) {
                activity.selectedAdapter.removeItem(position);
            }
        }
    }
}
