/*
 * When an animation ends, this builds the title text by joining the string resources named by the
 * given ids. It then fades the title view back in from transparent to opaque over 200 ms.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class HintFadeListener implements Animation.AnimationListener
{
    final PinView pinView;
    final int[] digits;

    HintFadeListener(PinView pinView, int[] digits)
    {
        this.pinView = pinView;
        this.digits = digits;
    }

    public void onAnimationEnd(Animation animation)
    {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(200L);
        // setFillAfter keeps the title at full opacity after the fade-in ends instead of reverting
        // the transformation.
        fadeIn.setFillAfter(true);
        String str = "";
        // The loop exits only through the return once every id has been appended; an empty array
        // sets an empty title and still runs the fade-in.
        for (int i = 0; ; i++)
        {
            if (i >= digits.length)
            {
                pinView.titleView.setText(str);
                pinView.titleView.startAnimation(fadeIn);
                return;
            }
            str = str + pinView.getResources().getString(digits[i]);
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
