/*
 * Pins the row's content view back at translation 0 and alpha 1 when a snap-back animation ends,
 * either after a swipe released short of the dismiss distance or after a cancel.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class SlideOutAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;
    final View view;

    SlideOutAnimatorListener(SwipeDismissTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        ViewHelper.setTranslationX(view, 0.0F);
        ViewHelper.setAlpha(view, 1.0F);
    }
}
