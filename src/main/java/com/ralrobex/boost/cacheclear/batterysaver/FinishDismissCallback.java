/*
 * Called when the dismiss animation over the selected items ends; it ignores the positions and
 * asks the activity to show the result screen.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.widget.AbsListView;

import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;

class FinishDismissCallback implements OnDismissCallback {
    final BatterySaverActivity activity;

    FinishDismissCallback(BatterySaverActivity a) {
        this.activity = a;
    }

    @Override
    public void onDismiss(AbsListView listView, int[] ints) {
        activity.showResults();
    }
}
