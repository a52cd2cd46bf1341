package com.ralrobex.boost.cacheclear.applock;

import android.view.animation.Animation;

/**
 * Opens input again once the panel's slide has ended, ready for the confirming entry.
 */
class PanelSlideOutListener implements Animation.AnimationListener {
    final SettingPinView pinView;

    PanelSlideOutListener(SettingPinView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pinView.inputLocked = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
