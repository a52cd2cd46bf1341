/*
 * Restarts the gift pulse animation on the activity's floating image, then posts the activity's
 * delayed task to run 15 seconds later. Anything thrown is printed, and the repost is then
 * skipped.
 */
package com.ralrobex.boost.cacheclear;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AnimationRunnable implements Runnable {
    final MainActivity activity;

    AnimationRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Animation animation = AnimationUtils.loadAnimation(activity,
                    R.anim.gift_pulse);
            activity.fabImage.clearAnimation();
            activity.fabImage.startAnimation(animation);
            activity.handler.postDelayed(activity.delayedTask, 15000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
