/*
 * When a PinEnterView animation ends, this listener shows its hint and buttons again and, if
 * slideOutOnEnd is set, starts its slide-out.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.View;
import android.view.animation.Animation;

class PinEnterAnimListener implements Animation.AnimationListener {
    final PinEnterView pinEnterView;

    PinEnterAnimListener(PinEnterView pinEnterView) {
        this.pinEnterView = pinEnterView;
    }

    public void onAnimationEnd(Animation animation) {
        pinEnterView.hintView.setVisibility(View.VISIBLE);
        pinEnterView.buttonsView.setVisibility(View.VISIBLE);
        // This listener reads the flag only at the end, so it can still be set while the animation
        // runs.
        if(pinEnterView.slideOutOnEnd) {
            pinEnterView.slideOut();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
