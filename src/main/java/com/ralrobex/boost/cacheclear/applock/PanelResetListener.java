package com.ralrobex.boost.cacheclear.applock;

import android.view.animation.Animation;

/**
 * Back at the first entry after reset(): the title asks for a new PIN, the buffer and dots are
 * emptied and the panel slides out without a listener.
 */
class PanelResetListener implements Animation.AnimationListener {
    final SettingPinView pinView;

    PanelResetListener(SettingPinView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pinView.fadeOutTitle(StringResources.pin_set_first);
        pinView.inputBuffer.delete(0, pinView.inputBuffer.length());
        pinView.updateDots(0);
        pinView.playSlideOutAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
