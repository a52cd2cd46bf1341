/*
 * Listens for a broadcast and reloads the clean list in the given activity, skipping the reload
 * while its clean button is unset or a clean is running.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CleanReceiver extends BroadcastReceiver   {
    final CleanActivity activity;

    CleanReceiver(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.cleanButton == null || activity.isCleanRunning()) {
            return;
        }
        activity.refreshList();
    }
}
