package com.ralrobex.boost.cacheclear.boost;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the progress spinner of {@link OneKeyBoostActivity}: the spinner is visible while it
 * turns and is hidden when its animation ends or is cleared.
 */
class SpinnerAnimationListener implements Animation.AnimationListener {

    final OneKeyBoostActivity activity;

    SpinnerAnimationListener(OneKeyBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.spinnerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.spinnerView.setVisibility(View.GONE);
    }
}
