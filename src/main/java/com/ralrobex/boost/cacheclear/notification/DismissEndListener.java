package com.ralrobex.boost.cacheclear.notification;

import android.view.View;

/**
 * Passed by slideOut; on onAnimationEnd it hands the view and position to animateDismiss.
 */
class DismissEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;
    final View view;
    final int position;

    DismissEndListener(SwipeDismissTouchListener owner, View view, int position) {
        this.owner = owner;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        owner.animateDismiss(view, position);
    }
}
