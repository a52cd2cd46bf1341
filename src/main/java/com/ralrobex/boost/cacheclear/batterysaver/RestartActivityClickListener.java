/*
 * Click handler for the battery window's stop control and title bar. It cancels any cleanup task
 * and starts BatterySaverActivity again with FLAG_ACTIVITY_NEW_TASK, printing rather than throwing
 * any failure.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.content.Intent;
import android.view.View;

class RestartActivityClickListener implements View.OnClickListener {
    final BatterySaverActivity activity;

    RestartActivityClickListener(BatterySaverActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        try {
            if (activity.cleanupTask != null) {
                activity.cleanupTask.cancel(true);
            }
            Intent intent = new Intent(activity.getContext(), BatterySaverActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
