/*
 * Only clears the PIN view's animating flag when the animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.animation.Animation;

class PinUnlockListener implements Animation.AnimationListener
{
    final PinView pinView;

    PinUnlockListener(PinView pinView)
    {
        this.pinView = pinView;
    }

    public void onAnimationEnd(Animation animation)
    {
        pinView.animating = false;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
