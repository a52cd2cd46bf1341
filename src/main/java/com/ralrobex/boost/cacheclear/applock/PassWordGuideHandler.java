/*
 * Handler that calls the guide activity's finishGuide for every message it receives and ignores
 * the message's what code and data.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.os.Handler;
import android.os.Message;

class PassWordGuideHandler extends Handler {
    final PassWordGuideActivity activity;

    PassWordGuideHandler(PassWordGuideActivity passWordGuideActivity) {
        activity = passWordGuideActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.finishGuide();
    }
}
