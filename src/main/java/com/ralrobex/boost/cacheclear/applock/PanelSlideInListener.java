package com.ralrobex.boost.cacheclear.applock;

import android.view.animation.Animation;

/**
 * Ends the first entry's slide: the title asks for the confirmation, the buffer and dots are
 * emptied and the panel slides on, input staying locked until that slide ends.
 */
class PanelSlideInListener implements Animation.AnimationListener {
    final SettingPinView pinView;

    PanelSlideInListener(SettingPinView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pinView.fadeOutTitle(StringResources.pin_confirm);
        pinView.inputBuffer.delete(0, pinView.inputBuffer.length());
        pinView.updateDots(0);
        pinView.slideOutPanel();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
