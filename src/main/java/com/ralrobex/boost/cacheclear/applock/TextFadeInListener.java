/*
 * When a fade-out ends, sets the text view to the strings of all the given resource ids joined
 * together and fades it back in over 200 ms. fillAfter holds full opacity afterwards.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

class TextFadeInListener implements Animation.AnimationListener {
    final PassWordGuideActivity activity;

    final int[] messageIds;
    final TextView textView;

    TextFadeInListener(PassWordGuideActivity passwordGuideActivity, int[] ints, TextView textview) {
        activity = passwordGuideActivity;
        messageIds = ints;
        textView = textview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(200);
        fadeInAnimation.setFillAfter(true);
        //fade in
        String message = "";
        // Strings are joined in array order with no separator. For example, ids whose strings are
        // "A" and "B" give "AB", and an empty array gives empty text.
        for (int i = 0; i < messageIds.length; i++) {
            // The strings are read through activity.context, not through the activity's own
            // getResources.
            message += activity.context.getResources().getString(messageIds[i]);
        }
        textView.setText(message);
        textView.startAnimation(fadeInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
