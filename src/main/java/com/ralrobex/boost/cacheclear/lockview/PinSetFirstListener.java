/*
 * When an animation ends, this puts the pin_set_first prompt in the title, discards the typed
 * digits and sets the step indicators back to zero. It then slides the title in, returning the PIN
 * view to its first-entry prompt.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.animation.Animation;

import com.ralrobex.boost.cacheclear.applock.StringResources;

class PinSetFirstListener implements Animation.AnimationListener
{
    final PinView pinView;

    PinSetFirstListener(PinView pinView)
    {
        this.pinView = pinView;
    }

    public void onAnimationEnd(Animation animation)
    {
        pinView.fadeOutTitle(new int[]{StringResources.pin_set_first});
        pinView.inputBuffer.delete(0, pinView.inputBuffer.length());
        pinView.updateStepImages(0);
        pinView.slideInTitle();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
