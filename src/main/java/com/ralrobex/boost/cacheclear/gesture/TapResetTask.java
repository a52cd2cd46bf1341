/*
 * Runs on the Timer's background thread, zeroing the shared tap count and calling onReset.
 */
package com.ralrobex.boost.cacheclear.gesture;

import java.util.TimerTask;

class TapResetTask extends TimerTask {
    final TapCounterListener owner;

    TapResetTask(TapCounterListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tapCount = 0;
        owner.callback.onReset();
    }
}
