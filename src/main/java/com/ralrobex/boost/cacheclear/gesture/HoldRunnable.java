/*
 * Runs on the view's thread after the hold delay; if no press was shown, it calls onReset and
 * clears holdTimer so the next tap can start a new timer.
 */
package com.ralrobex.boost.cacheclear.gesture;

class HoldRunnable implements Runnable {
    final HoldTimerTask owner;

    HoldRunnable(HoldTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.callback != null && !owner.owner.pressed) {
            owner.owner.callback.onReset();
            owner.owner.pressed = false;
            owner.owner.holdTimer = null;
        }
    }
}
