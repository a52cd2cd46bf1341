/*
 * Finishes the notification list's exit animation: when it ends, hides the list and the action
 * text and signals the activity with message code 3.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.View;
import android.view.animation.Animation;

class NotificationAnimationListener implements Animation.AnimationListener {
    final NotificationListActivity owner;

    NotificationAnimationListener(NotificationListActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // animPlayed lets this block run at most once, even if the animation ends again.
        // layoutAnimating is cleared only after the message has been sent.
        if (!owner.animPlayed) {
            owner.animPlayed = true;
            owner.actionText.setVisibility(View.INVISIBLE);
            owner.listView.setVisibility(View.GONE);
            owner.handler.sendEmptyMessage(3);
            owner.layoutAnimating = false;
        }
    }
}
