/*
 * A Handler tied to one PinView that detaches that view from its parent when a message with code
 * 100 arrives.
 */
package com.ralrobex.boost.cacheclear.lockview;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class RemoveHandler extends Handler {
    final PinView pinView;

    RemoveHandler(PinView pind) {
        super();
        this.pinView = pind;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 100) {
            ViewGroup parent = (ViewGroup) pinView.getParent();
            // The view must still have a parent here, since getParent returns null for a detached
            // view.
            parent.removeView(pinView);
        }
    }
}
