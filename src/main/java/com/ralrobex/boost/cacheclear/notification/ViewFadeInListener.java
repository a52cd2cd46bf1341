/*
 * Makes the view visible when its animation ends, so it stays shown once the fade finishes; start
 * and repeat events are ignored.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;
import android.view.animation.Animation;

class ViewFadeInListener implements Animation.AnimationListener {
    final GuideActivity activity;
    final View view;

    ViewFadeInListener(GuideActivity a, View v) {
        activity = a;
        view = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
