package com.ralrobex.boost.cacheclear.applock;

import android.view.animation.Animation;

/**
 * After the wrong-PIN shake: input is open again, the buffer and dots are emptied and the title
 * asks for the confirmation again.
 */
class ShakeEndListener implements Animation.AnimationListener {
    final SettingPinView pinView;

    ShakeEndListener(SettingPinView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pinView.inputLocked = false;
        pinView.inputBuffer.delete(0, pinView.inputBuffer.length());
        pinView.updateDots(0);
        pinView.fadeOutTitle(StringResources.pin_confirm);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
