/*
 * Calls the guide activity's onGuideEnd when the animation this listener is attached to finishes.
 * Start and repeat events are ignored.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.animation.Animation;

class PassWordGuideEndListener implements Animation.AnimationListener {

    final PassWordGuideActivity activity;

    PassWordGuideEndListener(PassWordGuideActivity passwordGuideActivity) {
        activity = passwordGuideActivity;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.onGuideEnd();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
