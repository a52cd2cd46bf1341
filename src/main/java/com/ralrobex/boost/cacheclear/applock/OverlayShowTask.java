package com.ralrobex.boost.cacheclear.applock;

/**
 * Posted by scheduleOverlay when AppListActivity resumes with the usage-access guide overlay
 * still up: the user is back from the settings, so the overlay is removed.
 */
class OverlayShowTask implements Runnable {
    final AppListActivity activity;

    OverlayShowTask(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.overlayLayout != null) {
                activity.getWindowManager().removeView(activity.overlayLayout);
            }
        } catch (Exception e) {
            // Already removed.
        }
        activity.overlayLayout = null;
    }
}
