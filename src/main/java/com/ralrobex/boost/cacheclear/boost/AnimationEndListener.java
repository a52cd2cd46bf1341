/*
 * Chains two animations on one screen: the progress animation is launched from the end callback,
 * so it runs only after the animation this listener is attached to has finished.
 */
package com.ralrobex.boost.cacheclear.boost;

import android.view.animation.Animation;

/**
 * Starts the progress when the animation has ended.
 */
class AnimationEndListener implements Animation.AnimationListener {

    final BoostUiHandler host;
    final OneKeyBoostActivity activity;

    AnimationEndListener(BoostUiHandler handler, OneKeyBoostActivity activity) {
        this.host = handler;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startProgressAnimation();
    }
}
