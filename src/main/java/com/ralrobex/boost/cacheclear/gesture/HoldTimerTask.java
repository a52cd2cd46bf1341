/*
 * Moves the reset step from the Timer's background thread onto the view's thread by posting a
 * HoldRunnable.
 */
package com.ralrobex.boost.cacheclear.gesture;

import java.util.TimerTask;

class HoldTimerTask extends TimerTask {
    final HoldGestureListener owner;

    HoldTimerTask(HoldGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.post(new HoldRunnable(this));
    }
}
