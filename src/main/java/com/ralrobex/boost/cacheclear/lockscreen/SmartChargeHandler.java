/*
 * Runs the activity's updateFullTime every three seconds for as long as message 1 keeps being
 * posted.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.os.Handler;
import android.os.Message;

class SmartChargeHandler extends Handler {

    final SmartChargeActivity activity;

    SmartChargeHandler(SmartChargeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // If updateFullTime throws, the catch swallows the error and no next message is posted, so
        // the loop stops.
        try {
            switch (msg.what) {
                case 1:
                    activity.updateFullTime(activity.fullTime);
                    sendEmptyMessageDelayed(1, 3000);
                    break;
            }
        } catch (Exception ingorable) {
        }
    }
}
