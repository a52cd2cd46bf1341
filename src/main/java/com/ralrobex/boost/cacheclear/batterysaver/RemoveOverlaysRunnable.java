/*
 * Removes the accessibility overlay and the battery window from the activity's window manager,
 * each in its own try, so a view that was never added or is already gone does not stop the other
 * removal.
 */
package com.ralrobex.boost.cacheclear.batterysaver;

class RemoveOverlaysRunnable implements Runnable {
    final BatterySaverActivity activity;

    RemoveOverlaysRunnable(BatterySaverActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        try {
            if (activity.overlayLayout != null) {
                activity.getWindowManager().removeView(activity.overlayLayout);
            }
        } catch (Exception e) {
            // Ignore
        }
        try {
            if (activity.batteryWindow != null) {
                activity.getWindowManager().removeView(activity.batteryWindow);
            }
        } catch (Exception e) {
            // Ignore
        }
    }
}
