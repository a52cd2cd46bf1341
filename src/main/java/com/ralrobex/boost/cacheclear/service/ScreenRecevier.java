package com.ralrobex.boost.cacheclear.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrobex.boost.cacheclear.monitor.MonitorImpl;

/**
 * Tells the app-lock monitor when the screen goes off or on. PrivacyService registers it while it
 * runs; screen broadcasts reach only receivers registered at run time.
 */
public class ScreenRecevier extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(this, filter);
    }

    /**
     * Unregistering twice is ignored.
     */
    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            MonitorImpl.getIns().onScreenClose();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            MonitorImpl.getIns().onScreenOpen();
        }
    }
}
