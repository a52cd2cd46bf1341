/*
 * Receives PIN events for PickNumberActivity. A finished PIN is saved by a PinSaveRunnable posted
 * on the activity's handler 300 ms later, and resets are ignored.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.lockview.PinListener;

class PinPickListener implements PinListener {

    final PickNumberActivity activity;

    PinPickListener(PickNumberActivity pickNumberActivity) {
        activity = pickNumberActivity;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPinEntered(String pin) {
        activity.handler.postDelayed(new PinSaveRunnable(this, pin), 300);
    }

}
