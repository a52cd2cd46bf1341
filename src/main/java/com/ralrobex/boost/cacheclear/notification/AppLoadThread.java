/*
 * Loads the installed launcher apps on a worker thread, then sends message 10 to the activity's
 * dataLoader handler so the lists are read only after loading finishes.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.os.Message;

class AppLoadThread extends Thread {
    final AppSettingActivity activity;

    AppLoadThread(AppSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        InstalledAppManager.getInstance(activity).loadInstalledApps();

        Message msg = Message.obtain();
        msg.what = 10;
        activity.dataLoader.sendMessage(msg);
    }
}
