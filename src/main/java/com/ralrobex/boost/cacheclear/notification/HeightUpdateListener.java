/*
 * On each animation frame, writes the animator's current int value into the row's layout height
 * and reapplies the params. animateDismiss drives it from the row's measured height down to 1 to
 * collapse the row.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissTouchListener owner;
    final ViewGroup.LayoutParams params;
    final View view;

    HeightUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams lp, View v) {
        this.owner = owner;
        this.params = lp;
        this.view = v;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator valueAnimator) {
        params.height = (Integer) valueAnimator.getAnimatedValue();
        // Reassigning the params makes the view lay out again at the new height.
        view.setLayoutParams(params);
    }
}
