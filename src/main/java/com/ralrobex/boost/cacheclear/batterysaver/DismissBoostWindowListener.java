/*
 * Long-click handler on the battery window's stop control that removes the window from the window
 * manager; a failed removal is printed and ignored. Returning false leaves the long click
 * unconsumed, so the normal click may still fire.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

import android.view.View;
import android.view.WindowManager;

class DismissBoostWindowListener implements View.OnLongClickListener {
    final BatterySaverActivity activity;

    DismissBoostWindowListener(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            if (activity.batteryWindow != null) {
                WindowManager mWindowManager = activity.getWindowManager();
                mWindowManager.removeView(activity.batteryWindow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
