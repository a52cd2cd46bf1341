/*
 * When a fade-out ends, puts the string for the single message id into the pick-pattern activity's
 * hintView and fades it in over 200 ms. fillAfter keeps it at full opacity afterwards.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class TitleFadeInListener implements Animation.AnimationListener {

    final PickPatternActivity activity;

    final int messageId;

    TitleFadeInListener(PickPatternActivity pickPatternActivity, int i) {
        activity = pickPatternActivity;
        messageId = i;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The alpha runs from 0 to 1, so the new hint appears only as the fade-in progresses.
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(200);
        fadeInAnimation.setFillAfter(true);
        //fade in
        activity.hintView.setText(activity.getResources().getString(messageId));
        // The text is replaced before the animation starts, so the old hint is never faded back
        // in.
        activity.hintView.startAnimation(fadeInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
