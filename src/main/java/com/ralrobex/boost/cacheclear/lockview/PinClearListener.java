/*
 * When an animation ends, this shows the pin_confirm prompt, empties the typed digits and sets the
 * step indicators back to zero. It then slides the steps in, so the PIN view is ready for the
 * confirming entry.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.animation.Animation;

import com.ralrobex.boost.cacheclear.applock.StringResources;

class PinClearListener implements Animation.AnimationListener
{
    final PinView pinView;

    PinClearListener(PinView pinView)
    {
        this.pinView = pinView;
    }

    public void onAnimationEnd(Animation animation)
    {
        pinView.fadeOutTitle(new int[]{StringResources.pin_confirm});
        pinView.inputBuffer.delete(0, pinView.inputBuffer.length());
        pinView.updateStepImages(0);
        pinView.slideInSteps();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
