package com.ralrobex.boost.cacheclear.applock;

import android.view.View;

/**
 * A tap on the usage-access guide overlay takes it off the screen.
 */
class OverlayClickListener implements View.OnClickListener {
    final AppListActivity activity;

    OverlayClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.getWindowManager().removeView(activity.overlayLayout);
        } catch (Exception e) {
            // Already removed.
        }
        activity.overlayLayout = null;
    }
}
