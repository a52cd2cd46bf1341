/*
 * Handler for the main activity, bound to the looper of the thread that constructs it; it passes
 * each message on to the base Handler.
 */
package com.ralrobex.boost.cacheclear;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    final MainActivity activity;

    MessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
        }
    }
}
