package com.ralrobex.boost.cacheclear.applock;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * Message 100 takes the SettingPinView out of its parent. Bound to the looper of the thread that
 * creates it.
 */
class PinHandler extends Handler {
    final SettingPinView pinView;

    PinHandler(SettingPinView pinView) {
        super();
        this.pinView = pinView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 100) {
            ViewGroup parent = (ViewGroup) pinView.getParent();
            parent.removeView(pinView);
        }
    }
}
