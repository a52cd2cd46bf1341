/*
 * Closes a LeftoverActivity when its fade-out animation ends, first setting the activity's
 * fadeOutView to GONE so it stays hidden; start and repeat events do nothing.
 */
package com.ralrobex.boost.cacheclear.clean.leftover;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final LeftoverActivity activity;

    FadeOutListener(LeftoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.fadeOutView.setVisibility(View.GONE);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
