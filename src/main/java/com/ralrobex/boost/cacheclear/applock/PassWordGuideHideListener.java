/*
 * Calls the guide activity's onGuideHide when the animation this listener is attached to ends.
 * Start and repeat events do nothing.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.animation.Animation;

class PassWordGuideHideListener implements Animation.AnimationListener {

    final PassWordGuideActivity activity;

    PassWordGuideHideListener(PassWordGuideActivity passwordGuideActivity) {
        activity = passwordGuideActivity;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        activity.onGuideHide();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

}
