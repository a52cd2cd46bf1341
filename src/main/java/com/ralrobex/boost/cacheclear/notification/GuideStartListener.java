/*
 * Reveals GuideActivity's open-settings button only after the animation it listens to has
 * finished; start and repeat events do nothing.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;
import android.view.animation.Animation;

class GuideStartListener implements Animation.AnimationListener {
    final GuideActivity activity;

    GuideStartListener(GuideActivity a) {
        activity = a;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.openSettingsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
