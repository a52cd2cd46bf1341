/*
 * Handles PIN setup in the password guide. A reset sets the activity's saving flag. A finished PIN
 * is stored in password, an empty message is sent to the handler 200 ms later, and saving is
 * cleared.
 */
package com.ralrobex.boost.cacheclear.applock;

import com.ralrobex.boost.cacheclear.lockview.PinListener;

class PassWordGuideSetListener implements PinListener {
    final PassWordGuideActivity activity;

    PassWordGuideSetListener(PassWordGuideActivity passwordGuideActivity) {
        activity = passwordGuideActivity;
    }

    @Override
    public void onReset() {
        activity.saving = true;
    }

    @Override
    public void onPinEntered(String code) {
        activity.password = code;
        activity.handler.sendEmptyMessageDelayed(0, 200);
        activity.saving = false;
    }
}
