/*
 * When its animation ends, shows the given text view and starts GuideActivity's staged reveal. It
 * calls showWithFade for the description and subtitle, then for the three icons with the third
 * argument rising 0, 800, 1300 and the last argument 1, 2, 3, and finally calls
 * playIntroAnimation. Start and repeat events are ignored.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class GuideFadeInListener implements Animation.AnimationListener {
    final GuideActivity activity;
    final TextView textView;

    GuideFadeInListener(GuideActivity a, TextView v) {
        activity = a;
        textView = v;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.setVisibility(View.VISIBLE);
        activity.showWithFade(activity.descText, 300, 0, 0);
        activity.showWithFade(activity.subtitleText, 300, 0, 0);
        activity.showWithFade(activity.firstIcon, 300, 0, 1);
        activity.showWithFade(activity.secondIcon, 300, 800, 2);
        activity.showWithFade(activity.thirdIcon, 300, 1300, 3);
        activity.playIntroAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
