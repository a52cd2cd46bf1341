/*
 * When a reset animation ends, this clears the view's animating flag, empties the typed digits,
 * sets the step indicators to zero and switches the title to the pin_confirm prompt. Unlike
 * PinClearListener, it does not slide the steps in.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.animation.Animation;

import com.ralrobex.boost.cacheclear.applock.StringResources;

class PinResetListener implements Animation.AnimationListener
{
    final PinView pinView;

    PinResetListener(PinView pinView)
    {
        this.pinView = pinView;
    }

    public void onAnimationEnd(Animation animation)
    {
        pinView.animating = false;
        pinView.inputBuffer.delete(0, pinView.inputBuffer.length());
        pinView.updateStepImages(0);
        pinView.fadeOutTitle(new int[]{StringResources.pin_confirm});
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
