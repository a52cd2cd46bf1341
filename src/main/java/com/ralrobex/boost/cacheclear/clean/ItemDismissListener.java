/*
 * Dismiss callback that removes each dismissed position from the activity's result adapter, taking
 * the shared static results lock for each removal.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.widget.AbsListView;

/**
 * Removes dismissed rows from the adapter.
 */
class ItemDismissListener implements com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback {
    final CleanActivity activity;

    ItemDismissListener(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
        // Positions arrive highest first, so removing one never shifts the positions still to be
        // removed.
        for (int position : reverseSortedPositions) {
            synchronized (CleanActivity.resultsLock) {
                activity.resultAdapter.removeItem(position);
            }
        }
    }
}
