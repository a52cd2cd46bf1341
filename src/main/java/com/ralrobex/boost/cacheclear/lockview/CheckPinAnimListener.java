/*
 * When a CheckPinView animation ends, this listener unlocks input, empties the typed PIN and shows
 * zero filled steps.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.animation.Animation;

class CheckPinAnimListener implements Animation.AnimationListener {
    final CheckPinView checkPinView;

    CheckPinAnimListener(CheckPinView checkPinLockerView) {
        checkPinView = checkPinLockerView;
    }

    public void onAnimationEnd(Animation animation) {
        checkPinView.inputLocked = false;
        // Clears every typed digit, so the next attempt starts empty.
        checkPinView.pinInput.delete(0, checkPinView.pinInput.length());
        checkPinView.showStepCount(0);

    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
