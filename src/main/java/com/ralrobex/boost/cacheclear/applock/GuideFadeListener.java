package com.ralrobex.boost.cacheclear.applock;

import android.animation.Animator;

/**
 * When the guide image has slid up, it goes on to the scale step.
 */
class GuideFadeListener implements Animator.AnimatorListener {
    final AppLockGuideActivity activity;

    GuideFadeListener(AppLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!activity.isFinishing()) {
            activity.animateScale();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
