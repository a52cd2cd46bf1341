/*
 * Handles screen and power broadcasts for LockScreenService. Screen-on calls
 * showLockScreenNotification, a battery change stores the status on the service, and power
 * connection opens the lock screen when MyApp.isPromptEnabled is set. Screen-off does nothing.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.boost.cacheclear.MyApp;

class LockScreenReceiver extends BroadcastReceiver {

    final LockScreenService service;

    LockScreenReceiver(LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(intentAction)) {
            service.showLockScreenNotification(service.getAppContext());
        } else if (Intent.ACTION_SCREEN_OFF.equals(intentAction)) {
            // nothing to do when the screen turns off
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(intentAction)) {
            // The status defaults to 1, the value of BatteryManager.BATTERY_STATUS_UNKNOWN, when
            // the extra is missing.
            service.batteryStatus = intent.getIntExtra("status", 1);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(intentAction)) {
            if (MyApp.isPromptEnabled) {
                LockScreenActivity.start(service.getAppContext());
            }
        }
    }
}
