package com.ralrobex.boost.cacheclear.applock;

import android.animation.Animator;
import android.view.View;

/**
 * Ends the guide: once the image has faded out it is made INVISIBLE, leaving the unlocked icon.
 */
class GuideFadeOutListener implements Animator.AnimatorListener {
    final AppLockGuideActivity activity;

    GuideFadeOutListener(AppLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.guideImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
