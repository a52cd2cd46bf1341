package com.ralrobex.boost.cacheclear.boost;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the clean animation of the result overlay of {@link UnlockScreenActivity}: the
 * overlay is shown while it plays and stays up afterwards unless the screen is closing.
 */
class OverlayAnimationListener implements Animation.AnimationListener {

    final UnlockScreenActivity activity;

    OverlayAnimationListener(UnlockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.overlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.isFinishing()) {
            activity.overlay.setVisibility(View.GONE);
        }
    }
}
