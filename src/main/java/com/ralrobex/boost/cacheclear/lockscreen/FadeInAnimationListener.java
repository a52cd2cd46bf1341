/*
 * Makes the activity's content layout visible once the attached animation ends; the start and
 * repeat events are ignored.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {

    final SmartChargeActivity activity;

    FadeInAnimationListener(SmartChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The content keeps its previous visibility until the animation completes.
        activity.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
