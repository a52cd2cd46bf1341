/*
 * Lets a GuideActivity react when one of its nineoldandroids animators finishes, by registering
 * this object as that animator's listener; the activity is fixed at construction.
 */
package com.ralrobex.boost.cacheclear.notification;

/**
 * Only onAnimationEnd does work: it calls pulseButton on the guide activity.
 */
class GuideAnimListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    /**
     * Held strongly, unlike the weak reference kept by GuideHandler.
     */
    final GuideActivity activity;

    GuideAnimListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        this.activity.pulseButton();
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }
}
