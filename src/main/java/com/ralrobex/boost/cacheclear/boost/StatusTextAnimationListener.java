package com.ralrobex.boost.cacheclear.boost;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the result text animation of {@link OneKeyBoostActivity}: the result panel is shown
 * when the text starts to move in and stays shown once it has settled.
 */
class StatusTextAnimationListener implements Animation.AnimationListener {

    final OneKeyBoostActivity activity;

    StatusTextAnimationListener(OneKeyBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The screen may be closing already (an ad click or the close button).
        if (!activity.isFinishing()) {
            activity.resultView.setVisibility(View.VISIBLE);
        }
    }
}
